// Stands in for the app server's pay service (pay/...) and the pay provider's paid notice: orders of the other services are paid here.
package com.vellarex.stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Payable orders are added by the service that made them ({@link #add}); {@code pay/prepay} hands
 * the channel's parameters to the app, and only {@code pay/notify} (the provider's notice that the
 * money arrived) marks an order paid and runs the service's hook once. Amounts are in fen.
 */
public final class PayApi {
    /** payType: 1 Alipay, 2 WeChat (dictionary APC001). */
    public static final class Payable {
        public final String orderId, userUuid;
        public final long fen;
        final Consumer<String> onPaid;
        public volatile String paidBy;

        Payable(String orderId, String userUuid, long fen, Consumer<String> onPaid) {
            this.orderId = orderId;
            this.userUuid = userUuid;
            this.fen = fen;
            this.onPaid = onPaid;
        }
    }

    public final Map<String, Payable> orders = new ConcurrentHashMap<>();

    void register(BackendServer s) {
        s.on("pay/prepay", c -> prepay(find(c.str("orderId"), c.user().userUuid), c.str("payType")));
        s.on("pay/notify", c -> notify(c.str("orderId"), c.str("payType")));
    }

    void add(String orderId, String userUuid, long fen, Consumer<String> onPaid) {
        orders.put(orderId, new Payable(orderId, userUuid, fen, onPaid));
    }

    private Payable find(String orderId, String userUuid) {
        Payable p = orders.get(orderId);
        if (p == null || !p.userUuid.equals(userUuid)) throw fail("订单不存在");
        if (p.paidBy != null) throw fail("订单已支付");
        return p;
    }

    private JsonObject prepay(Payable p, String payType) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", p.orderId);
        o.addProperty("payType", payType);
        if ("1".equals(payType)) {
            String biz = "{\"out_trade_no\":\"" + p.orderId + "\",\"total_amount\":\"" + yuan(p.fen) + "\"}";
            o.addProperty("orderStr", "biz_content=" + Base64.getUrlEncoder().encodeToString(biz.getBytes()) + "&method=alipay.trade.app.pay");
        } else if ("2".equals(payType)) {
            o.addProperty("partnerId", "1900000109");
            o.addProperty("prepayId", "wx" + p.orderId);
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("nonceStr", Long.toHexString(p.orderId.hashCode() & 0xffffffffL));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", Integer.toHexString((p.orderId + payType).hashCode()));
        } else {
            throw fail("不支持的支付方式");
        }
        return o;
    }

    /** The provider's paid notice: pays the order once. */
    private Object notify(String orderId, String payType) {
        Payable p = orders.get(orderId);
        if (p == null) throw fail("订单不存在");
        synchronized (p) {
            if (p.paidBy != null) throw fail("订单已支付");
            p.paidBy = payType.isEmpty() ? "1" : payType;
        }
        p.onPaid.accept(p.paidBy);
        return null;
    }

    /** Fen to a yuan text with two decimals (1050 -> "10.50"). */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
