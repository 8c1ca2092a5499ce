// Stands in for the app server's ride services of bought tickets (custom/...): the shift a ticket rides (driver, bus, status), the
// bus's live position and arrival estimate, and the SMS arrival-notice subscription of a ticket (custom/subscribeOrderBuy, config/...).
package com.vellarex.stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A bus runs each shift that sold tickets, from its departure for the line's duration of that direction, with the line's first
 * plate; its position moves evenly from station to station. A subscription is an order of type 70 for one unused ticket, paid
 * through the pay service; only a paid one can change its phone or be refunded, and only before departure.
 */
public final class TicketApi {
    /** The notice subscription of one ticket, in fen. */
    static final int NOTICE_FEN = 100;
    private static final String[] SURNAMES = {"王", "李", "张", "刘", "陈"};
    private static final String[] SHIFT_STATES = {"", "待排班", "待发车", "运行中", "已完成"};

    private final BackendServer server;
    /** Subscription orders: orderUuid -> {ticket uuid, phone}. */
    private final Map<String, String[]> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(7000);

    /** One ticket of a ticket order: its uuid (orderUuid#n), line, direction and departure. */
    private static final class Ride {
        String uuid, direction;
        CustomBusApi.Line line;
        LocalDateTime departure;
        boolean shift;
    }

    TicketApi(BackendServer s) {
        server = s;
        s.on("custom/shiftTask", c -> shiftTask(ride(c.user(), c.str("ticketId"))));
        s.on("custom/busPosition", c -> position(c.str("busPlateNumber"), LocalDateTime.now()));
        s.on("custom/fixedLineBusTimePredict", c -> predict(c.str("busPlateNumber"), ride(c.user(), c.str("ticketId"))));
        s.on("custom/subscribeOrderBuy", this::buy);
        s.on("config/getSMSSubscriptionOrder", c -> subscriptionJson(c.user(), mine(c, c.str("orderUuid"))));
        s.on("config/subscribeRefund", this::refund);
        s.on("config/subscribeUpdatePhone", this::updatePhone);
    }

    private Ride ride(Accounts.Account user, String uuid) {
        int hash = uuid.lastIndexOf('#');
        CustomBusApi.Order o = hash < 0 ? null : server.custom.orders.get(uuid.substring(0, hash));
        int n = hash < 0 || !uuid.substring(hash + 1).matches("\\d+") ? -1 : Integer.parseInt(uuid.substring(hash + 1));
        if (o == null || user != null && !o.userUuid.equals(user.userUuid) || n < 0 || n >= o.ticketIds.size() * o.passengers
                || !("2".equals(o.orderStatus) || "5".equals(o.orderStatus))) throw BackendServer.fail("车票不存在");
        String[] p = o.ticketIds.get(n / o.passengers).split("\\|", -1);
        Ride r = new Ride();
        r.uuid = uuid;
        r.line = server.custom.line(p[0]);
        r.direction = p[1];
        r.departure = OrderApi.departure(o.ticketIds.get(n / o.passengers));
        r.shift = p[3].matches("\\d\\d:\\d\\d");
        return r;
    }

