// Stands in for the app server's account service (user/...): SMS codes, register, login, tokens, user info.
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Accounts by phone, SMS codes by phone and tokens, all in memory. The app sends phone numbers and
 * passwords AES-encrypted (AES/ECB/PKCS5Padding, Base64, key {@code vellarex.aesKey}); a value
 * that does not decrypt is taken as plain text.
 */
public final class Accounts {
    public static final String AES_KEY_PROPERTY = "vellarex.aesKey";
    public static final String DEFAULT_AES_KEY = "vellarex.aes.key";

    public static final class Account {
        public String userUuid, phone, password, nickName, sex = "", img = "", identityStatus = "0";
        public String aliOpenId = "", wxOpenId = "";
    }

    final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Accounts() {
        for (JsonElement e : Seed.json("accounts.json").getAsJsonArray("accounts")) {
            Account a = Seed.GSON.fromJson(e, Account.class);
            a.userUuid = UUID.randomUUID().toString();
            byPhone.put(a.phone, a);
        }
    }

    void register(BackendServer s) {
        s.on("user/messageNumber", this::messageNumber);
        s.on("user/register", this::register);
        s.on("user/login", this::login);
        s.on("user/refreshUserInfo", c -> userInfo(c.user(), c.token));
    }

    /** The last SMS code sent to a phone and not used yet (null when none). */
    public String smsCode(String phone) {
        return codes.get(phone);
    }

    public Account account(String phone) {
        return byPhone.get(phone);
    }

    Account byToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : byPhone.get(phone);
    }

    /** MessageMsmBean {type: "0" register, "1" login or reset, "2" bind phone; receptor: phone}. */
    private Object messageNumber(BackendServer.Call c) {
        String phone = plain(c.str("receptor"));
        if ("0".equals(c.str("type")) && byPhone.containsKey(phone)) throw fail("该手机号已注册，请直接登录");
        // No SMS goes to the phone here, as an SMS code service would send one. The six-digit code
        // is only kept in memory: for example, 42 becomes "000042". smsCode reads it back, and
        // useCode removes it once it matches.
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return new JsonObject();
    }

    /** RegisterAccountBean {phone, password, verificationCode, thirdChannelType, thirdOpenId}. */
    private Object register(BackendServer.Call c) {
        String phone = plain(c.str("phone")), openId = c.str("thirdOpenId");
        useCode(phone, c.str("verificationCode"));
        Account a = byPhone.get(phone);
        if (a != null && openId.isEmpty()) throw fail("该手机号已注册，请直接登录");
        if (a == null) {
            String password = plain(c.str("password"));
            if (password.isEmpty() && openId.isEmpty()) throw fail("请设置密码");
            a = create(phone);
            a.password = password;
        }
        if ("1".equals(c.str("thirdChannelType"))) a.aliOpenId = openId;
        if ("2".equals(c.str("thirdChannelType"))) a.wxOpenId = openId;
        return logIn(a);
    }

    /** UserPhoneLoginBean {phone, password} or UserCodeLoginBean {phone, verificationCode}; a code login opens a new account. */
    private Object login(BackendServer.Call c) {
        String phone = plain(c.str("phone"));
        Account a = byPhone.get(phone);
        if (!c.str("verificationCode").isEmpty()) {
            useCode(phone, c.str("verificationCode"));
            if (a == null) a = create(phone);
        } else if (a == null || a.password == null || !a.password.equals(plain(c.str("password")))) {
            throw fail("手机号或密码错误");
        }
        return logIn(a);
    }

    void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    private Account create(String phone) {
        Account a = new Account();
        a.userUuid = UUID.randomUUID().toString();
        a.phone = phone;
        a.nickName = "用户" + phone.substring(phone.length() - 4);
        byPhone.put(phone, a);
        return a;
    }

    JsonObject logIn(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.phone);
        return userInfo(a, token);
    }

    /** UserInfo as the app reads it, with the session token. */
    static JsonObject userInfo(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userUuid", a.userUuid);
        o.addProperty("phone", a.phone);
        o.addProperty("nickName", a.nickName);
        o.addProperty("sex", a.sex);
        o.addProperty("img", a.img);
        o.add("org", new JsonArray());
        o.addProperty("aliOpenId", a.aliOpenId);
        o.addProperty("wxOpenId", a.wxOpenId);
        o.addProperty("identityStatus", a.identityStatus);
        o.addProperty("token", token);
        return o;
    }

    static String plain(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = System.getProperty(AES_KEY_PROPERTY, DEFAULT_AES_KEY).getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return value;
        }
    }
}
