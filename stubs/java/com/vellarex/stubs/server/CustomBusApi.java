// Stands in for the app server's customized-bus service (custom/...): page cards, custom lines with stations, shifts and seats over dates,
// ticket orders, micro-bus orders, line recruitment and appointments.
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Custom lines from custom.json over the city stations of city.json. Seats are kept per ticket
 * (line, direction, date, shift or period) and sold by orders; state lives in memory.
 * Stations of a line: stationType 1 boarding, 2 alighting, 3 both; the down direction runs them
 * backwards with boarding and alighting swapped. Prices are in fen.
 */
public final class CustomBusApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One custom line of the seed. */
    static final class Line {
        String lineUuid, lineName, lineType, lineClass, dispatchType, directionType, ticketType, baseAmount = "";
        String upDistance, downDistance, upDuration, downDuration;
        int allowSearchMaxDays, allowBuyMaxDays, allowSingleMaxNum, seats, price, discountPrice, baseCount;
        List<String> shifts, plates;
        List<List<String>> stations;
    }

    /** An order of this service, kept for its user. */
    public static final class Order {
        public String orderUuid, orderNumber, orderType, orderTypeDisplay, orderStatus = "1", orderStatusDisplay = "待支付";
        public String createTime, realPrice, totalPrice, lineUuid, otherInfo = "", userUuid;
        /** The bought boarding and alighting stations of a ticket order. */
        public String upStationUuid, downStationUuid;
        public List<String> ticketIds = new ArrayList<>();
        public int passengers;
    }

    private final JsonObject seed = Seed.json("custom.json");
    private final Map<String, Line> lines = new LinkedHashMap<>();
    /** Seats sold per ticket id. */
    private final Map<String, Integer> sold = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Makes a new unpaid order payable (set by the order service). */
    java.util.function.Consumer<Order> payable = o -> { };
    /** Sign-ups of recruit lines: lineUuid -> (userUuid -> riders). */
    private final Map<String, Map<String, Integer>> applications = new HashMap<>();
    /** Recruits users started: recruitUuid -> recruit, with the users who joined. */
    private final Map<String, JsonObject> recruits = new LinkedHashMap<>();
    private final Map<String, List<String>> recruitUsers = new HashMap<>();
    /** Bookings: recordUuid -> record (with userUuid, planUuid, day, cancelled). */
    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(1000);

    CustomBusApi() {
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            Line l = Seed.GSON.fromJson(e, Line.class);
            lines.put(l.lineUuid, l);
        }
    }

    void register(BackendServer s) {
        s.on("custom/pageList", c -> seed.getAsJsonArray("cards").deepCopy());
        s.on("custom/pageLineList", c -> pageLines(c.str("cardId")));
        s.on("custom/getDynamicCarLines", c -> linesOf(c.str("lineUuid").split(",")));
        s.on("custom/lineSearch", c -> search(c.str("keyword")));
        s.on("custom/getLineStation", c -> stations(line(c.str("lineUuid")), c.str("type")));
        s.on("custom/lineTracePoint", c -> trace(line(c.str("lineUuid")), c.str("type")));
        s.on("custom/lineBusPlateNumByLineInfo", c -> lineJson(byPlate(c.str("verifyCode"))));
        s.on("custom/linePriceInfo", c -> price(c));
        s.on("custom/changelessLineShiftTicket", c -> dayTickets(line(c.str("lineUuid")), c.str("direction"), c.str("realDay")));
        s.on("custom/shiftInfo", c -> shiftTimes(line(c.str("lineUuid"))));
        s.on("custom/shiftLineSellFirstDate", c -> { line(c.str("lineUuid")); return LocalDate.now().toString(); });
        s.on("custom/shiftTicket", c -> shiftTickets(c));
        s.on("custom/flowScheduleLineTicket", c -> flowTickets(c));
        s.on("custom/lineTicket", c -> periodTickets(line(c.str("lineUuid")), c.str("lineDrivingDirection")));
        s.on("custom/scanChangeless", c -> scan(c.str("verifyCode")));
        s.on("custom/changelessOrderBy", this::order);
        s.on("custom/fixedCalculatePrice", this::fixedPrice);
        s.on("custom/lineNoShiftOrder", this::noShiftOrder);
        s.on("custom/recruitLineInfo", this::recruitProgress);
        s.on("custom/applyLaunch", this::applyLaunch);
        s.on("custom/detectionRecruit", this::detectRecruits);
        s.on("custom/launchRecruit", this::launchRecruit);
        s.on("custom/originateRecruitInfo", this::recruitInfo);
        s.on("custom/shareUrlInfo", c -> share(recruit(c.str("recruitUuid"))));
        s.on("custom/putResponse", this::joinRecruit);
        s.on("custom/originateRecruits", this::myRecruits);
        s.on("custom/bookingList", c -> appointment(c.str("appointmentName")).getAsJsonArray("nodes"));
        s.on("custom/appointmentPlan", c -> plans(c.str("treeUuid")));
        s.on("custom/bookingSubmit", this::book);
        s.on("custom/bookingMyList", this::myBookings);
        s.on("custom/bookingMyListCancel", this::cancelBooking);
    }

    // ---- lines and stations

    Line line(String uuid) {
        Line l = lines.get(uuid);
        if (l == null) throw BackendServer.fail("线路不存在");
        return l;
    }

    private Line byPlate(String plate) {
        for (Line l : lines.values()) if (l.plates.contains(plate)) return l;
        throw BackendServer.fail("未找到该车辆的线路");
    }

    /** The line as DynamicCarLinesResponse. */
    JsonObject lineJson(Line l) {
        List<JsonObject> up = stations(l, "1");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"lineUuid", "lineName", "lineType", "lineClass", "dispatchType", "directionType", "ticketType",
                "upDistance", "downDistance", "upDuration", "downDuration", "baseAmount"}) {
            try {
                o.addProperty(k, (String) Line.class.getDeclaredField(k).get(l));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        o.addProperty("lineStatus", "1");
        o.addProperty("runningMode", "1");
        o.addProperty("isNeedRealName", 0);
        o.addProperty("ticketAgreement", "");
        o.addProperty("baseCount", String.valueOf(l.baseCount));
        o.addProperty("allowSearchMaxDays", l.allowSearchMaxDays);
        o.addProperty("allowBuyMaxDays", l.allowBuyMaxDays);
        o.addProperty("allowSingleMaxNum", l.allowSingleMaxNum);
        o.addProperty("upOriginatingStationName", up.get(0).get("stationName").getAsString());
        o.addProperty("upTerminalStationName", up.get(up.size() - 1).get("stationName").getAsString());
        if (!l.shifts.isEmpty()) {
            o.addProperty("upFirstBusTime", l.shifts.get(0));
            o.addProperty("upLastBusTime", l.shifts.get(l.shifts.size() - 1));
            o.addProperty("downLastBusTime", l.shifts.get(l.shifts.size() - 1));
        }
        return o;
    }

    private List<JsonObject> linesOf(String[] uuids) {
        List<JsonObject> list = new ArrayList<>();
        for (String u : uuids) if (lines.containsKey(u)) list.add(lineJson(lines.get(u)));
        return list;
    }

    /** PageTagInfo items of a card. */
    private JsonArray pageLines(String cardId) {
        JsonArray tags = seed.getAsJsonObject("tags").getAsJsonArray(cardId);
        if (tags == null) throw BackendServer.fail("页卡不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : tags) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("tagName", t.get("tagName").getAsString());
            o.addProperty("tagLabel", t.get("tagLabel").getAsString());
            JsonArray arr = new JsonArray();
            for (JsonElement u : t.getAsJsonArray("lines")) arr.add(lineJson(line(u.getAsString())));
            o.add("lineArray", arr);
            out.add(o);
        }
        return out;
    }

    /** Uuids of the lines whose name or one of whose stations contains the keyword. */
    private List<String> search(String keyword) {
        List<String> found = new ArrayList<>();
        if (keyword.isEmpty()) return found;
        for (Line l : lines.values()) {
            boolean hit = l.lineName.contains(keyword);
            for (JsonObject s : stations(l, "1")) hit |= s.get("stationName").getAsString().contains(keyword);
            if (hit) found.add(l.lineUuid);
        }
        return found;
    }

    /** Stations in riding order; direction "2" runs backwards with boarding/alighting swapped. */
    List<JsonObject> stations(Line l, String direction) {
        boolean down = "2".equals(direction);
        List<List<String>> order = new ArrayList<>(l.stations);
        if (down) Collections.reverse(order);
        List<JsonObject> list = new ArrayList<>();
        for (List<String> st : order) {
            Seed.Station s = Seed.city().station(st.get(0));
            String type = st.get(1);
            if (down && !"3".equals(type)) type = "1".equals(type) ? "2" : "1";
            JsonObject o = new JsonObject();
            o.addProperty("stationUuid", s.stationId);
            o.addProperty("lat", String.valueOf(s.lat));
            o.addProperty("lng", String.valueOf(s.lng));
            JsonArray photos = seed.getAsJsonObject("stationPhotos").getAsJsonArray(s.stationId);
            o.add("photos", photos == null ? new JsonArray() : photos.deepCopy());
            o.addProperty("stationClass", "");
            o.addProperty("stationType", type);
            o.addProperty("stationName", s.stationName);
            o.addProperty("seq", String.valueOf(list.size() + 1));
            o.addProperty("lineUuid", l.lineUuid);
            list.add(o);
        }
        return list;
    }

    private List<Map<String, String>> trace(Line l, String direction) {
        List<Map<String, String>> points = new ArrayList<>();
        for (JsonObject s : stations(l, direction)) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("lat", s.get("lat").getAsString());
            p.put("lng", s.get("lng").getAsString());
            points.add(p);
        }
        return points;
    }

    /** Checks a boarding/alighting pair of the line; returns the number of stations ridden. */
    private int checkStations(Line l, String direction, String up, String down) {
        int ui = -1, di = -1;
        List<JsonObject> list = stations(l, direction);
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).get("stationUuid").getAsString(), type = list.get(i).get("stationType").getAsString();
            if (id.equals(up) && !"2".equals(type)) ui = i;
            if (id.equals(down) && !"1".equals(type)) di = i;
        }
        if (ui < 0) throw BackendServer.fail("上车站点不可用");
        if (di < 0) throw BackendServer.fail("下车站点不可用");
        if (di <= ui) throw BackendServer.fail("下车站点必须在上车站点之后");
        return di - ui;
    }

    /** LinePriceInfoRequest: one fare entry between the two stations (a flat fare per line). */
    private List<Map<String, String>> price(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        checkStations(l, c.str("direction"), c.str("upStationUuid"), c.str("downStationUuid"));
        return Collections.singletonList(Collections.singletonMap("originalPrice", String.valueOf(l.discountPrice)));
    }

    // ---- tickets: ids are lineUuid|direction|date|shift (shift "" for flow tickets, Pn for an n-day period)

    private static String dir(String d) {
        return "2".equals(d) ? "2" : "1";
    }

    /** The days tickets may be sold for: today and allowSearchMaxDays - 1 days after. */
    private static boolean onSale(Line l, LocalDate day) {
        LocalDate today = LocalDate.now();
        return !day.isBefore(today) && day.isBefore(today.plusDays(Math.max(1, l.allowSearchMaxDays)));
    }

    private JsonObject ticket(Line l, String direction, LocalDate day, String shift, String name, int original, int discount, int seats, String end) {
        String id = l.lineUuid + "|" + dir(direction) + "|" + DAY.format(day) + "|" + shift;
        boolean departed = shift.contains(":") && LocalDateTime.now().isAfter(LocalDateTime.parse(DAY.format(day) + "T" + shift));
        JsonObject t = new JsonObject();
        t.addProperty("ticketId", id);
        t.addProperty("ticketName", name);
        t.addProperty("shiftId", l.lineUuid + "|" + dir(direction) + "|" + shift);
        t.addProperty("shiftTime", shift.contains(":") ? shift : "");
        t.addProperty("shiftStatus", departed ? "1" : "0");
        t.addProperty("shiftStatusExplain", departed ? "已发车" : "正常售票");
        t.addProperty("date", DAY.format(day));
        t.addProperty("serviceDate", LocalDateTime.parse(DAY.format(day) + "T" + (shift.contains(":") ? shift : "00:00")).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        t.addProperty("directionType", dir(direction));
        t.addProperty("originalPrice", original);
        t.addProperty("discountPrice", discount);
        t.addProperty("ticketSurplus", String.valueOf(Math.max(0, seats - sold.getOrDefault(id, 0))));
        t.addProperty("startUseTime", DAY.format(day) + " " + (shift.contains(":") ? shift : "00:00") + ":00");
        t.addProperty("endUseTime", end);
        t.addProperty("useTimeAlias", shift.startsWith("P") ? shift.substring(1) + "天有效" : "");
        return t;
    }

    private JsonObject shiftTicket(Line l, String direction, LocalDate day, String shift) {
        return ticket(l, direction, day, shift, l.lineName + " " + shift, l.price, l.discountPrice, l.seats, DAY.format(day) + " " + shift + ":00");
    }

    /** ShiftTicketFromDayRequest: every shift of one day. */
    private List<JsonObject> dayTickets(Line l, String direction, String realDay) {
        LocalDate day = LocalDate.parse(realDay);
        List<JsonObject> list = new ArrayList<>();
        if (!onSale(l, day)) return list;
        for (String s : l.shifts) list.add(shiftTicket(l, direction, day, s));
        return list;
    }

    private List<Map<String, String>> shiftTimes(Line l) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String s : l.shifts) list.add(Collections.singletonMap("shiftTime", s));
        return list;
    }

    /** ShiftSectionTicketRequest: one shift on each sale day from now to maxSearchDate. */
    private List<JsonObject> shiftTickets(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        if (!l.shifts.contains(c.str("shiftTime"))) throw BackendServer.fail("班次不存在");
        List<JsonObject> list = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(c.str("now").substring(0, 10)); !d.isAfter(LocalDate.parse(c.str("maxSearchDate").substring(0, 10))); d = d.plusDays(1)) {
            if (onSale(l, d)) list.add(shiftTicket(l, c.str("direction"), d, c.str("shiftTime")));
        }
        return list;
    }

    /** FlowScheduleLineTicketRequest: one ticket a sale day (any shift of the day), seats for all shifts. */
    private List<JsonObject> flowTickets(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        checkStations(l, c.str("lineDrivingDirection"), c.str("orderStartStationUuid"), c.str("orderEndStationUuid"));
        List<JsonObject> list = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(c.str("startOrderDate").substring(0, 10)); !d.isAfter(LocalDate.parse(c.str("endOrderDate").substring(0, 10))); d = d.plusDays(1)) {
            if (onSale(l, d)) list.add(ticket(l, c.str("lineDrivingDirection"), d, "", l.lineName + " 当日票", l.price, l.discountPrice,
                    l.seats * Math.max(1, l.shifts.size()), DAY.format(d) + " 23:59"));
        }
        return list;
    }

    /** Period tickets from today: a 7-day ticket at a quarter of the 30-day price, and the 30-day ticket. */
    private List<JsonObject> periodTickets(Line l, String direction) {
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (int days : new int[]{7, 30}) {
            int f = days == 7 ? 4 : 1;
            list.add(ticket(l, direction, today, "P" + days, l.lineName + (days == 7 ? " 周票" : " 月票"), l.price / f, l.discountPrice / f, l.seats,
                    DAY.format(today.plusDays(days - 1)) + " 23:59:59"));
        }
        return list;
    }

    /** The ticket a ticket id names, as sold today (fails when it is not on sale). */
    private JsonObject findTicket(String ticketId) {
        String[] p = ticketId.split("\\|", -1);
        if (p.length != 4) throw BackendServer.fail("车票不存在");
        Line l = line(p[0]);
        LocalDate day = LocalDate.parse(p[2]);
        JsonObject t;
        if (p[3].startsWith("P")) {
            t = null;
            for (JsonObject o : periodTickets(l, p[1])) if (o.get("ticketId").getAsString().equals(ticketId)) t = o;
        } else if (p[3].isEmpty()) {
            t = onSale(l, day) && "2".equals(l.dispatchType) ? ticket(l, p[1], day, "", l.lineName + " 当日票", l.price, l.discountPrice,
                    l.seats * Math.max(1, l.shifts.size()), p[2] + " 23:59") : null;
        } else {
            t = onSale(l, day) && l.shifts.contains(p[3]) ? shiftTicket(l, p[1], day, p[3]) : null;
        }
        if (t == null) throw BackendServer.fail("该车票已停售");
        return t;
    }

    /** ScanRequestTicket (bus plate): the bus's line and its next shift today. */
    private JsonObject scan(String plate) {
        Line l = byPlate(plate);
        String now = LocalDateTime.now().toLocalTime().toString();
        String shift = null;
        for (String s : l.shifts) if (shift == null && s.compareTo(now) >= 0) shift = s;
        if (shift == null) throw BackendServer.fail("今日班次已结束");
        List<JsonObject> st = stations(l, "1");
        JsonObject o = new JsonObject();
        o.add("lineInfo", lineJson(l));
        o.add("shiftTicket", shiftTicket(l, "1", LocalDate.now(), shift));
        o.add("firstStation", st.get(0));
        o.add("lastStation", st.get(st.size() - 1));
        o.addProperty("direction", "1");
        return o;
    }

    // ---- orders

    private Order newOrder(Accounts.Account user, String type, String display, Line l, int passengers, int fen) {
        Order o = new Order();
        o.orderUuid = "CO" + serial.incrementAndGet();
        o.orderNumber = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + o.orderUuid.substring(2);
        o.orderType = type;
        o.orderTypeDisplay = display;
        o.createTime = TIME.format(LocalDateTime.now());
        o.realPrice = o.totalPrice = String.valueOf(fen);
        o.lineUuid = l.lineUuid;
        o.userUuid = user.userUuid;
        o.passengers = passengers;
        orders.put(o.orderUuid, o);
        payable.accept(o);
        return o;
    }

    private static Map<String, String> orderBy(Order o) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("orderId", o.orderUuid);
        m.put("realCost", o.realPrice);
        return m;
    }

    /** Riders of an order: 1 to the line's allowSingleMaxNum. */
    private static int riders(Line l, int n) {
        if (n < 1) throw BackendServer.fail("请选择乘车人数");
        if (n > l.allowSingleMaxNum) throw BackendServer.fail("单次购买人数不能超过" + l.allowSingleMaxNum + "人");
        return n;
    }

    /** The amount the client sends in yuan must be the server's amount in fen. */
    private static void checkMoney(String yuan, int fen) {
        double sent;
        try {
            sent = Double.parseDouble(yuan);
        } catch (NumberFormatException e) {
            throw BackendServer.fail("订单金额有误");
        }
        if (Math.round(sent * 100) != fen) throw BackendServer.fail("订单金额有误");
    }

    /** ChangelessOrderByRequest: every ticket for every passenger; seats are taken at once. */
    private Map<String, String> order(BackendServer.Call c) {
        Accounts.Account user = c.user();
        Line l = line(c.str("lineUuid"));
        checkStations(l, c.str("ticketSalesModel"), c.str("startStationUuid"), c.str("endStationUuid"));
        int n = riders(l, c.body.getAsJsonArray("passengers") == null ? 0 : c.body.getAsJsonArray("passengers").size());
        JsonArray list = c.body.getAsJsonArray("ticketList");
        if (list == null || list.size() == 0) throw BackendServer.fail("请选择车票");
        List<String> ids = new ArrayList<>();
        int fen = 0;
        for (JsonElement e : list) {
            String id = e.getAsJsonObject().get("ticketId").getAsString();
            JsonObject t = findTicket(id);
            if (!id.startsWith(l.lineUuid + "|") || ids.contains(id)) throw BackendServer.fail("车票有误");
            if (Integer.parseInt(t.get("ticketSurplus").getAsString()) < n) throw BackendServer.fail(t.get("date").getAsString() + " 余票不足");
            ids.add(id);
            fen += t.get("discountPrice").getAsInt() * n;
        }
        checkMoney(c.str("money"), fen);
        for (String id : ids) sold.merge(id, n, Integer::sum);
        Order o = newOrder(user, "1", "定制公交", l, n, fen);
        o.ticketIds = ids;
        o.upStationUuid = c.str("startStationUuid");
        o.downStationUuid = c.str("endStationUuid");
        return orderBy(o);
    }

    /** ChangelessOrderByRequest priced before ordering, in yuan: the full fare, the discount and what is paid. */
    private Map<String, String> fixedPrice(BackendServer.Call c) {
        Line l = line(c.str("lineUuid"));
        int n = riders(l, c.body.getAsJsonArray("passengers") == null ? 0 : c.body.getAsJsonArray("passengers").size());
        JsonArray list = c.body.getAsJsonArray("ticketList");
        if (list == null || list.size() == 0) throw BackendServer.fail("请选择车票");
        int total = 0, real = 0;
        for (JsonElement e : list) {
            JsonObject t = findTicket(e.getAsJsonObject().get("ticketId").getAsString());
            total += t.get("originalPrice").getAsInt() * n;
            real += t.get("discountPrice").getAsInt() * n;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("totalPrice", BigDecimal.valueOf(total, 2).toPlainString());
        m.put("discountPrice", BigDecimal.valueOf(total - real, 2).toPlainString());
        m.put("realPrice", BigDecimal.valueOf(real, 2).toPlainString());
        return m;
    }

    /** NoShiftOrderRequest (micro-bus): station uuids come in the …Latitude fields, perPrice in yuan. */
    private Map<String, String> noShiftOrder(BackendServer.Call c) {
        Accounts.Account user = c.user();
        Line l = line(c.str("lineUuid"));
        if (!"8".equals(l.lineClass)) throw BackendServer.fail("该线路不支持随车购票");
        checkStations(l, c.str("lineType"), c.str("upLatitude"), c.str("getOffLatitude"));
        int n = riders(l, c.body.getAsJsonArray("passengerList") == null ? 0 : c.body.getAsJsonArray("passengerList").size());
        checkMoney(c.str("perPrice"), l.discountPrice);
        Order o = newOrder(user, "50", "微公交", l, n, l.discountPrice * n);
        o.otherInfo = c.str("otherInfo");
        // the ride's page hands realCost straight to the cashier, which shows yuan
        Map<String, String> m = orderBy(o);
        m.put("realCost", PayApi.yuan(l.discountPrice * n));
        return m;
    }

    /** Frees seats of a ticket (refunds). */
    public void release(String ticketId, int n) {
        sold.merge(ticketId, -n, Integer::sum);
    }

    /** Seats sold of a ticket (for the other services' order and refund views). */
    public int soldSeats(String ticketId) {
        return sold.getOrDefault(ticketId, 0);
    }

    // ---- recruitment

    private int enrolment(String lineUuid) {
        int n = 0;
        for (int v : applications.getOrDefault(lineUuid, Collections.emptyMap()).values()) n += v;
        return n;
    }

    private List<Map<String, String>> recruitProgress(BackendServer.Call c) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonArray ids = c.body.getAsJsonArray("recruitList");
        if (ids == null) return list;
        for (JsonElement e : ids) {
            Line l = lines.get(e.getAsString());
            if (l == null || !"1100".equals(l.lineType)) continue;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("lineUuid", l.lineUuid);
            m.put("advancedTicket", String.valueOf(l.discountPrice));
            m.put("enrolment", String.valueOf(enrolment(l.lineUuid)));
            list.add(m);
        }
        return list;
    }

    /** ApplyLaunchQRequest: signs the caller up for a recruit line with `number` riders, up to baseCount in all. */
    private String applyLaunch(BackendServer.Call c) {
        Accounts.Account user = c.user();
        Line l = line(c.str("lineUuid"));
        if (!"1100".equals(l.lineType)) throw BackendServer.fail("该线路不在招募中");
        checkStations(l, "1", c.str("upStationId"), c.str("downStationId"));
        if (c.str("goTime1").isEmpty() || "null".equals(c.str("goTime1"))) throw BackendServer.fail("请选择出发时间");
        int n = riders(l, parseInt(c.str("number")));
        Map<String, Integer> users = applications.computeIfAbsent(l.lineUuid, k -> new LinkedHashMap<>());
        if (users.containsKey(user.userUuid)) throw BackendServer.fail("您已报名该线路");
        if (enrolment(l.lineUuid) + n > l.baseCount) throw BackendServer.fail("报名人数已满");
        users.put(user.userUuid, n);
        return "AP" + serial.incrementAndGet();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject recruit(String uuid) {
        JsonObject r = recruits.get(uuid);
        if (r == null) throw BackendServer.fail("招募不存在");
        return r;
    }

    /** DetectionRecruitRequest: recruits whose both ends lie within 1 km of the asked ends. */
    private Map<String, List<JsonObject>> detectRecruits(BackendServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        double upLat = Double.parseDouble(c.str("upLat")), upLng = Double.parseDouble(c.str("upLng"));
        double downLat = Double.parseDouble(c.str("downLat")), downLng = Double.parseDouble(c.str("downLng"));
        for (JsonObject r : recruits.values()) {
            if (Seed.meters(upLat, upLng, r.get("upLat").getAsDouble(), r.get("upLng").getAsDouble()) <= 1000
                    && Seed.meters(downLat, downLng, r.get("downLat").getAsDouble(), r.get("downLng").getAsDouble()) <= 1000) {
                found.add(r.deepCopy());
            }
        }
        int size = Math.max(1, parseInt(c.str("pageSize"))), from = (Math.max(1, parseInt(c.str("pageNum"))) - 1) * size;
        return Collections.singletonMap("list", new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
    }

    /** LaunchRecruitRequest: a new recruit; its originator counts as its first rider. */
    private String launchRecruit(BackendServer.Call c) {
        Accounts.Account user = c.user();
        if (c.str("upName").isEmpty() || c.str("downName").isEmpty()) throw BackendServer.fail("请选择上下车地点");
        if (c.str("goTime").isEmpty()) throw BackendServer.fail("请选择出发时间");
        JsonObject r = new JsonObject();
        String uuid = "RC" + serial.incrementAndGet();
        r.addProperty("recruitUuid", uuid);
        r.addProperty("createTime", TIME.format(LocalDateTime.now()));
        for (String k : new String[]{"upLat", "upLng", "downLat", "downLng", "goTime"}) r.addProperty(k, c.str(k));
        r.addProperty("upStationName", c.str("upName"));
        r.addProperty("downStationName", c.str("downName"));
        r.addProperty("phone", user.phone);
        r.addProperty("enrolment", "1");
        recruits.put(uuid, r);
        recruitUsers.put(uuid, new ArrayList<>(Collections.singletonList(user.userUuid)));
        return uuid;
    }

    /** The recruits the caller launched (a recruit's first rider is its originator). */
    private Map<String, List<JsonObject>> myRecruits(BackendServer.Call c) {
        Accounts.Account user = c.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : recruits.values()) {
            if (recruitUsers.get(r.get("recruitUuid").getAsString()).get(0).equals(user.userUuid)) mine.add(r.deepCopy());
        }
        return Collections.singletonMap("list", mine);
    }

    private JsonObject recruitInfo(BackendServer.Call c) {
        JsonObject r = recruit(c.str("recruitUuid"));
        JsonArray points = new JsonArray();
        for (String end : new String[]{"up", "down"}) {
            JsonObject p = new JsonObject();
            p.addProperty("lat", r.get(end + "Lat").getAsString());
            p.addProperty("lng", r.get(end + "Lng").getAsString());
            points.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("pointList", points);
        Accounts.Account user = c.token == null ? null : c.user();
        o.addProperty("joinStatus", user != null && recruitUsers.get(r.get("recruitUuid").getAsString()).contains(user.userUuid) ? "1" : "0");
        return o;
    }

    private Map<String, String> share(JsonObject r) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("url", "h5/recruit?recruitUuid=" + r.get("recruitUuid").getAsString());
        m.put("title", "线路招募：" + r.get("upStationName").getAsString() + " - " + r.get("downStationName").getAsString());
        m.put("photoUrl", "");
        m.put("content", r.get("enrolment").getAsString() + "人已报名，一起开通这条定制线路");
        return m;
    }

    /** ParticipateInRecruitmentRequest: the caller joins a recruit once. */
    private Object joinRecruit(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject r = recruit(c.str("recruitUuid"));
        List<String> users = recruitUsers.get(c.str("recruitUuid"));
        if (users.contains(user.userUuid)) throw BackendServer.fail("您已报名");
        users.add(user.userUuid);
        r.addProperty("enrolment", String.valueOf(users.size()));
        return null;
    }

    // ---- appointments: plan uuids are optionUuid|date|slot index

    private JsonObject appointment(String name) {
        for (JsonElement e : seed.getAsJsonArray("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("appointmentName").getAsString().equals(name) || a.get("appointmentUuid").getAsString().equals(name)) {
                JsonObject copy = a.deepCopy();
                for (JsonElement n : copy.getAsJsonArray("nodes")) n.getAsJsonObject().addProperty("appointmentUuid", a.get("appointmentUuid").getAsString());
                return copy;
            }
        }
        throw BackendServer.fail("预约项目不存在");
    }

    /** The appointment one of whose options is optionUuid. */
    private JsonObject appointmentOf(String optionUuid) {
        for (JsonElement e : seed.getAsJsonArray("appointments")) {
            for (JsonElement n : e.getAsJsonObject().getAsJsonArray("nodes")) {
                JsonArray kids = n.getAsJsonObject().getAsJsonArray("childNodes");
                if (kids != null) for (JsonElement k : kids) if (k.getAsJsonObject().get("treeUuid").getAsString().equals(optionUuid)) return e.getAsJsonObject();
            }
        }
        throw BackendServer.fail("预约选项不存在");
    }

    private int booked(String planUuid) {
        int n = 0;
        for (JsonObject b : bookings.values()) if (b.get("planUuid").getAsString().equals(planUuid) && !b.get("cancelled").getAsBoolean()) n++;
        return n;
    }

    /** Dates from tomorrow for `days` days, each with its slots; status "0" bookable, "2" full. */
    private List<Map<String, Object>> plans(String optionUuid) {
        JsonObject a = appointmentOf(optionUuid);
        int capacity = a.get("capacity").getAsInt();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int d = 1; d <= a.get("days").getAsInt(); d++) {
            String day = DAY.format(LocalDate.now().plusDays(d));
            List<Map<String, Object>> items = new ArrayList<>();
            JsonArray slots = a.getAsJsonArray("slots");
            for (int i = 0; i < slots.size(); i++) {
                Map<String, Object> s = new LinkedHashMap<>();
                String plan = optionUuid + "|" + day + "|" + i;
                s.put("appointmentDate", day);
                s.put("interval", slots.get(i).getAsString());
                s.put("planUuid", plan);
                s.put("status", booked(plan) < capacity ? "0" : "2");
                items.add(s);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appointmentDate", day);
            m.put("status", "0");
            m.put("item", items);
            list.add(m);
        }
        return list;
    }

    /** BookingInputSubmitData: a booking of a free slot, with the form answered. */
    private String book(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject a = appointment(c.str("appointmentUuid"));
        if (!c.str("phone").matches("1\\d{10}")) throw BackendServer.fail("请输入正确的联系人电话");
        if (c.str("name").trim().isEmpty()) throw BackendServer.fail("请输入联系人");
        String[] plan = c.str("planUuid").split("\\|");
        if (plan.length != 3) throw BackendServer.fail("请选择预约时间");
        JsonObject owner = appointmentOf(plan[0]);
        LocalDate day = LocalDate.parse(plan[1]);
        int slot = parseInt(plan[2]);
        if (!owner.get("appointmentUuid").equals(a.get("appointmentUuid")) || slot < 0 || slot >= a.getAsJsonArray("slots").size()
                || !day.isAfter(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(a.get("days").getAsInt()))) {
            throw BackendServer.fail("预约时间不可用");
        }
        if (booked(c.str("planUuid")) >= a.get("capacity").getAsInt()) throw BackendServer.fail("该时段已约满");
        JsonArray form = new JsonArray();
        JsonArray sent = c.body.getAsJsonArray("form");
        for (JsonElement n : a.getAsJsonArray("nodes")) {
            JsonObject node = n.getAsJsonObject();
            String value = null;
            if (sent != null) for (JsonElement f : sent) {
                JsonObject fo = f.getAsJsonObject();
                if (fo.get("treeUuid").getAsString().equals(node.get("treeUuid").getAsString())) value = fo.get("value").getAsString();
            }
            if (value == null) throw BackendServer.fail(node.get("fieldMessage").getAsString());
            JsonArray kids = node.getAsJsonArray("childNodes");
            if (kids != null) for (JsonElement k : kids) {
                if (k.getAsJsonObject().get("treeUuid").getAsString().equals(value)) value = k.getAsJsonObject().get("treeName").getAsString();
            }
            JsonObject kv = new JsonObject();
            kv.addProperty("key", node.get("treeName").getAsString());
            kv.addProperty("value", value);
            form.add(kv);
        }
        JsonObject b = new JsonObject();
        String uuid = "BK" + serial.incrementAndGet();
        b.addProperty("recordUuid", uuid);
        b.addProperty("appointmentName", a.get("appointmentName").getAsString());
        b.addProperty("createTime", TIME.format(LocalDateTime.now()));
        b.addProperty("interval", plan[1] + " " + a.getAsJsonArray("slots").get(slot).getAsString());
        b.addProperty("mobile", c.str("phone"));
        b.add("dynamicFormData", form);
        b.addProperty("userUuid", user.userUuid);
        b.addProperty("planUuid", c.str("planUuid"));
        b.addProperty("day", plan[1]);
        b.addProperty("cancelled", false);
        bookings.put(uuid, b);
        return uuid;
    }

    /** status "0": not started (the day is still ahead, not cancelled); "1": ended or cancelled. Newest first, paged. */
    private List<JsonObject> myBookings(BackendServer.Call c) {
        Accounts.Account user = c.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings.values()) {
            if (!b.get("userUuid").getAsString().equals(user.userUuid)) continue;
            boolean ahead = !b.get("cancelled").getAsBoolean() && !LocalDate.parse(b.get("day").getAsString()).isBefore(LocalDate.now());
            if (ahead == "0".equals(c.str("status"))) list.add(0, b.deepCopy());
        }
        int size = Math.max(1, parseInt(c.str("pageSize"))), from = (Math.max(1, parseInt(c.str("pageNum"))) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private Object cancelBooking(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject b = bookings.get(c.str("recordUuid"));
        if (b == null || !b.get("userUuid").getAsString().equals(user.userUuid)) throw BackendServer.fail("预约不存在");
        if (b.get("cancelled").getAsBoolean()) throw BackendServer.fail("预约已取消");
        b.addProperty("cancelled", true);
        return null;
    }
}