    /**
     * The trip page 查看行程 opens (GET /file/activity/userTrip/index.html?orderDetailUuid=ticket, without a user): the line, the
     * stations bought, the departure and the state of the shift of each ride of the ticket's order (the link's '#' cuts a
     * ticket, orderUuid#n, to its order).
     */
    String tripPage(String ticket) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的行程</title></head><body>");
        CustomBusApi.Order o = server.custom.orders.get(ticket.split("#")[0]);
        try {
            if (o == null || o.ticketIds.isEmpty() || !o.ticketIds.get(0).contains("|")) throw BackendServer.fail("车票不存在");
            for (int n = 0; n < o.ticketIds.size() * o.passengers; n += o.passengers) {
                String uuid = o.orderUuid + "#" + n;
                Ride r = ride(null, uuid);
                JsonObject line = server.orders.ticketJson(uuid.split("#")).getAsJsonObject("lineTicketInfo");
                String state;
                try {
                    state = SHIFT_STATES[Integer.parseInt(shiftTask(r).get("shiftStatus"))];
                } catch (BackendServer.ApiException e) {
                    state = e.getMessage();
                }
                html.append("<h3>").append(r.line.lineName).append("</h3><p>乘车站：").append(line.get("upStationName").getAsString())
                        .append("</p><p>下车站：").append(line.get("downStationName").getAsString()).append("</p><p>发车时刻：")
                        .append(r.departure.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))).append("</p><p>运营状态：")
                        .append(state).append("</p>");
            }
        } catch (BackendServer.ApiException e) {
            html.append("<p>").append(e.getMessage()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** When the rides of a ticket id end: its shift's arrival at the last station, the end of its day, or of the n days of a period Pn. */
    LocalDateTime rideEnd(String ticketId) {
        String[] p = ticketId.split("\\|", -1);
        LocalDateTime dep = OrderApi.departure(ticketId);
        if (p[3].matches("\\d\\d:\\d\\d")) return dep.plusSeconds(seconds(server.custom.line(p[0]), p[1]));
        return dep.plusDays(p[3].startsWith("P") ? Integer.parseInt(p[3].substring(1)) : 1);
    }

    private static long seconds(CustomBusApi.Line l, String direction) {
        return Long.parseLong("1".equals(direction) ? l.upDuration : l.downDuration);
    }

    // ---- the shift and its bus

    /** TicketShiftTaskInfo: 1 待排班 (a later day, no bus yet), 2 待发车, 3 运行中, 4 已完成. */
    private Map<String, String> shiftTask(Ride r) {
        if (server.orders.isRefunded(r.uuid)) throw BackendServer.fail("车票已退");
        if (!r.shift || r.line.plates.isEmpty()) throw BackendServer.fail("暂无班次信息");
        LocalDateTime now = LocalDateTime.now();
        String status = r.departure.toLocalDate().isAfter(LocalDate.now()) ? "1" : now.isBefore(r.departure) ? "2"
                : now.isBefore(r.departure.plusSeconds(seconds(r.line, r.direction))) ? "3" : "4";
        String plate = "1".equals(status) ? null : r.line.plates.get(0);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("busPlateNumber", plate);
        m.put("driverName", plate == null ? null : SURNAMES[Math.abs(plate.hashCode()) % SURNAMES.length] + "师傅");
        m.put("shiftDate", r.departure.toLocalDate().toString());
        m.put("dispatchTime", r.departure.toLocalTime().toString());
        m.put("shiftStatus", status);
        return m;
    }

    /** The run of the bus at a moment: {direction, departure} of a sold shift of its line under way, or null. */
    private Object[] run(CustomBusApi.Line l, LocalDateTime at) {
        for (CustomBusApi.Order o : server.custom.orders.values()) {
            if (!l.lineUuid.equals(o.lineUuid) || !"2".equals(o.orderStatus)) continue;
            for (String id : o.ticketIds) {
                String[] p = id.split("\\|", -1);
                if (!p[3].matches("\\d\\d:\\d\\d")) continue;
                LocalDateTime dep = OrderApi.departure(id);
                if (!at.isBefore(dep) && at.isBefore(dep.plusSeconds(seconds(l, p[1])))) return new Object[]{p[1], dep};
            }
        }
        return null;
    }

    /** The line of a bus, among the lines of the orders (a bus runs only shifts that sold tickets). */
    private CustomBusApi.Line byPlate(String plate) {
        for (CustomBusApi.Order o : server.custom.orders.values()) {
            CustomBusApi.Line l = o.lineUuid.isEmpty() ? null : server.custom.line(o.lineUuid);
            if (l != null && l.plates != null && l.plates.contains(plate)) return l;
        }
        throw BackendServer.fail("车辆不存在");
    }

    /** BusPositionInfo: status "1" with the position while the bus runs a shift, else "2" without one. */
    Map<String, String> position(String plate, LocalDateTime at) {
        CustomBusApi.Line l = byPlate(plate);
        Object[] run = run(l, at);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("status", run == null ? "2" : "1");
        m.put("busPlateNumber", plate);
        m.put("lat", "");
        m.put("lng", "");
        if (run == null) return m;
        List<JsonObject> st = server.custom.stations(l, (String) run[0]);
        double f = java.time.Duration.between((LocalDateTime) run[1], at).getSeconds() / (double) seconds(l, (String) run[0]) * (st.size() - 1);
        int i = Math.min((int) f, st.size() - 2);
        double t = f - i;
        for (String k : new String[]{"lat", "lng"}) {
            double a = st.get(i).get(k).getAsDouble(), b = st.get(i + 1).get(k).getAsDouble();
            m.put(k, String.format("%.6f", a + (b - a) * t));
        }
        return m;
    }

    /** FixedLineBusTimePredict of the ticket's bus. */
    private Map<String, String> predict(String plate, Ride r) {
        LocalDateTime now = LocalDateTime.now(), end = r.departure.plusSeconds(seconds(r.line, r.direction));
        List<JsonObject> st = server.custom.stations(r.line, r.direction);
        String last = st.get(st.size() - 1).get("stationName").getAsString();
        String msg = now.isBefore(r.departure) ? "车辆未发车" : !now.isBefore(end) ? "车辆已到达" + last
                : "预计" + (java.time.Duration.between(now, end).toMinutes() + 1) + "分钟后到达" + last;
        if (!r.line.plates.contains(plate)) msg = "暂无车辆信息";
        return Map.of("msg", msg);
    }

    // ---- SMS arrival notices

    private String subscription(String ticketUuid) {
        for (Map.Entry<String, String[]> e : subscriptions.entrySet()) {
            String s = server.custom.orders.get(e.getKey()).orderStatus;
            if (e.getValue()[0].equals(ticketUuid) && ("1".equals(s) || "2".equals(s))) return e.getKey();
        }
        return null;
    }

    /** The subscribeInfo of an unused ticket's JSON (see OrderApi.ticketJson). */
    void notice(JsonObject ticket, String uuid, String status) {
        if (!"1".equals(status)) return;
        String sub = subscription(uuid);
        JsonObject i = new JsonObject();
        i.addProperty("subscribeUuid", uuid);
        i.addProperty("subscribeName", "到站短信提醒");
        i.addProperty("subscribeContent", sub == null ? "车辆到达上车站前短信通知您" : "已开通，接收号码 " + subscriptions.get(sub)[1]);
        i.addProperty("subscribeAction", "");
        i.addProperty("totalPrice", String.valueOf(NOTICE_FEN));
        i.addProperty("realPrice", String.valueOf(NOTICE_FEN));
        ticket.add("subscribeInfo", i);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw BackendServer.fail("手机号码有误");
        return phone;
    }

    /** SubscribeRequest: an unpaid order of type 70 for an unused ticket without a subscription; isAdvance "0" = pay it first. */
    private Map<String, String> buy(BackendServer.Call c) {
        Accounts.Account user = c.user();
        Ride r = ride(user, c.str("subscribeUuid"));
        if (server.orders.isRefunded(r.uuid) || !LocalDateTime.now().isBefore(r.departure)) throw BackendServer.fail("该车票不可开通短信提醒");
        String phone = phone(c.str("phone"));
        if (!String.valueOf(NOTICE_FEN).equals(c.str("totalPrice"))) throw BackendServer.fail("订单金额有误");
        if (subscription(r.uuid) != null) throw BackendServer.fail("该车票已开通短信提醒");
        CustomBusApi.Order o = new CustomBusApi.Order();
        o.orderUuid = "SM" + serial.incrementAndGet();
        o.orderNumber = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + o.orderUuid.substring(2);
        o.orderType = "70";
        o.orderTypeDisplay = "短信订阅";
        o.createTime = CustomBusApi.TIME.format(LocalDateTime.now());
        o.realPrice = o.totalPrice = String.valueOf(NOTICE_FEN);
        o.lineUuid = r.line.lineUuid;
        o.otherInfo = c.str("otherInfo");
        o.userUuid = user.userUuid;
        OrderApi.status(o, "1");
        subscriptions.put(o.orderUuid, new String[]{r.uuid, phone});
        server.custom.orders.put(o.orderUuid, o);
        server.orders.payable(o);
        return Map.of("orderId", o.orderUuid, "isAdvance", "0");
    }

    private CustomBusApi.Order mine(BackendServer.Call c, String orderUuid) {
        CustomBusApi.Order o = server.custom.orders.get(orderUuid);
        if (o == null || !o.userUuid.equals(c.user().userUuid) || !subscriptions.containsKey(orderUuid)) throw BackendServer.fail("订单不存在");
        return o;
    }

    /** SMSSubscriptionOrder (realPrice in fen). */
    private Map<String, String> subscriptionJson(Accounts.Account user, CustomBusApi.Order o) {
        String[] s = subscriptions.get(o.orderUuid);
        Ride r = ride(user, s[0]);
        List<JsonObject> st = server.custom.stations(r.line, r.direction);
        // the stations bought on the ticket's order; the line's ends for an order that names none
        CustomBusApi.Order t = server.custom.orders.get(r.uuid.substring(0, r.uuid.lastIndexOf('#')));
        String up = t.upStationUuid == null ? st.get(0).get("stationUuid").getAsString() : t.upStationUuid;
        String down = t.downStationUuid == null ? st.get(st.size() - 1).get("stationUuid").getAsString() : t.downStationUuid;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("lineName", r.line.lineName);
        m.put("startStation", Seed.city().station(up).stationName);
        m.put("endStation", Seed.city().station(down).stationName);
        m.put("phone", s[1]);
        m.put("realPrice", o.realPrice);
        m.put("stationId", up);
        m.put("subscribeType", "1");
        m.put("subTitle", "乘车日期：" + r.departure.toLocalDate() + " " + r.departure.toLocalTime());
        return m;
    }

    /** A paid subscription whose ticket has not departed; refuses the others. */
    private CustomBusApi.Order paid(BackendServer.Call c) {
        CustomBusApi.Order o = mine(c, c.str("orderId"));
        if (!"2".equals(o.orderStatus)) throw BackendServer.fail("订单未支付或已退款");
        if (!LocalDateTime.now().isBefore(ride(c.user(), subscriptions.get(o.orderUuid)[0]).departure)) throw BackendServer.fail("车辆已发车");
        return o;
    }

    /** SubscribeRefundRequest: the whole price back, the order 已退款. */
    private Object refund(BackendServer.Call c) {
        OrderApi.status(paid(c), "5");
        return null;
    }

    /** SubscribeUpdatePhoneRequest: the notices go to the new phone. */
    private Object updatePhone(BackendServer.Call c) {
        CustomBusApi.Order o = paid(c);
        subscriptions.get(o.orderUuid)[1] = phone(c.str("phoneNumber"));
        return null;
    }
}
