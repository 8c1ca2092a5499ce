// Stands in for the app server's NFC bus-card order operations (card/...): the details of a card recharge (type 41) or
// annual review (type 45) order, its refund, and the re-check of a review order's status.
package com.vellarex.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * NFC orders live in the one order store ({@link CustomBusApi#orders}); their otherInfo is the order's detail
 * (nfc.json). Status: 1 待支付, 2 and 22 待充值 (paid, not yet written to the card), 5 已退款, 12 审核通过. A passed
 * review whose card type is reviewed free of charge (checkFee 0) goes on to 待充值 when its status is checked.
 */
public final class NfcApi {
    private final BackendServer server;
    private final JsonObject seed = Seed.json("nfc.json");

    NfcApi(BackendServer s) {
        server = s;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject j = e.getAsJsonObject();
            CustomBusApi.Order o = new CustomBusApi.Order();
            o.orderUuid = j.get("orderUuid").getAsString();
            o.orderNumber = "2026121600" + o.orderUuid.substring(2);
            o.orderType = j.get("orderType").getAsString();
            o.orderTypeDisplay = j.get("orderTypeDisplay").getAsString();
            o.createTime = CustomBusApi.TIME.format(java.time.LocalDateTime.now());
            o.realPrice = o.totalPrice = j.get("fen").getAsString();
            o.otherInfo = j.get("detail").toString();
            o.lineUuid = "";
            o.userUuid = s.accounts.account(j.get("phone").getAsString()).userUuid;
            status(o, j.get("orderStatus").getAsString());
            s.custom.orders.put(o.orderUuid, o);
        }
        s.on("card/nfcOrderInfo", c -> detail(order(c, "orderUuid")));
        s.on("card/nfcOrderRefund", c -> {
            CustomBusApi.Order o = order(c, "orderUuid");
            if (!"2".equals(o.orderStatus) && !"22".equals(o.orderStatus)) throw fail("该订单不可退款");
            status(o, "5");
            return null;
        });
        s.on("card/nfcCheckOrderStatus", c -> {
            CustomBusApi.Order o = order(c, "orderId");
            if ("12".equals(o.orderStatus) && "0".equals(detail(o).get("checkFee").getAsString())) status(o, "2");
            return null;
        });
    }

    private void status(CustomBusApi.Order o, String s) {
        o.orderStatus = s;
        o.orderStatusDisplay = seed.getAsJsonObject("statuses").get(s).getAsString();
    }

    private static JsonObject detail(CustomBusApi.Order o) {
        return Seed.GSON.fromJson(o.otherInfo, JsonObject.class);
    }

    /** The caller's NFC order named by the body's key. */
    private CustomBusApi.Order order(BackendServer.Call c, String key) {
        CustomBusApi.Order o = server.custom.orders.get(c.str(key));
        if (o == null || !o.userUuid.equals(c.user().userUuid) || !("41".equals(o.orderType) || "45".equals(o.orderType))) throw fail("订单不存在");
        return o;
    }
}
