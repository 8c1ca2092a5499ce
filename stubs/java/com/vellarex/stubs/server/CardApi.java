// Stands in for the app server's bus-card service (card/...): card types, cards per user with balance, ride QR codes, rides, recharge, withdraw, cancel, coupons.
package com.vellarex.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Cards of card.json's types, kept per user in memory. Money is in fen (long). A card is status
 * 1 applying, 2 normal, 3 frozen, 4 cancelled; one normal card of a user is the default. A ride
 * ({@link #ride}, the bus reader's side) takes the fare, a money coupon first; a recharge order
 * adds to the balance only when {@code pay/notify} pays it.
 */
public final class CardApi {
    /** Ride QR codes: each valid for this long, a batch of {@link #BATCH}. */
    static final long CODE_MILLIS = 60_000;
    static final int BATCH = 5;

    public static final class Card {
        public String cardUuid, userUuid, cardTypeUuid, cardName, cardNum, status = "2", defaultMarker = "0", ticketPic;
        public long balance;
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> rides = new ArrayList<>();
        final List<JsonObject> recharges = new ArrayList<>();
    }

    private final JsonObject seed = Seed.json("card.json");
    private final PayApi pay;
    public final Map<String, Card> cards = new LinkedHashMap<>();
    /** Issued ride codes: qrcodeData -> [cardUuid, endTime]; a code rides once. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(1000);

    CardApi(PayApi pay) {
        this.pay = pay;
    }

    void register(BackendServer s) {
        s.on("card/vellarexBusCard", c -> seed.getAsJsonArray("types").deepCopy());
        s.on("card/busIcCardRegister", c -> open(c.user(), c.str("cardTypeUuid")));
        s.on("card/busIcCardInfo", c -> mine(c.user().userUuid));
        s.on("card/busIcCardMoneyDefine", this::home);
        s.on("card/qrCode", this::qrCode);
        s.on("card/busCardRecords", c -> month(card(c).rides, "tradeTime", c.str("date")));
        s.on("card/busRechargeRecord", c -> month(card(c).recharges, "payTime", c.str("date")));
        s.on("card/busIcCoupon", c -> card(c).coupons);
        s.on("card/busIcCardRecharge", this::recharge);
        s.on("card/busIcCardWithdrawalsMoney", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("canCashOut", String.valueOf(card(c).balance));
            return o;
        });
        s.on("card/busIcCardWithdrawals", c -> withdraw(checked(c)));
        s.on("card/busIcCardUnsubscribe", c -> unsubscribe(checked(c)));
        s.on("card/ride", c -> ride(c.str("qrcodeData"), c.str("lineName")));
    }

    static String now() {
        return CustomBusApi.TIME.format(LocalDateTime.now());
    }

    /** The caller's own card named by cardUuid. */
    private Card card(BackendServer.Call c) {
        String userUuid = c.user().userUuid;
        Card card = cards.get(c.str("cardUuid"));
        if (card == null || !card.userUuid.equals(userUuid)) throw fail("未找到该卡");
        return card;
    }

    private List<Card> mine(String userUuid) {
        List<Card> list = new ArrayList<>();
        for (Card card : cards.values()) if (card.userUuid.equals(userUuid) && !"4".equals(card.status)) list.add(card);
        return list;
    }

    private Card defaultCard(String userUuid) {
        List<Card> list = mine(userUuid);
        for (Card card : list) if ("1".equals(card.defaultMarker)) return card;
        return list.isEmpty() ? null : list.get(0);
    }

    private Card open(Accounts.Account a, String typeUuid) {
        JsonObject type = null;
        for (JsonElement e : seed.getAsJsonArray("types"))
            if (e.getAsJsonObject().get("cardTypeUuid").getAsString().equals(typeUuid)) type = e.getAsJsonObject();
        if (type == null) throw fail("卡类型不存在");
        for (Card card : mine(a.userUuid)) if (card.cardTypeUuid.equals(typeUuid)) throw fail("您已开通该卡");
        Card card = new Card();
        card.cardUuid = "C" + serial.incrementAndGet();
        card.userUuid = a.userUuid;
        card.cardTypeUuid = typeUuid;
        card.cardName = type.get("cardName").getAsString();
        card.ticketPic = type.get("ticketPic").getAsString();
        card.cardNum = "0375" + String.format("%08d", serial.get());
        card.defaultMarker = defaultCard(a.userUuid) == null ? "1" : "0";
        LocalDateTime start = LocalDateTime.now();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject t = e.getAsJsonObject(), coupon = new JsonObject();
            for (String k : new String[]{"couponName", "couponType", "couponValue", "coverImageUrl"}) coupon.add(k, t.get(k));
            coupon.addProperty("couponNumber", "Q" + serial.incrementAndGet());
            coupon.addProperty("useStartTime", CustomBusApi.TIME.format(start));
            coupon.addProperty("useEndTime", CustomBusApi.TIME.format(start.plusDays(t.get("days").getAsLong())));
            card.coupons.add(coupon);
        }
        cards.put(card.cardUuid, card);
        return card;
    }

    private JsonObject home(BackendServer.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("cardMark", seed.get("cardMark").getAsString());
        o.add("moneyList", seed.get("moneyList"));
        o.add("cardInfo", BackendServer.GSON.toJsonTree(defaultCardOrNull(c)));
        return o;
    }

    private Card defaultCardOrNull(BackendServer.Call c) {
        try {
            return defaultCard(c.user().userUuid);
        } catch (BackendServer.ApiException e) {
            return null;
        }
    }

    /** A batch of ride codes of the card (the default card when none is named), or the reason none can be given as the result code. */
    private Object qrCode(BackendServer.Call c) {
        String userUuid = c.user().userUuid;
        Card card = c.str("cardUuid").isEmpty() ? defaultCard(userUuid) : cards.get(c.str("cardUuid"));
        if (card == null || !card.userUuid.equals(userUuid) || !"2".equals(card.status) && !"3".equals(card.status))
            throw new BackendServer.ApiException(-1, "未激活");
        if ("3".equals(card.status)) throw new BackendServer.ApiException(-3, "卡已冻结");
        if (card.balance < seed.get("fare").getAsLong() && !hasMoneyCoupon(card))
            throw new BackendServer.ApiException(-2, "余额不足");
        long start = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        synchronized (codes) {
            for (int i = 0; i < BATCH; i++, start += CODE_MILLIS) {
                String data = Base64.getEncoder().encodeToString((card.cardNum + ":" + start + ":" + serial.incrementAndGet()).getBytes());
                codes.put(data, new String[]{card.cardUuid, String.valueOf(start), String.valueOf(start + CODE_MILLIS)});
                JsonObject code = new JsonObject();
                code.addProperty("qrcodeData", data);
                code.addProperty("startTime", start);
                code.addProperty("endTime", start + CODE_MILLIS);
                list.add(code);
            }
        }
        JsonObject o = new JsonObject();
        o.add("cardInfo", BackendServer.GSON.toJsonTree(card));
        o.add("qrCodeList", BackendServer.GSON.toJsonTree(list));
        return o;
    }

    private static boolean hasMoneyCoupon(Card card) {
        for (JsonObject coupon : card.coupons)
            if ("1".equals(coupon.get("couponType").getAsString()) && coupon.get("couponValue").getAsLong() > 0) return true;
        return false;
    }

    /**
     * The bus reader scanned a code: the fare is taken from a money coupon first, the rest from
     * the balance. A code rides once and only within its time window.
     */
    public synchronized JsonObject ride(String qrcodeData, String lineName) {
        String[] code;
        synchronized (codes) {
            code = codes.remove(qrcodeData);
        }
        long now = System.currentTimeMillis();
        if (code == null) throw fail("乘车码无效");
        if (now < Long.parseLong(code[1]) || now >= Long.parseLong(code[2])) throw fail("乘车码已过期");
        Card card = cards.get(code[0]);
        if (!"2".equals(card.status)) throw fail("卡状态异常");
        long fare = seed.get("fare").getAsLong(), couponPrice = 0;
        JsonObject used = null;
        for (JsonObject coupon : card.coupons) {
            long value = coupon.get("couponValue").getAsLong();
            if ("1".equals(coupon.get("couponType").getAsString()) && value > 0) {
                couponPrice = Math.min(value, fare);
                used = coupon;
                break;
            }
        }
        long payPrice = fare - couponPrice;
        if (card.balance < payPrice) throw fail("余额不足");
        if (used != null) used.addProperty("couponValue", String.valueOf(used.get("couponValue").getAsLong() - couponPrice));
        card.balance -= payPrice;
        JsonObject r = new JsonObject();
        r.addProperty("lineName", lineName);
        r.addProperty("onBusTime", now());
        r.addProperty("tradeTime", now());
        r.addProperty("payPrice", String.valueOf(payPrice));
        r.addProperty("couponPrice", String.valueOf(couponPrice));
        card.rides.add(0, r);
        return r;
    }

    private static List<JsonObject> month(List<JsonObject> list, String field, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (o.get(field).getAsString().startsWith(month + "-")) out.add(o);
        return out;
    }

    /** A recharge order of {@code money} yuan (up to 2 decimals); the balance grows when it is paid. */
    private String recharge(BackendServer.Call c) {
        Card card = card(c);
        if (!"2".equals(card.status)) throw fail("卡状态异常，无法充值");
        long fen;
        try {
            fen = new BigDecimal(c.str("money")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw fail("充值金额有误");
        }
        if (fen <= 0 || card.balance + fen > seed.get("maxRecharge").getAsLong()) throw fail("充值金额有误");
        String orderId = "RC" + serial.incrementAndGet();
        pay.add(orderId, card.userUuid, fen, payType -> paid(card, fen));
        return orderId;
    }

    private synchronized void paid(Card card, long fen) {
        card.balance += fen;
        JsonObject r = new JsonObject();
        r.addProperty("payMoney", String.valueOf(fen));
        r.addProperty("payTime", now());
        card.recharges.add(0, r);
    }

    /** The caller's card after the login password check of a withdraw or cancel request. */
    private Card checked(BackendServer.Call c) {
        Accounts.Account a = c.user();
        if (a.password == null || !a.password.equals(c.str("password"))) throw fail("密码错误");
        Card card = card(c);
        if (!"2".equals(card.status)) throw fail("卡状态异常");
        return card;
    }

    private synchronized Object withdraw(Card card) {
        if (card.balance <= 0) throw fail("没有可提现的余额");
        // No money is paid out anywhere, as a real withdrawal would do. Here the balance is only
        // set to zero.
        card.balance = 0;
        return null;
    }

    private synchronized Object unsubscribe(Card card) {
        if (card.balance > 0) throw fail("请先提现卡内余额");
        card.status = "4";
        if ("1".equals(card.defaultMarker)) {
            card.defaultMarker = "0";
            Card next = defaultCard(card.userUuid);
            if (next != null) next.defaultMarker = "1";
        }
        return null;
    }
}
