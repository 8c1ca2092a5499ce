// Stands in for the app server's promotion operations (user/...): promoters (salesmen) a user binds to, invitation codes and the newcomer activation; and custom/getDictionary2.
package com.vellarex.stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Promoters come from promotion.json. A user binds one promoter, once. Each user's invitation code
 * is the first 8 characters of the userUuid, upper case; a new user activates once with another
 * user's code, and both get {@link #INVITE_POINTS} points.
 */
public final class PromotionApi {
    public static final int INVITE_POINTS = 100;
    private final BackendServer server;
    private final JsonObject salesmen = Seed.json("promotion.json").getAsJsonObject("salesmen");
    /** userUuid -> the bound promoter's uuid. */
    public final Map<String, String> bound = new ConcurrentHashMap<>();
    /** userUuid of an activated newcomer -> the inviter's userUuid. */
    public final Map<String, String> invitedBy = new ConcurrentHashMap<>();

    PromotionApi(BackendServer s) {
        server = s;
        s.on("user/queryBindSalesman", c -> salesman(bound.get(c.user().userUuid)));
        s.on("user/salesmanInfo", c -> {
            JsonObject o = salesman(c.str("salesmanUuid"));
            if (o == null) throw fail("推广员不存在");
            return o;
        });
        s.on("user/bindSalesman", this::bindSalesman);
        s.on("user/getInvitationCode", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("shareData", code(c.user()));
            return o;
        });
        s.on("user/newUserActivate", this::newUserActivate);
        s.on("custom/getDictionary2", c -> s.content.dictionary(c.str("code")));
    }

    /** SalesmanInfoResponse {salesmanUuid, salesmanName}, or null when unknown. */
    private JsonObject salesman(String uuid) {
        if (uuid == null || !salesmen.has(uuid)) return null;
        JsonObject o = new JsonObject();
        o.addProperty("salesmanUuid", uuid);
        o.addProperty("salesmanName", salesmen.get(uuid).getAsString());
        return o;
    }

    /** BindSalesmanRequest {userUuid (the caller when empty), salesmanUuid, salesmanName}. */
    private Object bindSalesman(BackendServer.Call c) {
        Accounts.Account a = c.user();
        if (salesman(c.str("salesmanUuid")) == null) throw fail("推广员不存在");
        if (bound.putIfAbsent(a.userUuid, c.str("salesmanUuid")) != null) throw fail("您已绑定推广员");
        return "绑定成功";
    }

    static String code(Accounts.Account a) {
        return a.userUuid.replace("-", "").substring(0, 8).toUpperCase();
    }

    /** InvitationCode {userUuid (the caller when empty), invitationCode}. */
    private Object newUserActivate(BackendServer.Call c) {
        Accounts.Account a = c.user();
        String code = c.str("invitationCode").trim().toUpperCase();
        Accounts.Account inviter = null;
        for (Accounts.Account o : server.accounts.byPhone.values()) if (code(o).equals(code)) inviter = o;
        if (inviter == null) throw fail("邀请码无效");
        if (inviter == a) throw fail("不能使用自己的邀请码");
        if (invitedBy.putIfAbsent(a.userUuid, inviter.userUuid) != null) throw fail("您已领取过新人奖励");
        UserApi.earn(server.user.state(a), "新人奖励", INVITE_POINTS);
        UserApi.earn(server.user.state(inviter), "邀请好友", INVITE_POINTS);
        return "领取成功";
    }
}
