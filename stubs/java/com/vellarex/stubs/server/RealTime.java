// Stands in for the app server's real-time bus service (realtime/...): nearby stations, lines, line details, simulated live buses, traffic, timetables, search.
package com.vellarex.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Real-time buses over the seed city. Each line runs both ways (direction "1" = seed order, "2" =
 * backwards), one bus leaving each terminal every intervalMin minutes from firstBusTime to
 * lastBusTime. A bus moves at {@link #SPEED} along the straight segments between its stations, so
 * where it is and when it reaches a station follow from the clock alone: ETA = distance / speed.
 */
public final class RealTime {
    /** Bus speed in m/s (about 20 km/h, as the AMap search replacement plans with). */
    public static final double SPEED = 5.5;
    /** A bus within this many metres past a station is "at" it (status "1"). */
    static final double AT_STATION = 30;
    static final double NEARBY = 1000, MAP_RADIUS = 2000;
    static final String GREEN = "4CAF50", YELLOW = "FFC107", RED = "F44336";

    /** The clock the simulation reads; tests set a fixed one. */
    public Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));

    void register(BackendServer s) {
        s.on("realtime/nearbyPage", c -> nearbyPage(dbl(c, "lat"), dbl(c, "lng")));
        s.on("realtime/nearbyMap", c -> nearbyMap(dbl(c, "lat"), dbl(c, "lng")));
        s.on("realtime/stationLine", c -> linesAt(List.of(station(c.str("stationId")))));
        s.on("realtime/stationNameLine", c -> linesAt(sameName(c.str("stationName"))));
        s.on("realtime/lineStationBusInfo", c -> busInfo(c.raw.getAsJsonArray()));
        s.on("realtime/lineDetailsMD5", c -> md5(details(line(c.str("lineCode")), dir(c.str("directionType")))));
        s.on("realtime/lineDetails", c -> details(line(c.str("lineCode")), dir(c.str("directionType"))));
        s.on("realtime/lineTraffic", c -> traffic(line(c.str("lineCode")), dir(c.str("directionType"))));
        s.on("realtime/getBusPosition", c -> busPositions(line(c.str("lineCode")), dir(c.str("directionType"))));
        s.on("realtime/busDepartureTime", c -> timetable(line(c.str("lineCode"))));
        s.on("realtime/linesFarmer", c -> farmerLines(c.str("lineId")));
        s.on("realtime/searchAll", c -> searchAll(c.str("keyword")));
        s.on("realtime/searchLine", c -> lineNear(line(c.str("lineCode")), dbl(c, "lat"), dbl(c, "lng")));
        s.on("realtime/lineInfoBasic", c -> lineBetween(line(c.str("key")), dbl(c, "startLat"), dbl(c, "startLng"), dbl(c, "endLat"), dbl(c, "endLng")));
        s.on("realtime/searchLineType", c -> lineBetween(line(c.str("lineCode")), dbl(c, "originLatitude"), dbl(c, "originLongitude"), dbl(c, "destLatitude"), dbl(c, "destLongitude")));
        s.on("realtime/runBusListByline", c -> recentBuses(c.raw.getAsJsonArray()));
        s.on("realtime/keyWordLibrary", c -> keyWords());
        s.on("realtime/zhaoShouTingResponse", c -> hailStops(line(c.str("lineCode")), dir(c.str("directionType"))));
        s.on("config/reportMenuClick", c -> { menuClicks.merge(c.str("id"), 1, Integer::sum); return null; });
    }

    /** Menu clicks reported by the app, by menu id. */
    public final Map<String, Integer> menuClicks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The hail-stop section of a line: up from hailStopFrom to the terminal, down from the first station. */
    static List<Map<String, Object>> hailStops(Seed.Line line, int dir) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (line.hailStopFrom == null) return list;
        int seq = dir == 2 ? 1 : line.stations.indexOf(line.hailStopFrom) + 1;
        list.add(Map.of("startStationSeq", String.valueOf(seq)));
        return list;
    }

    // ---- the city -------------------------------------------------------------------------

    static Seed.City city() {
        return Seed.city();
    }

    static Seed.Line line(String code) {
        for (Seed.Line l : city().lines) if (l.lineCode.equals(code)) return l;
        throw BackendServer.fail("未查询到线路");
    }

    static Seed.Station station(String id) {
        Seed.Station s = city().station(id);
        if (s == null) throw BackendServer.fail("未查询到站点");
        return s;
    }

    static List<Seed.Station> sameName(String name) {
        List<Seed.Station> list = new ArrayList<>();
        for (Seed.Station s : city().stations) if (s.stationName.equals(name)) list.add(s);
        return list;
    }

    /** App direction "2" is down; anything else is up. */
    static int dir(String direction) {
        return "2".equals(direction) ? 2 : 1;
    }

    static List<Seed.Station> route(Seed.Line line, int dir) {
        return city().route(line, dir == 2 ? 1 : 0);
    }

    /** Distance along the route from the first station to each station, in metres. */
    static double[] along(List<Seed.Station> route) {
        double[] d = new double[route.size()];
        for (int i = 1; i < d.length; i++) {
            Seed.Station a = route.get(i - 1), b = route.get(i);
            d[i] = d[i - 1] + Seed.meters(a.lat, a.lng, b.lat, b.lng);
        }
        return d;
    }

    static String lineStationId(Seed.Line line, int dir, Seed.Station s) {
        return line.lineCode + "-" + dir + "-" + s.stationId;
    }

    /** Stations within radius metres of a point, nearest first. */
    static List<Seed.Station> near(double lat, double lng, double radius) {
        List<Seed.Station> list = new ArrayList<>();
        for (Seed.Station s : city().stations) if (Seed.meters(lat, lng, s.lat, s.lng) <= radius) list.add(s);
        list.sort(Comparator.comparingDouble(s -> Seed.meters(lat, lng, s.lat, s.lng)));
        return list;
    }

    /** LineBasicInfo: a line at one of its stations, in one direction. */
    static Map<String, Object> lineInfo(Seed.Line line, int dir, int index) {
        List<Seed.Station> r = route(line, dir);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineCode", line.lineCode);
        m.put("lineName", line.lineName);
        m.put("lineType", line.lineType);
        m.put("businessType", line.businessType);
        m.put("dirctionType", String.valueOf(dir));
        m.put("lineStationId", lineStationId(line, dir, r.get(index)));
        m.put("seq", String.valueOf(index + 1));
        m.put("stationName", r.get(index).stationName);
        m.put("firstStationName", r.get(0).stationName);
        m.put("lastStationName", r.get(r.size() - 1).stationName);
        m.put("firstBusTime", line.firstBusTime);
        m.put("lastBusTime", line.lastBusTime);
        return m;
    }

    /** The lines one can board at these stations: each direction in which the station is not the terminal. */
    static List<Map<String, Object>> linesAt(List<Seed.Station> stations) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Station s : stations) {
            for (Seed.Line l : city().lines) {
                for (int dir = 1; dir <= 2; dir++) {
                    List<Seed.Station> r = route(l, dir);
                    int i = r.indexOf(s);
                    if (i >= 0 && i < r.size() - 1) list.add(lineInfo(l, dir, i));
                }
            }
        }
        return list;
    }

    // ---- stations ---------------------------------------------------------------------------

    /** LocationReq {lat, lng}: the stations within 1 km, nearest first, each with its lines (StationLine). */
    public List<Map<String, Object>> nearbyPage(double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Station s : near(lat, lng, NEARBY)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stationName", s.stationName);
            m.put("stationLineList", linesAt(List.of(s)));
            list.add(m);
        }
        if (list.isEmpty()) throw BackendServer.fail("未找到附近站点");
        return list;
    }

    /** LocationReq {lat, lng}: the stations within 2 km, nearest first (StationMap). */
    public List<Map<String, Object>> nearbyMap(double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Station s : near(lat, lng, MAP_RADIUS)) list.add(stationMap(s));
        return list;
    }

    static Map<String, Object> stationMap(Seed.Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationId", s.stationId);
        m.put("stationName", s.stationName);
        m.put("latitude", String.valueOf(s.lat));
        m.put("longitude", String.valueOf(s.lng));
        return m;
    }

    // ---- line details ---------------------------------------------------------------------

    /** LineBasicInfoReq {lineCode, directionType}: stations in riding order, trace, fares in yuan (LineDetailsInfoBean). */
    public Map<String, Object> details(Seed.Line line, int dir) {
        List<Seed.Station> r = route(line, dir);
        double[] d = along(r);
        List<Map<String, Object>> stations = new ArrayList<>(), trace = new ArrayList<>(), maps = new ArrayList<>();
        for (int i = 0; i < r.size(); i++) {
            Seed.Station s = r.get(i);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("latitude", String.valueOf(s.lat));
            b.put("lineStationId", lineStationId(line, dir, s));
            b.put("longitude", String.valueOf(s.lng));
            b.put("seq", String.valueOf(i + 1));
            b.put("stationId", s.stationId);
            b.put("stationName", s.stationName);
            b.put("stationType", i == 0 ? "0" : "1");
            b.put("startToThisDistance", String.valueOf(Math.round(d[i])));
            b.put("beforToThisDistance", String.valueOf(i == 0 ? 0 : Math.round(d[i] - d[i - 1])));
            stations.add(b);
            trace.add(Map.of("lat", String.valueOf(s.lat), "lng", String.valueOf(s.lng)));
            maps.add(stationMap(s));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineCode", line.lineCode);
        m.put("lineName", line.lineName);
        m.put("lineType", line.lineType);
        m.put("businessType", line.businessType);
        m.put("dirctionType", String.valueOf(dir));
        m.put("firstBusTime", line.firstBusTime);
        m.put("lastBusTime", line.lastBusTime);
        m.put("lastStationName", r.get(r.size() - 1).stationName);
        m.put("basicPrice", yuan(line.basicPrice));
        m.put("totalPrice", yuan(line.totalPrice));
        m.put("distance", String.valueOf(Math.round(d[d.length - 1])));
        m.put("isOneWay", "0"); // every seed line runs both ways: "0" offers 换向 (LineForecastView)
        m.put("followPhone", line.followPhone == null ? "" : line.followPhone);
        m.put("upTicketRemark", "");
        m.put("downTicketRemark", "");
        m.put("lineStationList", stations);
        m.put("lineMapList", trace);
        m.put("stationMapList", maps);
        return m;
    }

    static String yuan(String fen) {
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The version of a line's details: the MD5 of their JSON, so it changes with the seed only. */
    public static String md5(Object details) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest(BackendServer.GSON.toJson(details).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : h) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /**
     * Traffic on each segment for the current 10 minutes, runs of one colour merged
     * (LineTrafficBean {beginSeq, endSeq, color}): mostly green, some yellow, a few red.
     */
    public List<Map<String, String>> traffic(Seed.Line line, int dir) {
        int n = route(line, dir).size(), slot = now() / 600;
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 1; i < n; i++) {
            int level = Math.floorMod((line.lineCode + ":" + dir + ":" + i + ":" + slot).hashCode(), 10);
            String color = level < 6 ? GREEN : level < 9 ? YELLOW : RED;
            Map<String, String> last = list.isEmpty() ? null : list.get(list.size() - 1);
            if (last != null && last.get("color").equals(color)) {
                last.put("endSeq", String.valueOf(i + 1));
            } else {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("beginSeq", String.valueOf(i));
                m.put("endSeq", String.valueOf(i + 1));
                m.put("color", color);
                list.add(m);
            }
        }
        return list;
    }

    // ---- the simulation -------------------------------------------------------------------

    /** Seconds since midnight on the clock. */
    int now() {
        return LocalTime.now(clock).toSecondOfDay();
    }

    /** Departure times (seconds since midnight) of one terminal; both terminals keep the same times. */
    static List<Integer> departures(Seed.Line line) {
        List<Integer> list = new ArrayList<>();
        int last = LocalTime.parse(line.lastBusTime).toSecondOfDay();
        for (int t = LocalTime.parse(line.firstBusTime).toSecondOfDay(); t <= last; t += line.intervalMin * 60) list.add(t);
        return list;
    }

    /** A bus on the road: which departure of the day, how far along the route, which station it passed last. */
    static final class Bus {
        final int trip;
        final double pos;
        final int index;

        Bus(int trip, double pos, int index) {
            this.trip = trip;
            this.pos = pos;
            this.index = index;
        }

        /** "1" at its station, "2" running on to the next. */
        String status(double[] d) {
            return pos - d[index] < AT_STATION ? "1" : "2";
        }
    }

    /** The buses now on the route, furthest along first. */
    List<Bus> buses(Seed.Line line, double[] d) {
        List<Bus> list = new ArrayList<>();
        List<Integer> deps = departures(line);
        int t = now();
        for (int k = deps.size() - 1; k >= 0; k--) {
            double pos = (t - deps.get(k)) * SPEED;
            if (pos < 0 || pos >= d[d.length - 1]) continue;
            int i = 0;
            while (i + 1 < d.length && d[i + 1] <= pos) i++;
            list.add(new Bus(k, pos, i));
        }
        list.sort(Comparator.comparingDouble((Bus b) -> b.pos).reversed());
        return list;
    }

    static String plate(Seed.Line line, int trip) {
        return "豫D" + line.lineCode + String.format("%02d", trip % 20 + 1);
    }

    /** BusPosition entries for the next two buses to reach station index j (BusPosition). */
    List<Map<String, String>> nextTwo(Seed.Line line, int dir, int j) {
        double[] d = along(route(line, dir));
        List<Map<String, String>> list = new ArrayList<>();
        List<Bus> coming = buses(line, d);
        for (Bus b : coming) {
            if (b.pos > d[j] + AT_STATION || list.size() == 2) continue;
            double distance = Math.max(0, d[j] - b.pos);
            Map<String, String> m = position(String.valueOf(b.index + 1), b.status(d), "");
            m.put("distance", String.valueOf(Math.round(distance)));
            m.put("runTime", String.valueOf(eta(distance)));
            list.add(m);
        }
        List<Integer> deps = departures(line);
        int t = now();
        for (int dep : deps) {
            if (list.size() == 2) break;
            if (dep > t) {
                Map<String, String> m = position("0", t < deps.get(0) ? "3" : "0", t < deps.get(0) ? "未到早班时刻" : "");
                m.put("departureTime", String.format("%02d:%02d", dep / 3600, dep / 60 % 60));
                list.add(m);
            }
        }
        while (list.size() < 2) list.add(position("0", "4", "已过末班时刻"));
        return list;
    }

    /** The rule of arrival: seconds to cover the remaining distance at bus speed. */
    public static long eta(double metres) {
        return Math.round(metres / SPEED);
    }

    static Map<String, String> position(String seq, String status, String msg) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("seq", seq);
        m.put("distance", "0");
        m.put("runTime", "0");
        m.put("status", status);
        m.put("statusMsg", msg);
        m.put("departureTime", "");
        return m;
    }

    /** The line station of a LineStationBusPositionReq: its route index. */
    static int indexOf(Seed.Line line, int dir, String lineStationId) {
        List<Seed.Station> r = route(line, dir);
        for (int i = 0; i < r.size(); i++) if (lineStationId(line, dir, r.get(i)).equals(lineStationId)) return i;
        throw BackendServer.fail("未查询到站点");
    }

    /** [LineStationBusPositionReq {lineId, lineDirection, stationCode}]: for each, in order, {busPosition: the next two buses}. */
    public List<Map<String, Object>> busInfo(Iterable<JsonElement> requests) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : requests) {
            JsonObject o = e.getAsJsonObject();
            Seed.Line line = line(o.get("lineId").getAsString());
            int dir = dir(o.get("lineDirection").getAsString());
            list.add(Map.of("busPosition", nextTwo(line, dir, indexOf(line, dir, o.get("stationCode").getAsString()))));
        }
        return list;
    }

    /**
     * LineBasicInfoReq: every bus on the route (BusPositionBean), with seq, plate and coordinates
     * encoded as the app's DeCoder reads them: seq and plate as Base64 of their text, coordinates
     * in millionths of a degree.
     */
    public List<Map<String, String>> busPositions(Seed.Line line, int dir) {
        List<Seed.Station> r = route(line, dir);
        double[] d = along(r);
        List<Map<String, String>> list = new ArrayList<>();
        for (Bus b : buses(line, d)) {
            Seed.Station a = r.get(b.index), z = r.get(Math.min(b.index + 1, r.size() - 1));
            double f = b.index + 1 < d.length ? (b.pos - d[b.index]) / (d[b.index + 1] - d[b.index]) : 0;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("busNum", encode(plate(line, b.trip)));
            m.put("seq", encode(String.valueOf(b.index + 1)));
            m.put("status", b.status(d));
            m.put("distance", String.valueOf(Math.round(b.pos - d[b.index])));
            m.put("runTime", "");
            m.put("differenceSeq", "");
            m.put("fullLoadRate", String.valueOf(Math.floorMod(b.trip * 37 + b.index * 13, 90) + 10));
            m.put("stationName", a.stationName);
            m.put("latitude", String.valueOf(Math.round((a.lat + (z.lat - a.lat) * f) * 1e6)));
            m.put("longitude", String.valueOf(Math.round((a.lng + (z.lng - a.lng) * f) * 1e6)));
            list.add(m);
        }
        return list;
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** BusDepartureTimeRequest {lineCode}: departures grouped by hour, "-1" for those gone (BusDepartureTime). */
    public List<Map<String, Object>> timetable(Seed.Line line) {
        Map<Integer, List<Map<String, String>>> hours = new LinkedHashMap<>();
        int t = now();
        for (int dep : departures(line)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("timeStr", String.format("%02d:%02d", dep / 3600, dep / 60 % 60));
            m.put("status", dep < t ? "-1" : "0");
            hours.computeIfAbsent(dep / 3600, h -> new ArrayList<>()).add(m);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        hours.forEach((h, times) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timeGroup", String.format("%02d:00-%02d:00", h, h + 1));
            m.put("timeStr", times.get(0).get("timeStr"));
            m.put("status", "-1".equals(times.get(times.size() - 1).get("status")) ? "-1" : "0");
            m.put("departureTimeList", times);
            list.add(m);
        });
        return list;
    }

    // ---- lookups --------------------------------------------------------------------------

    /** FarmerLinesRequest {lineId}: the rural lines of that group, or all rural lines when it is empty (LineBasicInfo at the first station). */
    public List<Map<String, Object>> farmerLines(String group) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Seed.Line l : city().lines) {
            if (l.ruralGroup != null && (group.isEmpty() || group.equals(l.ruralGroup))) list.add(lineInfo(l, 1, 0));
        }
        return list;
    }

    /** SearchAllSeq {keyword}: lines ("1") and stations ("2") whose name holds the keyword (SearchAllResult). */
    public List<Map<String, Object>> searchAll(String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (keyword.isBlank()) return list;
        for (Seed.Line l : city().lines) {
            if (l.lineName.contains(keyword) || l.lineCode.equals(keyword)) {
                list.add(Map.of("searchType", "1", "title", l.lineName, "line", lineInfo(l, 1, 0)));
            }
        }
        for (Seed.Station s : city().stations) {
            if (s.stationName.contains(keyword)) {
                Map<String, Object> st = Map.of("stationName", s.stationName, "latitude", String.valueOf(s.lat),
                        "longitude", String.valueOf(s.lng), "key", s.stationId);
                list.add(Map.of("searchType", "2", "title", s.stationName, "station", st));
            }
        }
        return list;
    }

    /** SearchLineReq {lineCode, lat, lng}: the line at its station nearest the point, in a direction that leaves from it. */
    public Map<String, Object> lineNear(Seed.Line line, double lat, double lng) {
        List<Seed.Station> r = route(line, 1);
        int best = nearestIndex(r, lat, lng);
        return best < r.size() - 1 ? lineInfo(line, 1, best) : lineInfo(line, 2, 0);
    }

    /** LineInfoBasic / SearchLineTypeRequest: the line boarded at the station nearest the start, heading to the one nearest the end. */
    public Map<String, Object> lineBetween(Seed.Line line, double startLat, double startLng, double endLat, double endLng) {
        List<Seed.Station> r = route(line, 1);
        int from = nearestIndex(r, startLat, startLng), to = nearestIndex(r, endLat, endLng), last = r.size() - 1;
        if (from < to || from == to && from < last) return lineInfo(line, 1, from);
        return lineInfo(line, 2, last - from);
    }

    static int nearestIndex(List<Seed.Station> r, double lat, double lng) {
        int best = 0;
        for (int i = 1; i < r.size(); i++) {
            Seed.Station s = r.get(i), b = r.get(best);
            if (Seed.meters(lat, lng, s.lat, s.lng) < Seed.meters(lat, lng, b.lat, b.lng)) best = i;
        }
        return best;
    }

    /** [RecentBusByLineRequest]: the next bus to the boarding station of each planned leg (RecentBusByLine); before it leaves, firstToThisTime = seconds until it reaches the station. */
    public List<Map<String, String>> recentBuses(Iterable<JsonElement> requests) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : requests) {
            JsonObject o = e.getAsJsonObject();
            Seed.Line line = line(o.get("lineCode").getAsString());
            Map<String, Object> at = lineBetween(line, num(o, "startLatitude"), num(o, "startLongitude"), num(o, "endLatitude"), num(o, "endLongitude"));
            int dir = dir((String) at.get("dirctionType")), j = Integer.parseInt((String) at.get("seq")) - 1;
            Map<String, String> next = nextTwo(line, dir, j).get(0);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("lineCode", line.lineCode);
            m.put("status", next.get("status"));
            m.put("runTime", next.get("runTime"));
            m.put("distance", next.get("distance"));
            m.put("seq", next.get("seq"));
            m.put("recentStationSeq", String.valueOf(j + 1));
            if ("0".equals(next.get("status"))) {
                int dep = java.time.LocalTime.parse(next.get("departureTime")).toSecondOfDay();
                m.put("firstToThisTime", String.valueOf(dep - now() + eta(along(route(line, dir))[j])));
            }
            list.add(m);
        }
        return list;
    }

    static double dbl(BackendServer.Call c, String name) {
        return Double.parseDouble(c.str(name));
    }

    static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : Double.parseDouble(e.getAsString());
    }

    /** The search keyword library: every line ("0", key = lineCode) and station ("1", key = stationId). */
    public List<Map<String, String>> keyWords() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Seed.Line l : city().lines) {
            Seed.Station first = route(l, 1).get(0);
            list.add(keyWord(l.lineName, l.lineCode, "0", l.businessType, l.lineType, first.lat, first.lng));
        }
        for (Seed.Station s : city().stations) list.add(keyWord(s.stationName, s.stationId, "1", "", "", s.lat, s.lng));
        return list;
    }

    static Map<String, String> keyWord(String name, String key, String type, String business, String lineType, double lat, double lng) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("key", key);
        m.put("type", type);
        m.put("businessType", business);
        m.put("lineType", lineType);
        m.put("lat", String.valueOf(lat));
        m.put("lng", String.valueOf(lng));
        m.put("length", String.valueOf(name.length()));
        return m;
    }
}
