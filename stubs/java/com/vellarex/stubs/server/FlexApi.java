// Stands in for the app server's flexible (demand-responsive) bus operations (custom/...): operating areas,
// virtual stations, fares by distance, seat-limited bookings paid through PayApi, trip status and cancelling,
// the order details of a flexible trip (custom/dynamicOrderDetails, custom/userOrderRefund).
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Lines of flex.json. A booking holds its seats on (line, departure) until cancelled; once paid its trip
 * moves on with the clock: matching a vehicle, driver on the way (2 min), boarded (10 min), done (30 min).
 * Its order (type 4) lives in the one order store ({@link CustomBusApi#orders}), paid through {@link OrderApi#payable};
 * the order's otherInfo is its DynamicOrderDetails.
 */
public final class FlexApi {
    static final class Line {
        String lineUuid, lineName, runningMode, firstTime, lastTime, plate, driverName, driverPhone;
        int seats, base, perKm;
        List<String> areas;
        List<List<String>> stations;
    }

    /** A flexible booking and its order. */
    static final class Booking {
        String orderId, userUuid, lineUuid, departure, up, down;
        int seats;
        long fen, paidAt;
        CustomBusApi.Order order;

        /** 1 unpaid, 2 paid (also done), 3 cancelled or refunded. */
        int status() {
            String s = order.orderStatus;
            return "1".equals(s) ? 1 : "4".equals(s) || "5".equals(s) ? 3 : 2;
        }
    }

    /** Tests move time on with it. */
    public Clock clock = Clock.systemDefaultZone();
    private final JsonObject seed = Seed.json("flex.json");
    private final Map<String, Line> lines = new LinkedHashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Integer> held = new HashMap<>();
    /** Station calls waiting for a vehicle: "line|station" -> users. */
    private final Map<String, java.util.Set<String>> calls = new HashMap<>();
    private final AtomicInteger serial = new AtomicInteger(5000);
    private final PayApi pay;
    private final BackendServer server;

    FlexApi(BackendServer s) {
        server = s;
        pay = s.pay;
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            Line l = Seed.GSON.fromJson(e, Line.class);
            lines.put(l.lineUuid, l);
        }
        s.on("custom/linesByPublishTabName", c -> page(c.str("pageName")));
        s.on("custom/getDispatchAreaListV2", c -> areas(line(c.str("lineUuid"))));
        s.on("custom/flexibilityCalculatePrice", c -> price(c.body));
        s.on("custom/getShiftSeatSurplus", c -> String.valueOf(free(line(c.str("shiftUuid")), c.str("upStationUuid"))));
        s.on("custom/dynamicQrOrder", c -> book(c, c.str("upStationUuid"), c.str("downStationUuid"), c.body.getAsJsonArray("passengers"), c.str("departureTime")));
        s.on("custom/dynamicOrderBuy", c -> book(c, inArea(c, "up"), inArea(c, "down"), c.body.getAsJsonArray("passengerList"), departure(c.str("shiftTime"))));
        s.on("custom/getTaskSetting", c -> task(c.str("busPlateNumber")));
        s.on("custom/getDynamicBusPosition", c -> vehicles(line(c.str("lineUuid"))));
        s.on("custom/getUserDynamicTrips", c -> trips(c));
        s.on("custom/getShiftOrderStatus", c -> status(mine(c)));
        s.on("custom/dynamicBusRefundQuery", c -> rule(mine(c)));
        s.on("custom/dynamicBusRefund", c -> cancel(mine(c)));
        s.on("custom/callBusByScan", c -> call(c));
        s.on("custom/dispatchArea", c -> areas(line(c.str("lineUuid"))));
        s.on("custom/dynamicOrderDetails", c -> Seed.GSON.fromJson(mine(c).order.otherInfo, JsonObject.class));
        s.on("custom/userOrderRefund", c -> {
            mine(c);
            return Map.of("isCreateByAdmin", "false", "message", "");
        });
        s.on("custom/dynamicShiftsList", c -> shifts(line(c.str("lineUuid")), c.str("startDate"), c.str("endDate")));
        s.on("custom/getDynamicLineTagList", c -> tags());
        s.on("custom/nearDynamicLine", c -> Map.of("lineBasicInfoDto", nearest(c.body.getAsJsonArray("lineUuids"), c.str("latitude"), c.str("longitude"))));
        s.on("custom/getLineArrayStation", c -> lineArrayStation(c.body.getAsJsonArray("lineDirectionParams")));
        s.on("custom/getOperationArea", c -> operationArea(c.str("lineUuids")));
        s.on("custom/connectionAreaOrderCanBuy", c -> canBuy(c));
        s.on("custom/getConnectionAreaStation", c -> stations(line(c.str("lineUuid"))));
        s.on("custom/getHotStation", c -> hot(line(c.str("lineUuid"))));
        s.on("custom/getUserCollectStations", c -> collected(c));
        s.on("custom/addUserCollectStation", c -> collect(c, true));
        s.on("custom/cancelUserCollectStation", c -> collect(c, false));
    }

    /** Before booking: free seats of the departure, and whether both stations lie in an operating area of the line
     *  (status "1" boarding, "2" alighting station not served, with the nearest station that is). */
    private JsonObject canBuy(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        JsonObject o = new JsonObject();
        o.addProperty("ticketCount", String.valueOf(free(l, c.str("departureTimeUuid"))));
        o.addProperty("status", "0");
        String[] ends = {c.str("upStationUuid"), c.str("downStationUuid")};
        for (int i = 0; i < 2; i++) {
            List<String> st = station(l, ends[i]);
            if (served(l, st)) continue;
            o.addProperty("status", String.valueOf(i + 1));
            List<String> best = null;
            for (List<String> v : l.stations) if (served(l, v) && (best == null || metres(st, v) < metres(st, best))) best = v;
            if (best == null) throw fail("线路暂无可用站点");
            for (JsonElement e : stations(l)) if (e.getAsJsonObject().get("stationUuid").getAsString().equals(best.get(0))) o.add("nearStation", e);
            break;
        }
        return o;
    }

    /** Whether a virtual station lies inside one of the line's operating areas. */
    private static boolean served(Line l, List<String> st) {
        double x = Double.parseDouble(st.get(2)), y = Double.parseDouble(st.get(3));
        for (String area : l.areas) {
            String[] pts = area.split(";");
            boolean in = false;
            for (int i = 0, j = pts.length - 1; i < pts.length; j = i++) {
                String[] a = pts[i].split(","), b = pts[j].split(",");
                double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]), bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
                if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) in = !in;
            }
            if (in) return true;
        }
        return false;
    }

    /** The line's boarding stations of its bookings, most booked first. */
    private JsonArray hot(Line l) {
        Map<String, Integer> count = new HashMap<>();
        for (Booking b : bookings.values()) if (b.lineUuid.equals(l.lineUuid) && b.status() != 3) count.merge(b.up, b.seats, Integer::sum);
        JsonArray out = new JsonArray();
        count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("lineStationUuid", e.getKey());
            out.add(o);
        });
        return out;
    }

    /** Stations the caller keeps on a line: "user|line" -> station ids. */
    private final Map<String, java.util.Set<String>> collects = new HashMap<>();

    private JsonArray collected(BackendServer.Call c) {
        Accounts.Account a = server.accounts.byToken(c.token);
        JsonArray out = new JsonArray();
        if (a == null) return out;
        for (String id : collects.getOrDefault(a.userUuid + "|" + c.str("lineUuid"), java.util.Set.of())) {
            JsonObject o = new JsonObject();
            o.addProperty("lineStationUuid", id);
            out.add(o);
        }
        return out;
    }

    private String collect(BackendServer.Call c, boolean add) {
        Line l = line(c.str("lineUuid"));
        String id = station(l, c.str("lineStationUuid")).get(0);
        java.util.Set<String> mine = collects.computeIfAbsent(c.user().userUuid + "|" + l.lineUuid, k -> new java.util.LinkedHashSet<>());
        synchronized (mine) {
            if (add ? !mine.add(id) : !mine.remove(id)) throw fail(add ? "已收藏该站点" : "未收藏该站点");
        }
        return "";
    }

    /** Operations shared with the fixed lines: flexible line ids are answered here, the others by the fixed lines. */
    void shared(BackendServer s) {
        BackendServer.Handler cardLines = s.route("custom/pageLineList");
        s.on("custom/pageLineList", c -> cardTags(c.str("cardId"), cardLines.handle(c)));
        BackendServer.Handler lines = s.route("custom/getDynamicCarLines"), stations = s.route("custom/getLineStation");
        s.on("custom/getDynamicCarLines", c -> this.lines.containsKey(c.str("lineUuid")) ? lineInfo(line(c.str("lineUuid"))) : lines.handle(c));
        s.on("custom/getLineStation", c -> this.lines.containsKey(c.str("lineUuid")) ? stations(line(c.str("lineUuid"))) : stations.handle(c));
        BackendServer.Handler tickets = s.route("custom/flowScheduleLineTicket");
        s.on("custom/flowScheduleLineTicket", c -> this.lines.containsKey(c.str("lineUuid")) ? tickets(c) : tickets.handle(c));
    }

    /** One ticket a day from startOrderDate to endOrderDate, priced for one adult from the boarding to the alighting station. */
    private JsonArray tickets(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        long fen = adultFen(l, station(l, c.str("orderStartStationUuid")), station(l, c.str("orderEndStationUuid")));
        JsonArray out = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.parse(c.str("startOrderDate"));
        java.time.LocalDate last = c.str("endOrderDate").isEmpty() ? day : java.time.LocalDate.parse(c.str("endOrderDate"));
        for (int n = 0; !day.isAfter(last) && n < 7; day = day.plusDays(1), n++) {
            JsonObject o = new JsonObject();
            o.addProperty("ticketId", l.lineUuid + "-" + day);
            o.addProperty("date", day.toString());
            o.addProperty("originalPrice", fen);
            o.addProperty("discountPrice", fen);
            out.add(o);
        }
        return out;
    }

    /** The line's vehicle; it waits at the first station. */
    private JsonArray vehicles(Line l) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", l.stations.get(0).get(3));
        o.addProperty("lng", l.stations.get(0).get(2));
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** The caller's paid trips on the line that have not ended (30 min after paying), as the order list's rows. */
    private JsonArray trips(BackendServer.Call c) {
        String user = c.user().userUuid;
        JsonArray out = new JsonArray();
        for (Booking b : bookings.values()) {
            if (!b.userUuid.equals(user) || !b.lineUuid.equals(c.str("lineUuid")) || b.status() != 2 || minutes(b) >= 30) continue;
            out.add(server.orders.info(b.order));
        }
        return out;
    }

    /** The vehicle's task: the line it serves; none of the flexible vehicles runs a fixed task. */
    private JsonObject task(String plate) {
        for (Line l : lines.values()) {
            if (!l.plate.equals(plate)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("lineUuid", l.lineUuid);
            o.addProperty("shiftUuid", l.lineUuid);
            o.addProperty("shiftTaskUuid", "");
            o.addProperty("busUuid", l.plate);
            return o;
        }
        throw fail("未找到该车辆的任务");
    }

    /** The line as DynamicCarLinesResponse, in a list. */
    private JsonArray lineInfo(Line l) {
        JsonObject o = new JsonObject();
        o.addProperty("lineUuid", l.lineUuid);
        o.addProperty("lineName", l.lineName);
        o.addProperty("runningMode", l.runningMode);
        o.addProperty("enableChildTicket", "1");
        o.addProperty("allowSingleMaxNum", l.seats);
        o.addProperty("allowSearchMaxDays", 1);
        o.addProperty("upFirstBusTime", l.firstTime);
        o.addProperty("upLastBusTime", l.lastTime);
        o.addProperty("lineType", "5001");
        o.addProperty("lineStatus", "1");
        o.addProperty("ticketAgreement", "https://h5.transit.example/#/agreement?type=flex");
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private Line line(String uuid) {
        Line l = lines.get(uuid);
        if (l == null) throw fail("线路不存在");
        return l;
    }

    private JsonArray page(String pageName) {
        JsonArray out = new JsonArray();
        JsonArray groups = seed.getAsJsonObject("pages").getAsJsonArray(pageName.isEmpty() ? "灵活公交" : pageName);
        if (groups == null) return out;
        for (JsonElement g : groups) {
            JsonObject group = new JsonObject(), src = g.getAsJsonObject();
            group.addProperty("groupName", src.get("groupName").getAsString());
            group.addProperty("groupLevel", src.get("groupLevel").getAsString());
            JsonArray groupLines = new JsonArray();
            for (JsonElement id : src.getAsJsonArray("lines")) {
                Line l = line(id.getAsString());
                JsonObject info = new JsonObject(), gl = new JsonObject();
                info.addProperty("lineUuid", l.lineUuid);
                info.addProperty("lineName", l.lineName);
                info.addProperty("runningMode", l.runningMode);
                info.addProperty("upFirstBusTime", l.firstTime);
                info.addProperty("upLastBusTime", l.lastTime);
                gl.add("lineInfo", info);
                JsonArray areas = new JsonArray();
                for (String a : l.areas) {
                    JsonObject o = new JsonObject();
                    o.addProperty("lngLat", a);
                    areas.add(o);
                }
                gl.add("dispatchAreaList", areas);
                groupLines.add(gl);
            }
            group.add("groupLines", groupLines);
            out.add(group);
        }
        return out;
    }

    private JsonArray areas(Line l) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < l.areas.size(); i++) {
            String[] first = l.areas.get(i).split(";")[0].split(",");
            JsonObject o = new JsonObject();
            o.addProperty("dispatchAreaUuid", l.lineUuid + "-A" + (i + 1));
            o.addProperty("dispatchAreaType", "1");
            o.addProperty("lng", first[0]);
            o.addProperty("lat", first[1]);
            o.addProperty("tbaLngLat", l.areas.get(i));
            out.add(o);
        }
        return out;
    }

    private JsonArray stations(Line l) {
        JsonArray out = new JsonArray();
        int seq = 1;
        for (List<String> v : l.stations) {
            JsonObject o = new JsonObject();
            o.addProperty("stationUuid", v.get(0));
            o.addProperty("lineStationUuid", v.get(0));
            o.addProperty("stationName", v.get(1));
            o.addProperty("lng", Double.parseDouble(v.get(2)));
            o.addProperty("lat", Double.parseDouble(v.get(3)));
            o.addProperty("seq", seq++);
            o.addProperty("stationType", "3");
            out.add(o);
        }
        return out;
    }

    private List<String> station(Line l, String uuid) {
        for (List<String> v : l.stations) if (v.get(0).equals(uuid)) return v;
        throw fail("站点不在运营区内");
    }

    /** The point (lng, lat) a share f (0..1) of the straight way from station a to station b. */
    static double[] along(List<String> a, List<String> b, double f) {
        f = Math.max(0, Math.min(1, f));
        double[] p = new double[2];
        for (int i = 0; i < 2; i++) p[i] = Double.parseDouble(a.get(2 + i)) + (Double.parseDouble(b.get(2 + i)) - Double.parseDouble(a.get(2 + i))) * f;
        return p;
    }

    /** Straight-line metres between two virtual stations. */
    static double metres(List<String> a, List<String> b) {
        double lat1 = Math.toRadians(Double.parseDouble(a.get(3))), lat2 = Math.toRadians(Double.parseDouble(b.get(3)));
        double dLng = Math.toRadians(Double.parseDouble(b.get(2)) - Double.parseDouble(a.get(2)));
        double x = dLng * Math.cos((lat1 + lat2) / 2), y = lat2 - lat1;
        return Math.sqrt(x * x + y * y) * 6_371_000;
    }

    /** Fare of one adult in fen: base plus perKm for each started km. */
    static long adultFen(Line l, List<String> up, List<String> down) {
        return l.base + (long) l.perKm * (long) Math.ceil(metres(up, down) / 1000);
    }

    /** Total fen for the passengers (passengerType "2" = child, half fare). */
    private long[] fare(Line l, String up, String down, JsonArray passengers) {
        if (up.equals(down)) throw fail("上下车站点不能相同");
        long adult = adultFen(l, station(l, up), station(l, down)), total = 0;
        int n = 0;
        for (JsonElement p : passengers) {
            JsonElement t = p.getAsJsonObject().get("passengerType");
            total += t != null && "2".equals(t.getAsString()) ? adult / 2 : adult;
            n++;
        }
        if (n == 0) throw fail("请选择乘车人数");
        return new long[]{total, n};
    }

    private JsonObject price(JsonObject b) {
        Line l = line(b.get("lineUuid").getAsString());
        long[] f = fare(l, b.get("upStationUuid").getAsString(), b.get("downStationUuid").getAsString(), b.getAsJsonArray("passengerArray"));
        JsonObject o = new JsonObject();
        o.addProperty("totalPrice", PayApi.yuan(f[0]));
        o.addProperty("discountPrice", "0.00");
        o.addProperty("realPrice", PayApi.yuan(f[0]));
        return o;
    }

    private int free(Line l, String departure) {
        return l.seats - held.getOrDefault(l.lineUuid + "|" + departure, 0);
    }

    /** A booked departure "yyyy-MM-dd HH:mm" as the order page sends it; anything else is refused. */
    private static String departure(String time) {
        try {
            java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            return time;
        } catch (java.time.format.DateTimeParseException e) {
            throw fail("出发时间有误");
        }
    }

    private JsonObject book(BackendServer.Call c, String up, String down, JsonArray passengers, String departure) {
        String user = c.user().userUuid;
        Line l = line(c.body.has("lineId") ? c.str("lineId") : c.str("lineUuid"));
        LocalTime now = LocalTime.now(clock), first = LocalTime.parse(l.firstTime), last = LocalTime.parse(l.lastTime);
        if (now.isBefore(first) || now.isAfter(last)) throw fail("不在运营时间内（" + l.firstTime + "-" + l.lastTime + "）");
        long[] f = fare(l, up, down, passengers == null ? new JsonArray() : passengers);
        Booking bk = new Booking();
        synchronized (this) {
            if (free(l, departure) < f[1]) throw fail("余座不足");
            held.merge(l.lineUuid + "|" + departure, (int) f[1], Integer::sum);
            bk.orderId = "FX" + serial.incrementAndGet();
            bk.userUuid = user;
            bk.lineUuid = l.lineUuid;
            bk.departure = departure;
            bk.up = up;
            bk.down = down;
            bk.seats = (int) f[1];
            bk.fen = f[0];
            bookings.put(bk.orderId, bk);
        }
        bk.order = order(bk, l, passengers);
        server.orders.payable(bk.order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", bk.orderId);
        o.addProperty("realCost", PayApi.yuan(bk.fen));
        return o;
    }

    /** The booking's unpaid order in the one order store. */
    private CustomBusApi.Order order(Booking bk, Line l, JsonArray passengers) {
        CustomBusApi.Order o = new CustomBusApi.Order();
        o.orderUuid = bk.orderId;
        o.orderNumber = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(java.time.LocalDateTime.now()) + bk.orderId.substring(2);
        o.orderType = "4";
        o.orderTypeDisplay = "灵活公交";
        o.createTime = CustomBusApi.TIME.format(java.time.LocalDateTime.now());
        o.realPrice = o.totalPrice = String.valueOf(bk.fen);
        o.lineUuid = l.lineUuid;
        o.userUuid = bk.userUuid;
        o.passengers = bk.seats;
        JsonObject d = new JsonObject();
        d.addProperty("lineName", l.lineName);
        d.addProperty("departureTimeStr", bk.departure);
        d.add("passengerArray", passengers);
        for (String end : new String[]{"up", "down"}) {
            List<String> v = station(l, end.equals("up") ? bk.up : bk.down);
            d.addProperty(end + "StationUuid", v.get(0));
            d.addProperty(end + "StationName", v.get(1));
            d.addProperty(end + "StationLng", v.get(2));
            d.addProperty(end + "StationLat", v.get(3));
        }
        o.otherInfo = d.toString();
        OrderApi.status(o, "1");
        server.custom.orders.put(o.orderUuid, o);
        return o;
    }

    /** The order service's hook when the order of a booking is paid. */
    void paid(String orderId) {
        bookings.get(orderId).paidAt = clock.millis();
    }

    private Booking mine(BackendServer.Call c) {
        Booking b = bookings.get(c.str("orderUuid"));
        if (b == null || !b.userUuid.equals(c.user().userUuid)) throw fail("订单不存在");
        return b;
    }

    /** Minutes since paid, -1 when not paid. */
    private long minutes(Booking b) {
        return b.status() == 2 ? (clock.millis() - b.paidAt) / 60_000 : -1;
    }

    private JsonObject status(Booking b) {
        Line l = line(b.lineUuid);
        long m = minutes(b);
        if (m >= 30 && "2".equals(b.order.orderStatus)) OrderApi.status(b.order, "3");
        JsonObject o = new JsonObject();
        String title = b.status() == 3 ? "行程已取消" : b.status() == 1 ? "待支付" : m < 2 ? "正在为您匹配车辆" : m < 10 ? "司机正在赶来" : m < 30 ? "行程中" : "行程已完成";
        o.addProperty("title", title);
        o.addProperty("subTitle", b.status() == 2 && m >= 2 && m < 10 ? "请在" + station(l, b.up).get(1) + "等候" : "");
        o.addProperty("ticketStatus", String.valueOf(b.status() == 3 ? 3 : b.status() == 1 ? 1 : m >= 30 ? 5 : m >= 10 ? 4 : 2));
        boolean matched = b.status() == 2 && m >= 2;
        o.addProperty("driverStatus", matched ? (m < 10 ? "1" : m < 30 ? "2" : "3") : "0");
        o.addProperty("driverName", matched ? l.driverName : "");
        o.addProperty("driverPhone", matched ? l.driverPhone : "");
        o.addProperty("busNumber", matched ? l.plate : "");
        // the vehicle comes from the line's last station to the boarding one (minutes 2-10), then rides to the alighting one (10-30)
        double since = (clock.millis() - b.paidAt) / 60_000.0;
        double[] at = since < 10 ? along(l.stations.get(l.stations.size() - 1), station(l, b.up), (since - 2) / 8) : along(station(l, b.up), station(l, b.down), (since - 10) / 20);
        o.addProperty("lat", matched ? String.valueOf(at[1]) : "");
        o.addProperty("lng", matched ? String.valueOf(at[0]) : "");
        return o;
    }

    private JsonObject rule(Booking b) {
        JsonObject o = new JsonObject();
        o.addProperty("ruleMessage", minutes(b) < 2 ? "车辆匹配前取消，全额退款" : "司机已接单，取消将扣除20%的费用");
        return o;
    }

    private Object cancel(Booking b) {
        long m = minutes(b);
        synchronized (this) {
            if (b.status() == 3) throw fail("订单已取消");
            if (m >= 10) throw fail("已上车，不能取消");
            OrderApi.status(b.order, m < 0 ? "4" : "5");
            held.merge(b.lineUuid + "|" + b.departure, -b.seats, Integer::sum);
        }
        PayApi.Payable p = pay.orders.remove(b.orderId);
        JsonObject o = new JsonObject();
        o.addProperty("refund", PayApi.yuan(p != null && p.paidBy != null ? (m < 2 ? b.fen : b.fen * 8 / 10) : 0));
        return o;
    }

    /** A passenger at a station asks the next vehicle of the line to stop there. */
    private String call(BackendServer.Call c) {
        String user = c.user().userUuid;
        Line l = line(c.str("lineCode"));
        List<String> st = station(l, c.str("lineStationId"));
        LocalTime now = LocalTime.now(clock);
        if (now.isBefore(LocalTime.parse(l.firstTime)) || now.isAfter(LocalTime.parse(l.lastTime)))
            throw fail("不在运营时间内（" + l.firstTime + "-" + l.lastTime + "）");
        synchronized (calls) {
            if (!calls.computeIfAbsent(l.lineUuid + "|" + st.get(0), k -> new java.util.HashSet<>()).add(user))
                throw fail("您已在本站叫车，请耐心等候");
        }
        return "已为您在" + st.get(1) + "叫车，车辆将停靠本站";
    }

    /** Departures every 30 minutes from the first to the last bus, for each day of the range (at most 7). */
    private JsonArray shifts(Line l, String start, String end) {
        JsonArray out = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.parse(start), last = java.time.LocalDate.parse(end.isEmpty() ? start : end);
        for (int n = 0; !day.isAfter(last) && n < 7; day = day.plusDays(1), n++) {
            JsonArray times = new JsonArray();
            for (LocalTime t = LocalTime.parse(l.firstTime); !t.isAfter(LocalTime.parse(l.lastTime)); t = t.plusMinutes(30)) {
                JsonObject o = new JsonObject();
                o.addProperty("shiftTime", t.toString());
                // the departure the bookings hold seats on ("yyyy-MM-dd HH:mm", as the order page sends it)
                o.addProperty("shiftId", day + " " + t);
                times.add(o);
                if (t.equals(LocalTime.of(23, 30))) break;
            }
            JsonObject d = new JsonObject();
            d.addProperty("shiftDate", day.toString());
            d.add("shiftTimeList", times);
            out.add(d);
        }
        return out;
    }

    /** The card's customized-bus tags, then the flexible lines' tags of that card (flex.json "tags"). */
    private JsonArray cardTags(String cardId, Object fixed) {
        JsonArray out = Seed.GSON.toJsonTree(fixed).getAsJsonArray();
        JsonArray tags = seed.getAsJsonObject("tags").getAsJsonArray(cardId);
        if (tags == null) return out;
        for (JsonElement e : tags) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("tagName", t.get("tagName").getAsString());
            o.addProperty("tagLabel", t.get("tagLabel").getAsString());
            o.add("lineArray", lineArray(t.getAsJsonArray("lines")));
            out.add(o);
        }
        return out;
    }

    private JsonArray lineArray(JsonArray uuids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : uuids) out.addAll(lineInfo(line(id.getAsString())));
        return out;
    }

    /** One tag a published page (flex.json "pages"): its name and the lines of its groups. */
    private JsonArray tags() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            JsonArray uuids = new JsonArray();
            for (JsonElement g : page.getValue().getAsJsonArray()) uuids.addAll(g.getAsJsonObject().getAsJsonArray("lines"));
            JsonObject o = new JsonObject();
            o.addProperty("tagName", page.getKey());
            o.addProperty("tagLabel", "");
            o.add("lineArray", lineArray(uuids));
            out.add(o);
        }
        return out;
    }

    /** The line (of the given ones) with a station nearest to the point. */
    private JsonObject nearest(JsonArray uuids, String lat, String lng) {
        List<String> at = List.of("", "", lng, lat);
        Line best = null;
        double min = Double.MAX_VALUE;
        for (JsonElement id : uuids) {
            Line l = line(id.getAsString());
            for (List<String> v : l.stations) {
                double d = metres(at, v);
                if (d < min) {
                    min = d;
                    best = l;
                }
            }
        }
        if (best == null) throw fail("未找到线路");
        return lineInfo(best).get(0).getAsJsonObject();
    }

    /** The stations of each line in its direction (type "2" runs backwards); every virtual station boards and alights. */
    private JsonArray lineArrayStation(JsonArray params) {
        JsonArray out = new JsonArray();
        for (JsonElement p : params) {
            Line l = line(p.getAsJsonObject().get("lineUuid").getAsString());
            JsonElement type = p.getAsJsonObject().get("type");
            List<List<String>> order = new java.util.ArrayList<>(l.stations);
            if (type != null && "2".equals(type.getAsString())) java.util.Collections.reverse(order);
            JsonArray list = new JsonArray();
            for (List<String> v : order) {
                JsonObject o = new JsonObject();
                o.addProperty("stationUuid", v.get(0));
                o.addProperty("stationName", v.get(1));
                o.addProperty("lng", v.get(2));
                o.addProperty("lat", v.get(3));
                o.addProperty("seq", String.valueOf(list.size() + 1));
                o.addProperty("stationType", "2");
                o.addProperty("lineUuid", l.lineUuid);
                o.addProperty("dispatchAreaUuid", area(l, Double.parseDouble(v.get(3)), Double.parseDouble(v.get(2))));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("lineStationList", list);
            out.add(o);
        }
        return out;
    }

    /** The operating areas of the lines ("a,b"), one entry a line. */
    private JsonArray operationArea(String uuids) {
        JsonArray out = new JsonArray();
        for (String id : uuids.split(",")) {
            JsonArray shapes = new JsonArray();
            for (String a : line(id).areas) {
                JsonObject o = new JsonObject();
                o.addProperty("dispatchAreaType", "1");
                o.addProperty("tbaLngLat", a);
                shapes.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("dispatchAreaList", shapes);
            out.add(o);
        }
        return out;
    }

    /** The id of the line's area holding the point, "" when none (ray casting over "lng,lat;..."). */
    private static String area(Line l, double lat, double lng) {
        for (int i = 0; i < l.areas.size(); i++) {
            String[] pts = l.areas.get(i).split(";");
            boolean in = false;
            for (int a = 0, b = pts.length - 1; a < pts.length; b = a++) {
                String[] p = pts[a].split(","), q = pts[b].split(",");
                double x1 = Double.parseDouble(p[0]), y1 = Double.parseDouble(p[1]), x2 = Double.parseDouble(q[0]), y2 = Double.parseDouble(q[1]);
                if ((y1 > lat) != (y2 > lat) && lng < (x2 - x1) * (lat - y1) / (y2 - y1) + x1) in = !in;
            }
            if (in) return l.lineUuid + "-A" + (i + 1);
        }
        return "";
    }

    /** The boarding ("up") or alighting ("down") station of an order; its point, when sent, must lie in the line's operating area. */
    private String inArea(BackendServer.Call c, String end) {
        String lat = c.str(end + "Lat"), lng = c.str(end + "Lng");
        if (!lat.isEmpty() && !lng.isEmpty() && area(line(c.str("lineId")), Double.parseDouble(lat), Double.parseDouble(lng)).isEmpty())
            throw fail(("up".equals(end) ? "上车" : "下车") + "站点不在运营区内");
        return c.str(end + "StationId");
    }
}
