// Stands in for the app server's mall service (custom/...): goods with their specs and stock, the sale days of virtual goods (tickets),
// goods orders and ticket orders, both paid only through the pay endpoint.
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Goods of mall.json (ProduceInfoResponse): saleType "2" physical goods with a stock per spec, the others virtual goods
 * sold per day with a day stock per spec ("dailyStock"). Prices are in fen and taken from the goods, never from the
 * request. An order takes the stock at once and waits for pay (order type 30 goods, 33 tickets; the one order store
 * of {@link CustomBusApi#orders}); the pay endpoint's notice sets it paid through {@link OrderApi#paid}.
 */
public final class MallApi {
    private final BackendServer server;
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Stock left: physical spec uuid -> count; virtual sale (productSellUuid) -> count. */
    public final Map<String, Integer> stock = new HashMap<>();
    private final AtomicInteger serial = new AtomicInteger(7000);

    MallApi(BackendServer s) {
        server = s;
        for (JsonElement e : Seed.json("mall.json").getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(g.get("productUuid").getAsString(), g);
            if ("2".equals(g.get("saleType").getAsString())) {
                for (JsonElement st : g.getAsJsonArray("standardList")) {
                    stock.put(st.getAsJsonObject().get("standardUuid").getAsString(), st.getAsJsonObject().get("stock").getAsInt());
                }
            }
        }
        s.on("custom/commodityTicket", c -> list());
        s.on("custom/productTicketDate", c -> days(product(c.str("productUuid")), c.str("standard"), c.str("startTime"), c.str("endTime")));
        s.on("custom/commodityOrder", this::ticketOrder);
        s.on("custom/oderGoodsStock", this::goodsOrder);
    }

    /** The goods as the app reads them (without the stock fields). */
    private List<JsonObject> list() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            JsonObject o = g.deepCopy();
            for (JsonElement st : o.getAsJsonArray("standardList")) {
                st.getAsJsonObject().remove("stock");
                st.getAsJsonObject().remove("dailyStock");
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject product(String uuid) {
        JsonObject g = goods.get(uuid);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    private static JsonObject spec(JsonObject g, String standardUuid) {
        for (JsonElement st : g.getAsJsonArray("standardList")) {
            if (st.getAsJsonObject().get("standardUuid").getAsString().equals(standardUuid)) return st.getAsJsonObject();
        }
        throw fail("商品规格不存在");
    }

    private static int num(JsonObject o, String name) {
        return Integer.parseInt(o.get(name).getAsString());
    }

    /** ProductTicketDate of each day from startTime to endTime, within today .. today + allowSearchMaxDays. */
    private List<Map<String, String>> days(JsonObject g, String standardUuid, String start, String end) {
        JsonObject st = spec(g, standardUuid);
        LocalDate today = LocalDate.now();
        LocalDate from = start.isEmpty() ? today : LocalDate.parse(start.substring(0, 10));
        LocalDate to = end.isEmpty() ? today : LocalDate.parse(end.substring(0, 10));
        LocalDate last = today.plusDays(num(g, "allowSearchMaxDays"));
        List<Map<String, String>> out = new ArrayList<>();
        for (LocalDate d = from.isBefore(today) ? today : from; !d.isAfter(to) && !d.isAfter(last); d = d.plusDays(1)) {
            String sellUuid = g.get("productUuid").getAsString() + "|" + standardUuid + "|" + d;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("sellDate", d.toString());
            m.put("sellPrice", st.get("standardPrice").getAsString());
            m.put("productResidue", String.valueOf(residue(st, sellUuid)));
            m.put("productSellUuid", sellUuid);
            out.add(m);
        }
        return out;
    }

    private int residue(JsonObject st, String sellUuid) {
        return stock.computeIfAbsent(sellUuid, k -> st.get("dailyStock").getAsInt());
    }

    /** CommodityOrderRequest: one ticket per passenger for the sale day named by sellUuid; real-name goods need named passengers. */
    private Map<String, String> ticketOrder(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonArray passengers = c.body.getAsJsonArray("passengers");
        JsonArray products = c.body.getAsJsonArray("products");
        if (products == null || products.size() != 1 || passengers == null || passengers.isEmpty()) throw fail("请选择商品和数量");
        JsonObject p = products.get(0).getAsJsonObject();
        JsonObject g = product(p.get("productUuid").getAsString());
        String standardUuid = p.get("standard").getAsString(), sellUuid = p.get("sellUuid").getAsString();
        JsonObject st = spec(g, standardUuid);
        String[] sale = sellUuid.split("\\|");
        if (sale.length != 3 || !sale[0].equals(g.get("productUuid").getAsString()) || !sale[1].equals(standardUuid)) throw fail("售卖日期不存在");
        LocalDate day = LocalDate.parse(sale[2]);
        if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(num(g, "allowSearchMaxDays")))) throw fail("该日期不可购买");
        int count = passengers.size();
        if (count > num(g, "allowSingleMaxNum")) throw fail("数量不能大于" + num(g, "allowSingleMaxNum"));
        for (JsonElement e : passengers) {
            if ("1".equals(g.get("isNeedRealName").getAsString()) && e.getAsJsonObject().get("passengerName").getAsString().isEmpty()) throw fail("请添加乘客");
        }
        synchronized (stock) {
            int left = residue(st, sellUuid);
            if (left < count) throw fail("余票不足");
            stock.put(sellUuid, left - count);
        }
        JsonObject other = new JsonObject();
        other.addProperty("useDate", day.toString());
        other.add("productInfoList", productInfo(g, st, count));
        CustomBusApi.Order o = order(user, "33", "虚拟商品", (long) num(st, "standardPrice") * count, other);
        for (int i = 1; i <= count; i++) o.ticketIds.add(o.orderUuid + "#" + i);
        o.passengers = count;
        return Map.of("orderId", o.orderUuid, "realCost", o.realPrice);
    }

    /** GoodsStockOrderRequest: physical goods of each spec and quantity; mailed goods need the consignee. All or nothing. */
    private Map<String, String> goodsOrder(BackendServer.Call c) {
        Accounts.Account user = c.user();
        JsonArray products = c.body.getAsJsonArray("products");
        if (products == null || products.isEmpty()) throw fail("请选择商品");
        Map<String, Integer> want = new LinkedHashMap<>();
        Map<String, JsonObject[]> specs = new HashMap<>();
        boolean mailed = false;
        for (JsonElement pe : products) {
            JsonObject g = product(pe.getAsJsonObject().get("productUuid").getAsString());
            if (!"2".equals(g.get("saleType").getAsString())) throw fail("该商品不可加购");
            mailed |= "1".equals(g.get("mailFlag").getAsString());
            for (JsonElement se : pe.getAsJsonObject().getAsJsonArray("standards")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject st = spec(g, s.get("standardUuid").getAsString());
                int quantity = Integer.parseInt(s.get("quantity").getAsString());
                if (quantity <= 0) throw fail("请选择数量");
                if (!st.get("standardPrice").getAsString().equals(s.get("standardPrice").getAsString())) throw fail("商品价格已变动");
                want.merge(st.get("standardUuid").getAsString(), quantity, Integer::sum);
                specs.put(st.get("standardUuid").getAsString(), new JsonObject[]{g, st});
            }
        }
        if (mailed && (c.str("name").isEmpty() || c.str("phone").isEmpty())) throw fail("请选择收货地址");
        long fen = 0;
        JsonArray info = new JsonArray();
        synchronized (stock) {
            for (Map.Entry<String, Integer> w : want.entrySet()) {
                if (stock.get(w.getKey()) < w.getValue()) throw fail(specs.get(w.getKey())[0].get("title").getAsString() + "库存不足");
            }
            for (Map.Entry<String, Integer> w : want.entrySet()) {
                stock.merge(w.getKey(), -w.getValue(), Integer::sum);
                JsonObject[] gs = specs.get(w.getKey());
                fen += (long) num(gs[1], "standardPrice") * w.getValue();
                info.addAll(productInfo(gs[0], gs[1], w.getValue()));
            }
        }
        JsonObject other = new JsonObject();
        other.addProperty("consigneeName", c.str("name"));
        other.addProperty("phoneNumber", c.str("idCard"));
        other.addProperty("address", c.str("phone"));
        other.add("productInfoList", info);
        CustomBusApi.Order o = order(user, "30", "商城商品", fen, other);
        return Map.of("orderId", o.orderUuid, "realCost", o.realPrice);
    }

    /** MerchandiseOrderDetails.ProductInfo of one spec. */
    private static JsonArray productInfo(JsonObject g, JsonObject st, int quantity) {
        JsonObject p = new JsonObject();
        p.addProperty("productName", g.get("title").getAsString());
        p.addProperty("standardName", st.get("standardName").getAsString());
        p.addProperty("quantity", String.valueOf(quantity));
        p.add("imageList", g.get("imageList"));
        p.addProperty("generateQrcodeFlag", "2".equals(g.get("saleType").getAsString()) ? "0" : "1");
        JsonArray a = new JsonArray();
        a.add(p);
        return a;
    }

    /** An unpaid order in the one order store, payable through PayApi. */
    private CustomBusApi.Order order(Accounts.Account user, String type, String display, long fen, JsonObject other) {
        CustomBusApi.Order o = new CustomBusApi.Order();
        o.orderUuid = "MO" + serial.incrementAndGet();
        o.orderNumber = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now()) + o.orderUuid.substring(2);
        o.orderType = type;
        o.orderTypeDisplay = display;
        o.createTime = CustomBusApi.TIME.format(LocalDateTime.now());
        o.realPrice = o.totalPrice = String.valueOf(fen);
        o.lineUuid = "";
        o.otherInfo = other.toString();
        o.userUuid = user.userUuid;
        OrderApi.status(o, "1");
        server.custom.orders.put(o.orderUuid, o);
        server.orders.payable(o);
        return o;
    }
}
