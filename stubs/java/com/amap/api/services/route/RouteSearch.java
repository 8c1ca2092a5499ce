// Stands in for AMap search SDK com.amap.api.services.route.RouteSearch: plans over the backend replacement's seed lines (bus, at most one transfer) and as straight lines (walk, ride, drive).
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SeedIndex;
import com.vellarex.stubs.server.Seed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans routes locally from Seed data without any network call. Bus plans use one Seed line or two
 * with a single change, while walk, ride and drive routes are straight segments timed at fixed
 * speeds. Each calculate method builds its result on the calling thread, then hands the callback
 * to SeedIndex.deliver with the success code; the listener is read at the time of the call.
 */
public class RouteSearch {
    public static final int BUS_DEFAULT = 0, BUS_SAVE_MONEY = 1, BUS_LEASE_CHANGE = 2, BUS_LEASE_WALK = 3,
            BUS_COMFORTABLE = 4, BUS_NO_SUBWAY = 5;
    public static final int WALK_DEFAULT = 0, RIDING_DEFAULT = 0, DRIVING_SINGLE_DEFAULT = 0;
    /** Speeds in m/s; stations are looked for within WALK_RADIUS metres of either end. */
    static final double WALK = 1.2, BUS = 5.5, RIDE = 4.0, DRIVE = 8.3, WALK_RADIUS = 1500;
    static final int MAX_PLANS = 5;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }

        public LatLonPoint getTo() { return to; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode, nightFlag;
        private final String city;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }

        public int getMode() { return mode; }

        public String getCity() { return city; }

        public int getNightFlag() { return nightFlag; }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) { this.fromAndTo = fromAndTo; }

        /**
         * Unlike the SDK, this stub ignores the mode.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) { this(fromAndTo); }

        public FromAndTo getFromAndTo() { return fromAndTo; }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) { this.fromAndTo = fromAndTo; }

        /**
         * The mode is ignored here too.
         */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) { this(fromAndTo); }

        public FromAndTo getFromAndTo() { return fromAndTo; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * avoidPolygons and avoidRoad are dropped, and calculateDriveRouteAsyn never reads the
         * mode.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }

        public int getMode() { return mode; }

        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
    }

    private OnRouteSearchListener listener;

    /**
     * The context is ignored, and nothing is thrown.
     */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        BusRouteResult r = bus(query);
        OnRouteSearchListener l = listener;
        if (l != null) SeedIndex.deliver(() -> l.onBusRouteSearched(r, AMapException.CODE_AMAP_SUCCESS));
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        WalkRouteResult r = new WalkRouteResult();
        r.walkQuery = query;
        r.paths = straight(new WalkPath(), query.getFromAndTo(), WALK);
        ends(r, query.getFromAndTo());
        OnRouteSearchListener l = listener;
        if (l != null) SeedIndex.deliver(() -> l.onWalkRouteSearched(r, AMapException.CODE_AMAP_SUCCESS));
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        RideRouteResult r = new RideRouteResult();
        r.rideQuery = query;
        RidePath p = new RidePath();
        RideStep s = new RideStep();
        fill(p, query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(), RIDE);
        s.polyline = Arrays.asList(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo());
        s.distance = p.distance;
        s.duration = p.duration;
        s.instruction = "骑行" + Math.round(p.distance) + "米到达终点";
        p.steps = new ArrayList<>(List.of(s));
        r.paths = new ArrayList<>(List.of(p));
        ends(r, query.getFromAndTo());
        OnRouteSearchListener l = listener;
        if (l != null) SeedIndex.deliver(() -> l.onRideRouteSearched(r, AMapException.CODE_AMAP_SUCCESS));
    }

    /** Straight segments from the start through the passed-by points to the end. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) points.addAll(query.getPassedByPoints());
        points.add(query.getFromAndTo().getTo());
        DrivePath p = new DrivePath();
        p.steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            DriveStep s = new DriveStep();
            s.polyline = Arrays.asList(points.get(i - 1), points.get(i));
            s.distance = (float) SeedIndex.meters(points.get(i - 1), points.get(i));
            s.duration = (float) (s.distance / DRIVE);
            s.instruction = "行驶" + Math.round(s.distance) + "米";
            p.steps.add(s);
            p.distance += s.distance;
            p.duration += Math.round(s.duration);
        }
        DriveRouteResult r = new DriveRouteResult();
        r.driveQuery = query;
        r.paths = new ArrayList<>(List.of(p));
        ends(r, query.getFromAndTo());
        OnRouteSearchListener l = listener;
        if (l != null) SeedIndex.deliver(() -> l.onDriveRouteSearched(r, AMapException.CODE_AMAP_SUCCESS));
    }

    private static void ends(RoutePlanResult r, FromAndTo ft) {
        r.startPos = ft.getFrom();
        r.targetPos = ft.getTo();
    }

    private static void fill(Path p, LatLonPoint a, LatLonPoint b, double speed) {
        p.distance = (float) SeedIndex.meters(a, b);
        p.duration = Math.round(p.distance / speed);
    }

    private static List<WalkPath> straight(WalkPath p, FromAndTo ft, double speed) {
        fill(p, ft.getFrom(), ft.getTo(), speed);
        WalkStep s = new WalkStep();
        s.polyline = Arrays.asList(ft.getFrom(), ft.getTo());
        s.distance = p.distance;
        s.duration = p.duration;
        s.instruction = "步行" + Math.round(p.distance) + "米";
        p.steps = new ArrayList<>(List.of(s));
        return new ArrayList<>(List.of(p));
    }

    private static RouteBusWalkItem walk(LatLonPoint a, LatLonPoint b) {
        RouteBusWalkItem w = new RouteBusWalkItem();
        straight(w, new FromAndTo(a, b), WALK);
        w.origin = a;
        w.destination = b;
        return w;
    }

    private static LatLonPoint point(Seed.Station s) {
        return new LatLonPoint(s.lat, s.lng);
    }

    /** One ride: a line in one direction (0 up, 1 down) from stop index board to stop index alight. */
    private static final class Leg {
        final Seed.Line line;
        final int direction, board, alight;
        final List<Seed.Station> route;

        Leg(Seed.Line line, int direction, List<Seed.Station> route, int board, int alight) {
            this.line = line;
            this.direction = direction;
            this.route = route;
            this.board = board;
            this.alight = alight;
        }
    }

    /** Plans with one line, or two lines changing at a shared station, between stations near either end. */
    private static BusRouteResult bus(BusRouteQuery query) {
        // A station near the start, followed later on a line's route by a station near the end,
        // gives a one-line plan. Any later stop k on that route that lies on another line's route
        // gives a two-line plan, changing at k. The query's city and night flag are not used.
        Seed.City city = Seed.city();
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        List<Seed.Station> nearFrom = near(city, from), nearTo = near(city, to);
        List<Leg[]> plans = new ArrayList<>();
        for (Seed.Line a : city.lines) {
            for (int da = 0; da < 2; da++) {
                List<Seed.Station> ra = city.route(a, da);
                for (int i = 0; i < ra.size(); i++) {
                    if (!nearFrom.contains(ra.get(i))) continue;
                    for (int k = i + 1; k < ra.size(); k++) {
                        if (nearTo.contains(ra.get(k))) plans.add(new Leg[]{new Leg(a, da, ra, i, k)});
                        for (Seed.Line b : city.lines) {
                            if (b == a) continue;
                            for (int db = 0; db < 2; db++) {
                                List<Seed.Station> rb = city.route(b, db);
                                int p = rb.indexOf(ra.get(k));
                                if (p < 0) continue;
                                for (int j = p + 1; j < rb.size(); j++) {
                                    if (nearTo.contains(rb.get(j))) plans.add(new Leg[]{new Leg(a, da, ra, i, k), new Leg(b, db, rb, p, j)});
                                }
                            }
                        }
                    }
                }
            }
        }
        Map<String, BusPath> best = new LinkedHashMap<>();
        for (Leg[] plan : plans) {
            BusPath path = path(plan, from, to);
            StringBuilder key = new StringBuilder();
            for (Leg leg : plan) key.append(leg.line.lineCode).append('/').append(leg.direction).append(';');
            BusPath old = best.get(key.toString());
            // Keeps only the fastest path for each sequence of lines and directions, so plans that
            // differ only in where they board or alight collapse into one.
            if (old == null || path.duration < old.duration) best.put(key.toString(), path);
        }
        List<BusPath> paths = new ArrayList<>(best.values());
        Comparator<BusPath> byTime = Comparator.comparingLong(Path::getDuration);
        // BUS_COMFORTABLE, BUS_NO_SUBWAY and any other mode sort fastest first.
        switch (query.getMode()) {
            case BUS_SAVE_MONEY: paths.sort(Comparator.comparingDouble(BusPath::getCost).thenComparing(byTime)); break;
            case BUS_LEASE_CHANGE: paths.sort(Comparator.<BusPath>comparingInt(p -> p.steps.size()).thenComparing(byTime)); break;
            case BUS_LEASE_WALK: paths.sort(Comparator.comparingDouble(BusPath::getWalkDistance).thenComparing(byTime)); break;
            default: paths.sort(byTime);
        }
        BusRouteResult r = new BusRouteResult();
        r.busQuery = query;
        r.paths = new ArrayList<>(paths.subList(0, Math.min(MAX_PLANS, paths.size())));
        ends(r, query.getFromAndTo());
        return r;
    }

    /** Stations within walking radius of a point; the two nearest when none is. */
    private static List<Seed.Station> near(Seed.City city, LatLonPoint p) {
        // When no station lies within 1500 m, the two nearest stations are used instead.
        List<Seed.Station> all = new ArrayList<>(city.stations);
        all.sort(Comparator.comparingDouble(s -> SeedIndex.meters(p, point(s))));
        List<Seed.Station> near = new ArrayList<>();
        for (Seed.Station s : all) if (SeedIndex.meters(p, point(s)) <= WALK_RADIUS) near.add(s);
        return near.isEmpty() ? all.subList(0, Math.min(2, all.size())) : near;
    }

    /** Steps: walk + first bus, (second bus), walk to the end; time adds half an interval of waiting per bus. */
    private static BusPath path(Leg[] plan, LatLonPoint from, LatLonPoint to) {
        BusPath path = new BusPath();
        path.steps = new ArrayList<>();
        LatLonPoint here = from;
        for (Leg leg : plan) {
            BusStep step = new BusStep();
            LatLonPoint board = point(leg.route.get(leg.board));
            if (!board.equals(here)) {
                step.walk = walk(here, board);
                path.walkDistance += step.walk.distance;
                path.duration += step.walk.duration;
            }
            RouteBusLineItem item = line(leg);
            step.busLines = new ArrayList<>(List.of(item));
            path.steps.add(step);
            path.busDistance += item.distance;
            // Waiting adds intervalMin × 30 s to each bus leg; for example, a 10-minute interval
            // adds 300 s.
            path.duration += Math.round(item.duration) + leg.line.intervalMin * 30L;
            path.cost += item.basicPrice;
            here = point(leg.route.get(leg.alight));
        }
        BusStep last = new BusStep();
        last.walk = walk(here, to);
        last.busLines = new ArrayList<>();
        path.steps.add(last);
        path.walkDistance += last.walk.distance;
        path.duration += last.walk.duration;
        path.distance = path.walkDistance + path.busDistance;
        return path;
    }

    private static RouteBusLineItem line(Leg leg) {
        RouteBusLineItem item = new RouteBusLineItem();
        List<Seed.Station> r = leg.route;
        item.busLineId = leg.line.lineCode;
        item.busLineName = leg.line.lineName + "(" + r.get(0).stationName + "--" + r.get(r.size() - 1).stationName + ")";
        item.busLineType = "普通公交线路";
        item.departureBusStation = station(r.get(leg.board));
        item.arrivalBusStation = station(r.get(leg.alight));
        item.passStations = new ArrayList<>();
        item.polyline = new ArrayList<>();
        for (int i = leg.board; i <= leg.alight; i++) {
            item.polyline.add(point(r.get(i)));
            if (i > leg.board && i < leg.alight) item.passStations.add(station(r.get(i)));
            if (i > leg.board) item.distance += (float) SeedIndex.meters(point(r.get(i - 1)), point(r.get(i)));
        }
        item.duration = (float) (item.distance / BUS);
        // Seed prices are integer strings in hundredths of a yuan, so "200" gives 2.0.
        item.basicPrice = Integer.parseInt(leg.line.basicPrice) / 100f;
        item.totalPrice = Integer.parseInt(leg.line.totalPrice) / 100f;
        return item;
    }

    private static BusStationItem station(Seed.Station s) {
        return new BusStationItem(s.stationId, s.stationName, point(s));
    }
}
