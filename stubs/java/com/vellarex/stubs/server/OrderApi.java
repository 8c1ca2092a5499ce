// Stands in for the app server's order services: the user's orders of every type (config/getOrderInfo, config/orderList), ticket refunds,
// hot points (service points), car rental, bus charter, parcel delivery by bus and the agreements of charter and rental (custom/...).
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One order store for all services: the orders of {@link CustomBusApi#orders} (its ticket orders) and the
 * rental and delivery orders made here. Order status: 1 待支付, 2 已支付 (delivery: 待揽件), 3 已完成, 4 已取消,
 * 5 已退款. An unpaid order is registered with {@link PayApi}; only its paid notice calls {@link #paid}.
 * Tickets of a ticket order: one per ticket id and rider, uuid {@code orderUuid#n}; refunds go per ticket.
 */
public final class OrderApi {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] STATUS = {"", "待支付", "已支付", "已完成", "已取消", "已退款"};
    /** Minutes an unpaid order may be paid in. */
    static final int PAY_MINUTES = 15;
    /** A ticket refunded less than this many hours before departure pays REFUND_FEE_PERCENT. */
    static final int FREE_REFUND_HOURS = 2, REFUND_FEE_PERCENT = 20;

    private final BackendServer server;
    private final JsonObject seed = Seed.json("orders.json");
    /** Refunded tickets: ticket uuid -> refunded fen. */
    private final Map<String, Integer> refunded = new HashMap<>();
    /** Cars of each rental type booked: carType -> [start, end) periods. */
    private final Map<String, List<LocalDateTime[]>> rentals = new HashMap<>();
    private final AtomicInteger serial = new AtomicInteger(5000);

    OrderApi(BackendServer server) {
        this.server = server;
        server.custom.payable = this::payable;
    }

    void register(BackendServer s) {
        s.on("config/getOrderInfo", c -> info(mine(c)));
        s.on("config/orderList", this::list);
        s.on("config/getCustomerServicePhone", c -> List.of(Map.of("value", "phone", "remark", seed.get("servicePhone").getAsString())));
        s.on("custom/ticketRefundInfo", c -> refundQuote(c, false));
        s.on("custom/ticketRefundOrder", c -> refundQuote(c, true).get("returnPrice"));
        s.on("custom/userTicket", this::tickets);
        s.on("custom/userTicketInfo", c -> ticketJson(myTicket(c)));
        s.on("custom/oRCode", c -> goods(ticketOrder(c.str("ticketId"))) ? goodsCode(c) : rideCode(myTicket(c)));
        s.on("custom/refreshRidingQRCode", c -> {
            if (!c.user().password.equals(c.str("code"))) throw BackendServer.fail("密码错误");
            return rideCode(myTicket(c));
        });
        s.on("custom/ticketStatus", c -> Map.of("ticketUuid", ""));
        s.on("custom/hotPoint", c -> hotPoints(c.str("pointTypeCode")));
        s.on("custom/integralDescription", c -> agreements(c.str("groupCode")));
        s.on("custom/rentalCarInfo", c -> rentalCars(period(c.str("startTime"), c.str("endTime"))));
        s.on("custom/rentalPrice", c -> rentalPrice(car(c.str("carType")), period(c.str("startTime"), c.str("endTime"))));
        s.on("custom/rentalOrder", this::rentalOrder);
        s.on("custom/carType", c -> charterCars());
        s.on("custom/charteredCarOrder", this::charterOrder);
        s.on("custom/deliveryRegion", c -> deliveryLines());
        s.on("custom/deliverLine", c -> deliveryTimes(c.str("lineUuid")));
        s.on("custom/submitDelivery", this::submitDelivery);
        s.on("custom/cancelDeliveryOrder", this::cancelDelivery);
        s.on("config/orderCoupon", c -> coupons(c.user(), unpaid(mine(c))));
        s.on("config/useCoupon", this::useCoupon);
        s.on("config/orderCouponRecord", c -> couponUsed.containsKey(mine(c).orderUuid) ? Map.of("couponValue", String.valueOf(COUPON_FEN)) : null);
        s.on("config/orderReview", c -> Map.of("reviewStatus", "3".equals(mine(c).orderStatus) ? "1" : "0"));
        s.on("custom/orderTickets", this::orderTickets);
        s.on("custom/charteredOrderInfo", c -> charterInfo(mine(c)));
        s.on("custom/charteredCarInfo", c -> {
            for (CustomBusApi.Order o : server.custom.orders.values())
                if (o.orderNumber.equals(c.str("orderNumber")) && o.userUuid.equals(c.user().userUuid)) return List.of();
            throw BackendServer.fail("订单不存在");
        });
        s.on("custom/charteredRevoke", this::charterRevoke);
        s.on("custom/charterCarType", c -> charterCarTypes());
        s.on("custom/charteredBudgetPlace", c -> List.of());
        s.on("custom/placeAnOrderPrice", this::charterQuote);
        s.on("custom/charteredOrder", this::charterQuoteOrder);
        s.on("custom/charteredOrderUpdate", this::charterOrderUpdate);
        s.on("custom/rentalOrderDetails", c -> rentalInfo(mine(c)));
        s.on("custom/goodsOrderDetails", c -> goodsInfo(mine(c)));
    }

    // ---- coupons: every user holds one coupon of COUPON_FEN for orders of at least COUPON_MIN_FEN; using it on an unpaid order lowers
    // the order's price (and the amount PayApi asks); an order brought to 0 is settled by using the coupon again

    static final int COUPON_FEN = 500, COUPON_MIN_FEN = 500;
    /** orderUuid -> couponUserId used on it; a coupon is used on one order at most. */
    private final Map<String, String> couponUsed = new HashMap<>();

    private static String couponOf(Accounts.Account user) {
        return "CP-" + user.userUuid;
    }

    private CustomBusApi.Order unpaid(CustomBusApi.Order o) {
        info(o);
        if (!"1".equals(o.orderStatus)) throw BackendServer.fail("订单状态不可支付");
        return o;
    }

    /** OrderCouponResp of the user's coupon when it fits the order and is not used on another one. */
    private List<Map<String, String>> coupons(Accounts.Account user, CustomBusApi.Order o) {
        String id = couponOf(user);
        if (couponUsed.containsValue(id) && !id.equals(couponUsed.get(o.orderUuid))) return List.of();
        int total = Integer.parseInt(o.totalPrice);
        if (total < COUPON_MIN_FEN) return List.of();
        return List.of(Map.of("couponUserId", id, "couponValue", String.valueOf(COUPON_FEN), "realPrice", String.valueOf(total - COUPON_FEN)));
    }

    /** UseCouponResp {couponValue, realPrice}; using the coupon of an order whose price it brought to 0 settles the order. */
    private Map<String, String> useCoupon(BackendServer.Call c) {
        CustomBusApi.Order o = unpaid(mine(c));
        String id = c.str("couponUserId");
        if (coupons(c.user(), o).stream().noneMatch(m -> m.get("couponUserId").equals(id))) throw BackendServer.fail("优惠券不可用");
        if (id.equals(couponUsed.get(o.orderUuid)) && Integer.parseInt(o.realPrice) == 0) {
            server.pay.orders.remove(o.orderUuid);
            paid(o);
        } else if (couponUsed.putIfAbsent(o.orderUuid, id) == null) {
            o.realPrice = String.valueOf(Math.max(0, Integer.parseInt(o.totalPrice) - COUPON_FEN));
            payable(o);
        }
        return Map.of("couponValue", String.valueOf(COUPON_FEN), "realPrice", o.realPrice);
    }

    // ---- order details by type

    /** UserTicketsResponse of the tickets of one of the caller's orders. */
    private List<JsonObject> orderTickets(BackendServer.Call c) {
        String orderUuid = mine(c).orderUuid;
        List<JsonObject> list = new ArrayList<>();
        for (String[] t : ticketsOf(c.user().userUuid)) if (t[0].equals(orderUuid)) list.add(ticketJson(t));
        return list;
    }

    private static JsonObject other(CustomBusApi.Order o) {
        return Seed.GSON.fromJson(o.otherInfo, JsonObject.class);
    }

    private static List<String> placeNames(JsonObject other) {
        List<String> names = new ArrayList<>();
        JsonArray a = other.getAsJsonArray("stationArray");
        if (a != null) for (JsonElement e : a) names.add(e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name").getAsString() : "");
        return names;
    }

    /** CharterCarOrderDetails. */
    private JsonObject charterInfo(CustomBusApi.Order o) {
        if (!"3".equals(o.orderType)) throw BackendServer.fail("订单不存在");
        JsonObject other = other(o), j = new JsonObject();
        j.add("busTypeName", other.get("carTypeName"));
        j.add("charteredType", other.get("charteredCarType"));
        j.add("operateStartDate", other.get("startTime"));
        j.add("operateEndDate", other.get("endTime"));
        for (String k : new String[]{"passengerNum", "remark", "userName", "userPhone"}) j.add(k, other.get(k));
        j.add("stationList", Seed.GSON.toJsonTree(placeNames(other)));
        return j;
    }

    // ---- the second charter style: a quote (cars x (day price + km x km price), yuan; sumMile in metres) kept under a key, then an order by the key

    /** Quotes by key, each with the caller's userUuid. */
    private final Map<String, JsonObject> quotes = new HashMap<>();

    private List<JsonObject> charterCarTypes() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("charterCars")) {
            JsonObject car = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"carType", "carTypeName", "carImg"}) o.add(k, car.get(k));
            o.addProperty("startPriceDisplay", car.get("dayPrice").getAsString() + "元/天");
            o.addProperty("milePriceDisplay", car.get("kmPrice").getAsString() + "元/公里");
            list.add(o);
        }
        return list;
    }

    /** PlaceAnOrderPriceRequest: a car type, cars, a future time and two places at least. */
    private Map<String, String> charterQuote(BackendServer.Call c) {
        JsonObject car = null;
        for (JsonElement e : seed.getAsJsonArray("charterCars")) if (e.getAsJsonObject().get("carType").getAsString().equals(c.str("carType"))) car = e.getAsJsonObject();
        if (car == null) throw BackendServer.fail("车型不存在");
        JsonArray places = c.body.getAsJsonArray("stations");
        if (places == null || places.size() < 2) throw BackendServer.fail("请选择出发地和目的地");
        if (!LocalDateTime.parse(c.str("time"), MINUTE).isAfter(LocalDateTime.now())) throw BackendServer.fail("用车时间不能小于等于当前时间");
        double km = 0;
        for (int i = 1; i < places.size(); i++) {
            JsonObject a = places.get(i - 1).getAsJsonObject(), b = places.get(i).getAsJsonObject();
            km += km(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        }
        long yuan = Math.max(1, num(c.str("carNumber"), 1)) * (car.get("dayPrice").getAsLong() + Math.round(km) * car.get("kmPrice").getAsLong());
        JsonObject q = c.body.deepCopy();
        q.addProperty("userUuid", c.user().userUuid);
        q.addProperty("carTypeName", car.get("carTypeName").getAsString());
        q.addProperty("yuan", yuan);
        String key = "Q" + serial.incrementAndGet();
        quotes.put(key, q);
        return Map.of("key", key, "sumPrice", String.valueOf(yuan), "sumMile", String.valueOf(Math.round(km * 1000)));
    }

    /** An order of the caller's quote (once), waiting for pay: isAdvance "0". */
    private Map<String, String> charterQuoteOrder(BackendServer.Call c) {
        JsonObject q = quotes.get(c.str("key"));
        if (q == null || !q.get("userUuid").getAsString().equals(c.user().userUuid)) throw BackendServer.fail("报价已失效，请重新选车");
        if (c.str("userName").isEmpty() || c.str("userPhone").isEmpty()) throw BackendServer.fail("请填写联系人和联系电话");
        quotes.remove(c.str("key"));
        JsonObject other = new JsonObject();
        other.addProperty("carType", q.get("carType").getAsString());
        other.addProperty("carTypeName", q.get("carTypeName").getAsString());
        other.addProperty("charteredCarType", "0");
        other.addProperty("startTime", q.get("time").getAsString());
        other.addProperty("endTime", "");
        other.addProperty("passengerNum", q.get("rideNumber").getAsString());
        for (String k : new String[]{"userName", "userPhone", "remark", "isDaijin"}) other.addProperty(k, c.str(k));
        other.add("stationArray", q.get("stations"));
        CustomBusApi.Order o = newOrder(c.user(), "3", "包车", "1", (int) (q.get("yuan").getAsLong() * 100), other);
        return Map.of("isAdvance", "0", "orderId", o.orderUuid, "realCost", String.valueOf(q.get("yuan").getAsLong()));
    }

    /** The contact of an unpaid charter. */
    private Object charterOrderUpdate(BackendServer.Call c) {
        CustomBusApi.Order o = mine(c);
        if (!"3".equals(o.orderType) || !"1".equals(o.orderStatus)) throw BackendServer.fail("该订单不可修改");
        JsonObject other = other(o);
        for (String k : new String[]{"userName", "userPhone", "remark", "isDaijin"}) other.addProperty(k, c.str(k));
        o.otherInfo = other.toString();
        return null;
    }

    /** Revoking a charter: an unpaid one is cancelled, a paid one refunded, before it starts. */
    private Object charterRevoke(BackendServer.Call c) {
        CustomBusApi.Order o = mine(c);
        if (!"3".equals(o.orderType) || !("1".equals(o.orderStatus) || "2".equals(o.orderStatus))) throw BackendServer.fail("该订单不可撤销");
        if (!LocalDateTime.now().isBefore(LocalDateTime.parse(other(o).get("startTime").getAsString(), MINUTE))) throw BackendServer.fail("行程已开始，不可撤销");
        server.pay.orders.remove(o.orderUuid);
        status(o, "1".equals(o.orderStatus) ? "4" : "5");
        return null;
    }

    /** RentalOrderDetails. */
    private JsonObject rentalInfo(CustomBusApi.Order o) {
        if (!"12".equals(o.orderType)) throw BackendServer.fail("订单不存在");
        JsonObject other = other(o), j = new JsonObject();
        j.add("carType", other.get("carTypeName"));
        for (String k : new String[]{"startTime", "endTime", "userName", "userPhone"}) j.add(k, other.get(k));
        JsonArray st = new JsonArray();
        for (String n : placeNames(other)) {
            JsonObject s = new JsonObject();
            s.addProperty("stationName", n);
            st.add(s);
        }
        j.add("stationArray", st);
        return j;
    }

    /** MerchandiseOrderDetails: the consignee, the products with one ticket per piece (1 待使用 once paid); posted (lastSendStatus 1 待确认) once paid. */
    private JsonObject goodsInfo(CustomBusApi.Order o) {
        JsonObject j = other(o);
        if (!j.has("productInfoList")) throw BackendServer.fail("订单不存在");
        j.addProperty("lastSendStatus", "1".equals(o.orderStatus) ? "" : "1");
        j.addProperty("sendNumber", "");
        int n = 0;
        for (JsonElement e : j.getAsJsonArray("productInfoList")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray tickets = new JsonArray();
            for (int i = 0; i < Integer.parseInt(p.get("quantity").getAsString()); i++) {
                JsonObject t = new JsonObject();
                String uuid = o.orderUuid + "#" + n++, status = goodsTicketStatus(o, uuid);
                t.addProperty("ticketId", uuid);
                t.addProperty("ticketType", o.orderType);
                t.addProperty("ticketName", p.get("productName").getAsString());
                t.addProperty("ticketNum", "1");
                t.addProperty("ticketStatus", status);
                t.addProperty("ticketStatusDisplay", "0".equals(status) ? o.orderStatusDisplay : GOODS_TICKET_STATUS.get(status));
                t.addProperty("ticketTypeDisplay", o.orderTypeDisplay);
                JsonObject product = new JsonObject();
                product.add("productTitle", p.get("productName"));
                t.add("productTicketInfo", product);
                if (j.has("useDate")) {
                    t.addProperty("effectiveStartTime", j.get("useDate").getAsString() + " 00:00");
                    t.addProperty("effectiveEndTime", j.get("useDate").getAsString() + " 23:59");
                }
                tickets.add(t);
            }
            p.add("userTicketInfoDtoList", tickets);
        }
        return j;
    }

    static final Map<String, String> GOODS_TICKET_STATUS = Map.of("1", "待使用", "3", "已过期", "4", "已退款");

    /** Whether an order is a mall goods order, whose tickets are its pieces. */
    private static boolean goods(CustomBusApi.Order o) {
        return o != null && ("30".equals(o.orderType) || "33".equals(o.orderType));
    }

    /** Tickets of an order: the pieces of goods, or one per ticket id and rider. */
    private static int pieces(CustomBusApi.Order o) {
        if (!goods(o)) return o.ticketIds.size() * o.passengers;
        int n = 0;
        for (JsonElement e : other(o).getAsJsonArray("productInfoList")) n += Integer.parseInt(e.getAsJsonObject().get("quantity").getAsString());
        return n;
    }

    /** A goods ticket: 0 unpaid (the order's status tells), 1 待使用 once paid, 3 past its day (virtual goods), 4 refunded. */
    private String goodsTicketStatus(CustomBusApi.Order o, String uuid) {
        if (refunded.containsKey(uuid)) return "4";
        if (!"2".equals(o.orderStatus)) return "0";
        JsonObject other = other(o);
        return other.has("useDate") && LocalDate.parse(other.get("useDate").getAsString()).isBefore(LocalDate.now()) ? "3" : "1";
    }

    /** The order of a ticket uuid orderUuid#n, or null. */
    private CustomBusApi.Order ticketOrder(String uuid) {
        int hash = uuid.lastIndexOf('#');
        return hash < 0 ? null : server.custom.orders.get(uuid.substring(0, hash));
    }

    /** The code of the caller's unused goods ticket, new each minute. */
    private String goodsCode(BackendServer.Call c) {
        String uuid = c.str("ticketId");
        CustomBusApi.Order o = ticketOrder(uuid);
        int n = num(uuid.substring(uuid.lastIndexOf('#') + 1), -1);
        if (!o.userUuid.equals(c.user().userUuid) || n < 0 || n >= pieces(o)) throw BackendServer.fail("车票不存在");
        if (!"1".equals(goodsTicketStatus(o, uuid))) throw BackendServer.fail("车票不可使用");
        String minute = DateTimeFormatter.ofPattern("yyyyMMddHHmm").format(LocalDateTime.now());
        return "VX" + uuid + "|" + minute + "|" + Integer.toHexString((uuid + minute).hashCode());
    }

    // ---- the order store

    /** Registers an unpaid order with the pay service, whose paid notice is the only way to {@link #paid}. */
    public void payable(CustomBusApi.Order o) {
        server.pay.add(o.orderUuid, o.userUuid, Long.parseLong(o.realPrice), payType -> paid(o));
    }

    /** Sets an unpaid order paid: only as the hook of a PayApi order (see payable); refuses other states and late payment. */
    public void paid(CustomBusApi.Order o) {
        if (!"1".equals(o.orderStatus)) throw BackendServer.fail("订单状态不可支付");
        if (LocalDateTime.now().isAfter(timeLimit(o))) throw BackendServer.fail("支付时间已过期");
        status(o, "2");
        if ("4".equals(o.orderType)) server.flex.paid(o.orderUuid);
    }

    static void status(CustomBusApi.Order o, String s) {
        o.orderStatus = s;
        o.orderStatusDisplay = STATUS[Integer.parseInt(s)];
    }

    private static LocalDateTime timeLimit(CustomBusApi.Order o) {
        return LocalDateTime.parse(o.createTime, CustomBusApi.TIME).plusMinutes(PAY_MINUTES);
    }

    /** The caller's order named by orderUuid. */
    private CustomBusApi.Order mine(BackendServer.Call c) {
        CustomBusApi.Order o = server.custom.orders.get(c.str("orderUuid"));
        if (o == null || !o.userUuid.equals(c.user().userUuid)) throw BackendServer.fail("订单不存在");
        return o;
    }

    private CustomBusApi.Order newOrder(Accounts.Account user, String type, String display, String status, int fen, JsonObject other) {
        CustomBusApi.Order o = new CustomBusApi.Order();
        o.orderUuid = "OD" + serial.incrementAndGet();
        o.orderNumber = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + o.orderUuid.substring(2);
        o.orderType = type;
        o.orderTypeDisplay = display;
        o.createTime = CustomBusApi.TIME.format(LocalDateTime.now());
        o.realPrice = o.totalPrice = String.valueOf(fen);
        o.lineUuid = other.has("lineUuid") ? other.get("lineUuid").getAsString() : "";
        o.otherInfo = other.toString();
        o.userUuid = user.userUuid;
        status(o, status);
        server.custom.orders.put(o.orderUuid, o);
        if ("1".equals(status)) payable(o);
        return o;
    }

    /** OrderInfoResponse (also the rows of the order list). An unpaid order past its time limit is cancelled first. */
    JsonObject info(CustomBusApi.Order o) {
        if ("1".equals(o.orderStatus) && LocalDateTime.now().isAfter(timeLimit(o))) status(o, "4");
        if ("0".equals(o.orderStatus)) status(o, "1");
        JsonObject j = new JsonObject();
        j.addProperty("orderUuid", o.orderUuid);
        j.addProperty("orderNumber", o.orderNumber);
        j.addProperty("orderStatus", o.orderStatus);
        j.addProperty("orderStatusDisplay", o.orderStatusDisplay);
        j.addProperty("orderType", o.orderType);
        j.addProperty("orderTypeDisplay", o.orderTypeDisplay);
        j.addProperty("orderTypeIcon", "/img/order/" + o.orderType + ".png");
        j.addProperty("lineBizType", "");
        j.addProperty("createTime", o.createTime);
        j.addProperty("realPrice", o.realPrice);
        j.addProperty("totalPrice", o.totalPrice);
        j.addProperty("timeLimit", CustomBusApi.TIME.format(timeLimit(o)));
        j.addProperty("otherInfo", o.otherInfo);
        j.addProperty("customerServicePhone", seed.get("servicePhone").getAsString());
        return j;
    }

    /** OrderListRequest {type: "0" 待完成 (unpaid, paid) | "1" 已完成 (done, cancelled, refunded), page from 1, pageSize}: newest first. */
    private List<JsonObject> list(BackendServer.Call c) {
        String userUuid = c.user().userUuid;
        boolean open = !"1".equals(c.str("type"));
        List<JsonObject> all = new ArrayList<>();
        for (CustomBusApi.Order o : server.custom.orders.values()) {
            if (!o.userUuid.equals(userUuid)) continue;
            JsonObject j = info(o);
            String s = o.orderStatus;
            if (open == ("1".equals(s) || "2".equals(s))) all.add(0, j);
        }
        int page = Math.max(1, num(c.str("page"), 1)), size = Math.max(1, num(c.str("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- ticket refunds

    /** The departure of a ticket id lineUuid|direction|date|shift: the shift time, or the start of the day for day and period tickets. */
    static LocalDateTime departure(String ticketId) {
        String[] p = ticketId.split("\\|", -1);
        LocalDate day = LocalDate.parse(p[2]);
        return p[3].matches("\\d\\d:\\d\\d") ? day.atTime(LocalTime.parse(p[3])) : day.atStartOfDay();
    }

    /** The fee of refunding a ticket of fen at a moment: none FREE_REFUND_HOURS or more before departure, REFUND_FEE_PERCENT after; refused once departed. */
    static int refundFee(int fen, LocalDateTime departure, LocalDateTime now) {
        if (!now.isBefore(departure)) throw BackendServer.fail("车票已过发车时间，不可退票");
        return Duration.between(now, departure).toMinutes() >= FREE_REFUND_HOURS * 60L ? 0 : fen * REFUND_FEE_PERCENT / 100;
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** TicketRefundRequest {ticketIds}: tickets of one paid ticket order; confirm refunds them and frees their seats. */
    private JsonObject refundQuote(BackendServer.Call c, boolean confirm) {
        String userUuid = c.user().userUuid;
        JsonArray ids = c.body.getAsJsonArray("ticketIds");
        if (ids == null || ids.size() == 0) throw BackendServer.fail("请选择车票");
        int price = 0, fee = 0;
        CustomBusApi.Order order = null;
        List<String> tickets = new ArrayList<>();
        for (JsonElement e : ids) {
            String uuid = e.getAsString();
            int hash = uuid.lastIndexOf('#');
            CustomBusApi.Order o = ticketOrder(uuid);
            int n = hash < 0 ? -1 : num(uuid.substring(hash + 1), -1);
            if (o == null || !o.userUuid.equals(userUuid) || n < 0 || n >= pieces(o) || order != null && order != o)
                throw BackendServer.fail("车票不存在");
            if (!"2".equals(o.orderStatus)) throw BackendServer.fail("订单未支付或已完成，不可退票");
            if (refunded.containsKey(uuid) || tickets.contains(uuid)) throw BackendServer.fail("车票已退");
            order = o;
            tickets.add(uuid);
            int fen = Integer.parseInt(o.realPrice) / pieces(o);
            price += fen;
            // goods are refunded in full while unused; a ride ticket by its departure
            if (goods(o) && !"1".equals(goodsTicketStatus(o, uuid))) throw BackendServer.fail("车票不可退");
            if (!goods(o)) fee += refundFee(fen, departure(o.ticketIds.get(n / o.passengers)), LocalDateTime.now());
        }
        JsonObject q = new JsonObject();
        q.addProperty("ticketPrice", yuan(price));
        q.addProperty("freePrice", yuan(fee));
        q.addProperty("returnPrice", yuan(price - fee));
        q.addProperty("returnSection", "发车前" + FREE_REFUND_HOURS + "小时以上退票免手续费，" + FREE_REFUND_HOURS + "小时内收取票价的"
                + REFUND_FEE_PERCENT + "%，发车后不可退票");
        if (confirm) {
            for (String uuid : tickets) {
                int n = num(uuid.substring(uuid.lastIndexOf('#') + 1), 0);
                if (!goods(order)) server.custom.release(order.ticketIds.get(n / order.passengers), 1);
                refunded.put(uuid, Integer.parseInt(order.realPrice) / pieces(order));
            }
            int left = 0;
            for (int i = 0; i < pieces(order); i++) if (!refunded.containsKey(order.orderUuid + "#" + i)) left++;
            if (left == 0) status(order, "5");
        }
        return q;
    }

    /** Whether a ticket of a ticket order was refunded. */
    public boolean isRefunded(String ticketUuid) {
        return refunded.containsKey(ticketUuid);
    }

    // ---- tickets of paid ticket orders: 1 待使用, 3 已过期 (its ride over), 4 已退票; a ride code only while unused

    private List<String[]> ticketsOf(String userUuid) {
        List<String[]> list = new ArrayList<>();
        for (CustomBusApi.Order o : server.custom.orders.values()) {
            // the mall's ticket goods (ids orderUuid#n) are no ride tickets
            if (!o.userUuid.equals(userUuid) || o.ticketIds.isEmpty() || !o.ticketIds.get(0).contains("|")
                    || !("2".equals(o.orderStatus) || "5".equals(o.orderStatus))) continue;
            for (int i = 0; i < o.ticketIds.size() * o.passengers; i++) list.add(new String[]{o.orderUuid, String.valueOf(i)});
        }
        return list;
    }

    private String ticketStatus(CustomBusApi.Order o, int n, boolean refunded) {
        if (refunded) return "4";
        return LocalDateTime.now().isBefore(server.tickets.rideEnd(o.ticketIds.get(n / o.passengers))) ? "1" : "3";
    }

    JsonObject ticketJson(String[] t) {
        CustomBusApi.Order o = server.custom.orders.get(t[0]);
        int n = Integer.parseInt(t[1]);
        String uuid = t[0] + "#" + n, id = o.ticketIds.get(n / o.passengers);
        String status = ticketStatus(o, n, refunded.containsKey(uuid));
        String[] p = id.split("\\|", -1);
        CustomBusApi.Line l = server.custom.line(o.lineUuid);
        JsonObject j = new JsonObject();
        j.addProperty("ticketId", uuid);
        j.addProperty("ticketName", l.lineName + " " + p[2] + " " + p[3]);
        j.addProperty("ticketNum", "1");
        j.addProperty("ticketType", p[3].startsWith("P") ? "2" : o.orderType);
        j.addProperty("ticketTypeDisplay", o.orderTypeDisplay);
        j.addProperty("ticketStatus", status);
        j.addProperty("ticketStatusIcon", "/img/ticket/" + status + ".png");
        j.addProperty("price", yuan(Integer.parseInt(o.realPrice) / (o.ticketIds.size() * o.passengers)));
        j.addProperty("createTime", o.createTime);
        j.addProperty("useDate", p[2]);
        j.addProperty("useTime", p[3]);
        j.addProperty("effectiveStartTime", p[2] + " 00:00");
        j.addProperty("effectiveEndTime", (p[3].startsWith("P") ? server.tickets.rideEnd(id).toLocalDate().minusDays(1).toString() : p[2]) + " 23:59");
        JsonObject line = new JsonObject();
        List<JsonObject> st = server.custom.stations(l, p[1]);
        line.addProperty("lineUuid", l.lineUuid);
        line.addProperty("lineName", l.lineName);
        line.addProperty("lineType", l.lineType);
        line.addProperty("lineClass", l.lineClass);
        line.addProperty("directionType", p[1]);
        line.addProperty("lineFirstStationName", st.get(0).get("stationName").getAsString());
        line.addProperty("lineLastStationName", st.get(st.size() - 1).get("stationName").getAsString());
        // the stations bought; the line's ends for an order that names none
        line.addProperty("upStationName", o.upStationUuid == null ? st.get(0).get("stationName").getAsString() : Seed.city().station(o.upStationUuid).stationName);
        line.addProperty("downStationName", o.downStationUuid == null ? st.get(st.size() - 1).get("stationName").getAsString() : Seed.city().station(o.downStationUuid).stationName);
        j.add("lineTicketInfo", line);
        j.addProperty("isRefund", "1".equals(status) && LocalDateTime.now().isBefore(departure(id)) ? "1" : "0");
        server.tickets.notice(j, uuid, status);
        return j;
    }

    /** OrderListRequest: type "0" the unused tickets, else the others; newest order first. */
    private List<JsonObject> tickets(BackendServer.Call c) {
        boolean unused = "0".equals(c.str("type"));
        List<JsonObject> all = new ArrayList<>();
        for (String[] t : ticketsOf(c.user().userUuid)) {
            JsonObject j = ticketJson(t);
            if (unused == "1".equals(j.get("ticketStatus").getAsString())) all.add(0, j);
        }
        int page = Math.max(1, num(c.str("page"), 1)), size = Math.max(1, num(c.str("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The caller's ticket named by ticketId (orderUuid#n). */
    private String[] myTicket(BackendServer.Call c) {
        for (String[] t : ticketsOf(c.user().userUuid)) if ((t[0] + "#" + t[1]).equals(c.str("ticketId"))) return t;
        throw BackendServer.fail("车票不存在");
    }

    /** The ride code of an unused ticket, new each minute. */
    private String rideCode(String[] t) {
        CustomBusApi.Order o = server.custom.orders.get(t[0]);
        int n = Integer.parseInt(t[1]);
        if (!"1".equals(ticketStatus(o, n, refunded.containsKey(t[0] + "#" + n)))) throw BackendServer.fail("车票不可使用");
        String minute = DateTimeFormatter.ofPattern("yyyyMMddHHmm").format(LocalDateTime.now());
        return "VX" + t[0] + "#" + n + "|" + minute + "|" + Integer.toHexString((t[0] + n + minute).hashCode());
    }

    // ---- hot points and agreements

    /** HotPointResponse of the seed places whose type belongs to the code. */
    private List<Map<String, String>> hotPoints(String code) {
        JsonArray types = seed.getAsJsonObject("hotPointTypes").getAsJsonArray(code);
        if (types == null) throw BackendServer.fail("服务点类型不存在");
        List<Map<String, String>> list = new ArrayList<>();
        for (Seed.Place p : Seed.city().places) {
            if (!types.toString().contains("\"" + p.type + "\"")) continue;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("pointUuid", p.id);
            m.put("pointName", p.name);
            m.put("pointAddress", p.address);
            m.put("pointTypeCode", code);
            m.put("mobile", seed.get("servicePhone").getAsString());
            m.put("lat", String.valueOf(p.lat));
            m.put("lng", String.valueOf(p.lng));
            list.add(m);
        }
        return list;
    }

    private JsonArray agreements(String groupCode) {
        JsonArray a = seed.getAsJsonObject("agreements").getAsJsonArray(groupCode);
        return a == null ? new JsonArray() : a.deepCopy();
    }

    // ---- rental: whole days, a car of a type is free when none of its bookings overlaps

    private JsonObject car(String carType) {
        for (JsonElement e : seed.getAsJsonArray("rentalCars")) if (e.getAsJsonObject().get("carType").getAsString().equals(carType)) return e.getAsJsonObject();
        throw BackendServer.fail("车型不存在");
    }

    static LocalDateTime[] period(String start, String end) {
        LocalDateTime s, e;
        try {
            s = LocalDateTime.parse(start, MINUTE);
            e = LocalDateTime.parse(end, MINUTE);
        } catch (RuntimeException ex) {
            throw BackendServer.fail("请选择取车和还车时间");
        }
        if (!e.isAfter(s)) throw BackendServer.fail("还车时间须晚于取车时间");
        return new LocalDateTime[]{s, e};
    }

    /** Rental days: started 24 hours count as a day, at least one. */
    static int days(LocalDateTime[] p) {
        long minutes = Duration.between(p[0], p[1]).toMinutes();
        return (int) Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    private int freeCars(JsonObject car, LocalDateTime[] p) {
        int busy = 0;
        for (LocalDateTime[] b : rentals.getOrDefault(car.get("carType").getAsString(), List.of())) if (b[0].isBefore(p[1]) && p[0].isBefore(b[1])) busy++;
        return car.get("cars").getAsInt() - busy;
    }

    /** RentalCarType of the types with a free car in the period. */
    private List<JsonObject> rentalCars(LocalDateTime[] p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rentalCars")) {
            JsonObject car = e.getAsJsonObject();
            if (freeCars(car, p) <= 0) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"carType", "carTypeName", "carImg"}) o.add(k, car.get(k));
            o.addProperty("minDayPrice", car.get("dayPrice").getAsString());
            list.add(o);
        }
        return list;
    }

    /** RentalPrice in yuan: estimate = day price x days, deposit, oriPrice = day price, dateNum = days. */
    private Map<String, String> rentalPrice(JsonObject car, LocalDateTime[] p) {
        Map<String, String> m = new LinkedHashMap<>();
        int days = days(p);
        m.put("estimate", String.valueOf(car.get("dayPrice").getAsInt() * days));
        m.put("deposit", car.get("deposit").getAsString());
        m.put("oriPrice", car.get("dayPrice").getAsString());
        m.put("dateNum", String.valueOf(days));
        return m;
    }

    /** RentalCarOrder: the sent prices must be the quote; the car is booked and the order (rent + deposit, fen) waits for pay. */
    private Map<String, String> rentalOrder(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject car = car(c.str("carTypeCode"));
        LocalDateTime[] p = period(c.str("startTime"), c.str("endTime"));
        if (c.str("userName").isEmpty() || c.str("userPhone").isEmpty()) throw BackendServer.fail("请填写联系人和联系电话");
        Map<String, String> q = rentalPrice(car, p);
        if (!q.get("estimate").equals(c.str("totalPrice")) || !q.get("deposit").equals(c.str("deposit"))) throw BackendServer.fail("订单金额有误");
        if (freeCars(car, p) <= 0) throw BackendServer.fail("该时段车辆已租完");
        rentals.computeIfAbsent(car.get("carType").getAsString(), k -> new ArrayList<>()).add(p);
        JsonObject other = new JsonObject();
        for (String k : new String[]{"carTypeCode", "startTime", "endTime", "userName", "userPhone"}) other.addProperty(k, c.str(k));
        other.addProperty("carTypeName", car.get("carTypeName").getAsString());
        other.add("stationArray", c.body.get("stationArray"));
        CustomBusApi.Order o = newOrder(user, "12", "租车", "1", (Integer.parseInt(q.get("estimate")) + car.get("deposit").getAsInt()) * 100, other);
        return Map.of("orderId", o.orderUuid, "realCost", o.realPrice);
    }

    // ---- charter: a day price per started day and a km price over the straight legs between the places (both ways on a return trip)

    private List<JsonObject> charterCars() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("charterCars")) {
            JsonObject car = e.getAsJsonObject(), o = new JsonObject(), a = new JsonObject();
            for (String k : new String[]{"carType", "carTypeName", "carImg"}) o.add(k, car.get(k));
            o.addProperty("minDayPrice", car.get("dayPrice").getAsString());
            a.addProperty("tabName", "车型介绍");
            a.add("summary", car.get("summary"));
            a.addProperty("url", "/file/agreement/charter.html");
            o.add("carTypeAgreement", a);
            list.add(o);
        }
        return list;
    }

    /** Kilometres between two places along the earth's surface. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, h = Math.pow(Math.sin((lat2 - lat1) * p / 2), 2) + Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.pow(Math.sin((lng2 - lng1) * p / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** PriceBudgetRequest with contacts: the price is the server's (yuan: days x day price + km x km price); the order waits for pay. */
    private Map<String, String> charterOrder(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject car = null;
        for (JsonElement e : seed.getAsJsonArray("charterCars")) if (e.getAsJsonObject().get("carType").getAsString().equals(c.str("carType"))) car = e.getAsJsonObject();
        if (car == null) throw BackendServer.fail("车型不存在");
        if (c.str("userName").isEmpty() || c.str("userPhone").isEmpty()) throw BackendServer.fail("请填写联系人和联系电话");
        JsonArray places = c.body.getAsJsonArray("stationArray");
        if (places == null || places.size() < 2) throw BackendServer.fail("请选择出发地和目的地");
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(c.str("startTime"), MINUTE);
        } catch (RuntimeException e) {
            throw BackendServer.fail("请选择出发时刻");
        }
        if (start.isBefore(LocalDateTime.now())) throw BackendServer.fail("出发时刻已过");
        boolean back = "0".equals(c.str("isReturn"));
        if (back && !period(c.str("startTime"), c.str("endTime"))[1].isAfter(start)) throw BackendServer.fail("返程时刻需要大于去程时刻");
        double km = 0;
        for (int i = 1; i < places.size(); i++) {
            JsonObject a = places.get(i - 1).getAsJsonObject(), b = places.get(i).getAsJsonObject();
            km += km(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        }
        if (back) km *= 2;
        int days = "1".equals(c.str("charteredCarType")) ? Math.max(1, num(c.str("duration"), 1)) : 1;
        long yuan = days * car.get("dayPrice").getAsLong() + Math.round(km) * car.get("kmPrice").getAsLong();
        JsonObject other = new JsonObject();
        for (String k : new String[]{"carType", "charteredCarType", "startTime", "endTime", "isReturn", "userName", "userPhone", "emergencyPhone", "remark", "passengerNum"})
            other.addProperty(k, c.str(k));
        other.addProperty("carTypeName", car.get("carTypeName").getAsString());
        other.addProperty("distance", String.valueOf(Math.round(km)));
        other.add("stationArray", places);
        CustomBusApi.Order o = newOrder(user, "3", "包车", "1", (int) (yuan * 100), other);
        return Map.of("orderId", o.orderUuid, "realCost", o.realPrice);
    }

    // ---- delivery between two stations of a custom line

    private JsonObject deliveryLine(String lineUuid) {
        for (JsonElement e : seed.getAsJsonArray("deliveryLines")) if (e.getAsJsonObject().get("lineUuid").getAsString().equals(lineUuid)) return e.getAsJsonObject();
        throw BackendServer.fail("该线路不提供配送服务");
    }

    private List<JsonObject> deliveryLines() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("deliveryLines")) list.add(server.custom.lineJson(server.custom.line(e.getAsJsonObject().get("lineUuid").getAsString())));
        return list;
    }

    private JsonArray deliveryTimes(String lineUuid) {
        return deliveryLine(lineUuid).getAsJsonArray("times").deepCopy();
    }

    /** SubmitDeliveryRequest: stations of the line in riding order, a slot of the line on a day from today. */
    private Map<String, String> submitDelivery(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonObject line = deliveryLine(c.str("lineUuid"));
        for (String k : new String[]{"sender", "senderTel", "recipient", "recipientTel"}) if (c.str(k).isEmpty()) throw BackendServer.fail("请填写发货人和收货人信息");
        int from = -1, to = -1;
        List<JsonObject> stations = server.custom.stations(server.custom.line(c.str("lineUuid")), "1");
        for (int i = 0; i < stations.size(); i++) {
            String id = stations.get(i).get("stationUuid").getAsString();
            if (id.equals(c.str("originStationUuid"))) from = i;
            if (id.equals(c.str("destStationUuid"))) to = i;
        }
        if (from < 0 || to < 0 || from >= to) throw BackendServer.fail("发货点须在收货点之前");
        LocalDateTime start = period(c.str("startTime"), c.str("endTime"))[0];
        String slot = c.str("startTime").substring(11) + "-" + c.str("endTime").substring(11);
        if (!line.getAsJsonArray("times").toString().contains("\"" + slot + "\"")) throw BackendServer.fail("送件时间不在可选时段内");
        if (start.toLocalDate().isBefore(LocalDate.now())) throw BackendServer.fail("送件日期不能早于今天");
        JsonObject other = new JsonObject();
        String[] keys = {"sender", "senderTel", "recipient", "recipientTel", "lineUuid", "originStationUuid", "destStationUuid", "startTime", "endTime", "description", "origin", "destination"};
        String[] names = {"sendMan", "sendPhone", "receMan", "recePhone", "lineUuid", "originStationUuid", "destStationUuid", "startTime", "endTime", "remark", "upStation", "downStation"};
        for (int i = 0; i < keys.length; i++) other.addProperty(names[i], c.str(keys[i]));
        CustomBusApi.Order o = newOrder(user, "40", "小件快运", "2", 0, other);
        o.orderStatusDisplay = "待揽件";
        return Map.of("orderId", o.orderUuid);
    }

    /** Only a delivery waiting for pick-up can be cancelled. */
    private Object cancelDelivery(BackendServer.Call c) {
        CustomBusApi.Order o = mine(c);
        if (!"40".equals(o.orderType) || !"2".equals(o.orderStatus)) throw BackendServer.fail("该订单不可取消");
        status(o, "4");
        return o.orderUuid;
    }
}
