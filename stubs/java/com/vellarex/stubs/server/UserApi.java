// Stands in for the app server's user-centre service (user/...): password reset and change, profile, uploads, real name, account deletion, third-party login, saved passengers, invoice titles, messages, points, feedback, lost and found, ride registration.
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.vellarex.stubs.server.Accounts.plain;
import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Per-user state in memory, keyed by the account's userUuid. Uploaded files are kept by name and
 * answered as {@code file/upload/<name>}. Pages hold 10 items.
 */
public final class UserApi {
    /** Points for the daily sign-in. */
    public static final int SIGN_POINTS = 5;
    /** The old password the set-password step after an SMS-code login sends. */
    static final String NO_OLD_PASSWORD = "!@#$";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One user's data. */
    public static final class State {
        public final Map<String, JsonObject> passengers = new LinkedHashMap<>();
        public final Map<String, JsonObject> companies = new LinkedHashMap<>();
        public final List<JsonObject> notices = new ArrayList<>();
        public final Set<String> readNotices = new HashSet<>();
        public final Set<LocalDate> signDays = new HashSet<>();
        /** The time of each day's sign-in. */
        public final Map<LocalDate, String> signTimes = new ConcurrentHashMap<>();
        /** Points earned and spent, oldest first: {tradeName, tradePoint, tradeTime}. */
        public final List<JsonObject> trades = new ArrayList<>();
        /** The point tasks whose points were taken. */
        public final Set<String> receivedTasks = new HashSet<>();
        public final List<JsonObject> feedback = new ArrayList<>();
        public final List<JsonObject> rides = new ArrayList<>();
        public int points;
        public JsonObject report;
    }

    private final BackendServer server;
    private final Map<String, State> states = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<JsonObject> lost = new ArrayList<>();

    UserApi(BackendServer s) {
        server = s;
        s.on("user/retrievePassword", this::retrievePassword);
        s.on("user/modifyPassword", this::modifyPassword);
        s.on("user/basicInfo", this::basicInfo);
        s.on("user/uploadPhoto", this::uploadPhoto);
        s.on("user/uploadIcon", this::uploadIcon);
        s.on("user/deleteUser", this::deleteUser);
        s.on("user/userVerified", this::userVerified);
        s.on("user/bindAuth", this::bindAuth);
        s.on("user/aLiAuth", c -> aliAuth());
        s.on("user/aliAuth", c -> aliAuth());
        s.on("user/thirdLogin", this::thirdLogin);
        s.on("user/passengerList", c -> new ArrayList<>(state(c).passengers.values()));
        s.on("user/addPassenger", this::addPassenger);
        s.on("user/modifyPassenger", this::modifyPassenger);
        s.on("user/deletePassenger", this::deletePassenger);
        s.on("user/passengerType", c -> passengerTypes());
        s.on("user/companyList", c -> new ArrayList<>(state(c).companies.values()));
        s.on("user/addNewCompany", c -> saveCompany(c, true));
        s.on("user/modifyCompany", c -> saveCompany(c, false));
        s.on("user/deleteCompany", this::deleteCompany);
        s.on("user/appNotice", this::notices);
        s.on("user/appNoticePostRead", this::readNotice);
        s.on("user/appNoticePostAllRead", this::readAllNotices);
        s.on("user/integral", this::integral);
        s.on("user/integralDescription", c -> integralDescription());
        s.on("user/userSign", this::userSign);
        s.on("user/getSignCalendar", this::signCalendar);
        s.on("user/getIntegralTask", this::integralTasks);
        s.on("user/receiveIntegral", this::receiveIntegral);
        s.on("user/integralTrade", this::integralTrade);
        s.on("user/evaluationType", c -> evaluationTypes());
        s.on("user/evaluation", this::evaluation);
        s.on("user/userEvaluationList", this::evaluationList);
        s.on("user/lostAndFound", this::lostAndFound);
        s.on("user/subLost", this::subLost);
        s.on("user/userInfoReport", this::userInfoReport);
        s.on("user/collectionUserInfo", this::collectionUserInfo);
        s.on("user/passengerInfoPresengter", this::passengerInfo); // the presenter's name keeps its typo
        s.on("user/ridingRecord", this::ridingRecord);
        s.on("user/qRCodeLineInfo", this::qrCodeLineInfo);
    }

    /** The caller's data; a first visit gets the two welcome messages. */
    public State state(Accounts.Account a) {
        return states.computeIfAbsent(a.userUuid, k -> {
            State s = new State();
            s.notices.add(notice("欢迎使用平顶山公交", "登录成功，开始您的出行吧。", ""));
            s.notices.add(notice("添加常用乘客", "添加常用乘客，购票时一键选择。", "/native?pagePath=userPassengerAction"));
            return s;
        });
    }

    private State state(BackendServer.Call c) {
        return state(c.user());
    }

    /** RetrievePasswordBean {password, verificationCode, phone}: a new password by SMS code; logs in. */
    private Object retrievePassword(BackendServer.Call c) {
        String phone = plain(c.str("phone"));
        Accounts.Account a = server.accounts.account(phone);
        if (a == null) throw fail("该手机号未注册");
        server.accounts.useCode(phone, c.str("verificationCode"));
        a.password = checkPassword(plain(c.str("password")));
        return server.accounts.logIn(a);
    }

    /** ModifyPasswordBean {oldPassword, newPassword, phone}; the old one may be {@link #NO_OLD_PASSWORD} right after a code login. */
    private Object modifyPassword(BackendServer.Call c) {
        Accounts.Account a = c.user();
        String phone = plain(c.str("phone")), old = c.str("oldPassword");
        if (!phone.isEmpty() && !phone.equals(a.phone)) throw fail("手机号错误");
        if (!NO_OLD_PASSWORD.equals(old) && !plain(old).equals(a.password)) throw fail("原密码错误");
        a.password = checkPassword(plain(c.str("newPassword")));
        return "密码修改成功";
    }

    private static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) throw fail("密码最少6位,最多16位");
        return password;
    }

    /** UserBasicInfoBean {gender: 0 female, 1 male, 2 unknown; nickName 1-12}. */
    private Object basicInfo(BackendServer.Call c) {
        Accounts.Account a = c.user();
        String nick = c.str("nickName"), gender = c.str("gender");
        if (nick.length() > 12) throw fail("昵称最多12个字");
        if (!gender.matches("[012]")) throw fail("性别错误");
        if (!nick.isEmpty()) a.nickName = nick;
        a.sex = gender;
        return "修改成功";
    }

    /** UploadPhotoRequest {type, fileName, content (Base64)} -> {fileName, filePath}. */
    private Object uploadPhoto(BackendServer.Call c) {
        c.user();
        byte[] data = Base64.getDecoder().decode(c.str("content"));
        if (data.length == 0) throw fail("图片为空");
        String original = c.str("fileName"), ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, data);
        JsonObject o = new JsonObject();
        o.addProperty("fileName", name);
        o.addProperty("filePath", "file/upload/" + name);
        return o;
    }

    /** The bytes of an uploaded file (null when none). */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** ModifyAvatarRequest {fileName}: an uploaded file becomes the avatar. */
    private Object uploadIcon(BackendServer.Call c) {
        Accounts.Account a = c.user();
        String name = c.str("fileName");
        if (!files.containsKey(name)) throw fail("图片不存在，请重新上传");
        a.img = "file/upload/" + name;
        return "头像修改成功";
    }

    /** {password}: deletes the caller's account, sessions and data. */
    private Object deleteUser(BackendServer.Call c) {
        Accounts.Account a = c.user();
        if (a.password == null || !a.password.equals(plain(c.str("password")))) throw fail("密码错误");
        server.accounts.byPhone.remove(a.phone);
        server.accounts.tokens.values().removeIf(a.phone::equals);
        states.remove(a.userUuid);
        return "账号已注销";
    }

    /** UserVerified {name, certificate}: an 18-digit ID number with a valid check digit. */
    private Object userVerified(BackendServer.Call c) {
        Accounts.Account a = c.user();
        if (c.str("name").trim().length() < 2) throw fail("请输入真实姓名");
        if (!validIdNumber(c.str("certificate"))) throw fail("身份证号码错误");
        a.identityStatus = "1";
        return Accounts.userInfo(a, c.token);
    }

    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** ThreeAuthRequest {type: 1 Alipay, 2 WeChat; code: the open id}. */
    private Object bindAuth(BackendServer.Call c) {
        Accounts.Account a = c.user();
        String code = c.str("code");
        if (code.isEmpty()) throw fail("授权失败");
        for (Accounts.Account other : server.accounts.byPhone.values()) {
            if (other != a && (code.equals(other.aliOpenId) || code.equals(other.wxOpenId))) throw fail("该账号已绑定其他手机号");
        }
        if ("1".equals(c.str("type"))) a.aliOpenId = code;
        else if ("2".equals(c.str("type"))) a.wxOpenId = code;
        else throw fail("授权类型错误");
        return "绑定成功";
    }

    /** The parameter string the Alipay auth SDK takes. */
    private static Object aliAuth() {
        // The real Alipay auth string also carries the app id, partner id, sign type and an RSA
        // signature over the parameters. This stub sends none of these: only the API name, method
        // and scope, plus a target_id that is a fresh random UUID with its dashes removed (32 hex
        // characters) on each call.
        return "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id="
                + UUID.randomUUID().toString().replace("-", "");
    }

    /** ThirdLoginRequest {thirdChannelType, thirdOpenId} -> ThirdLogin {isRegister "0" + userInfo, or "1"}. */
    private Object thirdLogin(BackendServer.Call c) {
        String channel = c.str("thirdChannelType"), openId = c.str("thirdOpenId");
        if (openId.isEmpty()) throw fail("授权失败");
        JsonObject o = new JsonObject();
        for (Accounts.Account a : server.accounts.byPhone.values()) {
            if (openId.equals("1".equals(channel) ? a.aliOpenId : a.wxOpenId)) {
                o.addProperty("isRegister", "0");
                o.add("userInfo", server.accounts.logIn(a));
                return o;
            }
        }
        o.addProperty("isRegister", "1");
        return o;
    }

    /** NewPassengerInfo: name required, an ID number once per user. */
    private Object addPassenger(BackendServer.Call c) {
        State s = state(c);
        JsonObject p = c.body.deepCopy();
        if (c.str("passengerName").trim().isEmpty()) throw fail("姓名不能为空");
        String id = c.str("passengerIdCard");
        for (JsonObject o : s.passengers.values()) {
            if (!id.isEmpty() && id.equals(o.get("passengerIdCard").getAsString())) throw fail("该乘客已存在");
        }
        String uuid = UUID.randomUUID().toString();
        p.addProperty("passengerUuid", uuid);
        s.passengers.put(uuid, p);
        return "添加成功";
    }

    /** ModifyPassengerInfo {gender, address, className, gradeName, passengerMobileNum, passengerPhotoNo, passengerUuid, linkManType}. */
    private Object modifyPassenger(BackendServer.Call c) {
        JsonObject p = state(c).passengers.get(c.str("passengerUuid"));
        if (p == null) throw fail("乘客不存在");
        for (String f : new String[]{"gender", "address", "className", "gradeName", "passengerPhotoNo", "linkManType"}) {
            p.addProperty(f, c.str(f));
        }
        p.addProperty("phoneNumber", c.str("passengerMobileNum"));
        return "修改成功";
    }

    /** PassengerInfoResponse {passengerUuid, ...}. */
    private Object deletePassenger(BackendServer.Call c) {
        if (state(c).passengers.remove(c.str("passengerUuid")) == null) throw fail("乘客不存在");
        return "删除成功";
    }

    /** Passenger kinds as DictionaryInfo {key, value, remark, status}: value 0 everyone, 1001-1005 kindergarten to university. */
    private static JsonArray passengerTypes() {
        JsonArray list = new JsonArray();
        String[][] kinds = {{"0", "普通人"}, {"1001", "幼儿园"}, {"1002", "小学"}, {"1003", "初中"}, {"1004", "高中"}, {"1005", "大学"}};
        for (String[] k : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("key", k[1]);
            o.addProperty("value", k[0]);
            o.addProperty("remark", k[1]);
            o.addProperty("status", "1");
            list.add(o);
        }
        return list;
    }

    /** InvoiceCompanyInfo: name and a 15-20 character tax number required. */
    private Object saveCompany(BackendServer.Call c, boolean add) {
        State s = state(c);
        if (c.str("companyName").trim().isEmpty()) throw fail("请输入单位名称");
        if (!c.str("taxNum").matches("[0-9A-Za-z]{15,20}")) throw fail("税号错误");
        String uuid = add ? UUID.randomUUID().toString() : c.str("companyUuid");
        if (!add && !s.companies.containsKey(uuid)) throw fail("抬头不存在");
        JsonObject o = c.body.deepCopy();
        o.addProperty("companyUuid", uuid);
        s.companies.put(uuid, o);
        return add ? "添加成功" : "修改成功";
    }

    private Object deleteCompany(BackendServer.Call c) {
        if (state(c).companies.remove(c.str("companyUuid")) == null) throw fail("抬头不存在");
        return "删除成功";
    }

    private static JsonObject notice(String title, String text, String nativeUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("userNoticeUuid", UUID.randomUUID().toString());
        o.addProperty("noticeTitle", title);
        o.addProperty("noticeContext", text);
        o.addProperty("createDate", LocalDateTime.now().format(TIME));
        o.addProperty("icon", "");
        o.addProperty("nativeUrl", nativeUrl);
        o.addProperty("templateName", "系统消息");
        return o;
    }

    /** UserNoticeRequest {pageNum}: the caller's messages, newest first, userNoticeStatus "1" = unread (the row shows its dot). */
    private Object notices(BackendServer.Call c) {
        State s = state(c);
        int page = Math.max(1, parse(c.str("pageNum"), 1));
        List<JsonObject> list = new ArrayList<>();
        for (int i = s.notices.size() - 1 - (page - 1) * 10, n = 0; i >= 0 && n < 10; i--, n++) {
            JsonObject o = s.notices.get(i).deepCopy();
            o.addProperty("userNoticeStatus", s.readNotices.contains(o.get("userNoticeUuid").getAsString()) ? "0" : "1");
            list.add(o);
        }
        return list;
    }

    /** UserPostReadRequest {userNoticeUuid}. */
    private Object readNotice(BackendServer.Call c) {
        State s = state(c);
        String uuid = c.str("userNoticeUuid");
        if (s.notices.stream().noneMatch(o -> o.get("userNoticeUuid").getAsString().equals(uuid))) throw fail("消息不存在");
        s.readNotices.add(uuid);
        return "已读";
    }

    private Object readAllNotices(BackendServer.Call c) {
        State s = state(c);
        for (JsonObject o : s.notices) s.readNotices.add(o.get("userNoticeUuid").getAsString());
        return "全部已读";
    }

    /** The number of unread messages. */
    public long unread(Accounts.Account a) {
        State s = state(a);
        return s.notices.stream().filter(o -> !s.readNotices.contains(o.get("userNoticeUuid").getAsString())).count();
    }

    private Object integral(BackendServer.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("totalPoint", String.valueOf(state(c).points));
        return o;
    }

    private static Object integralDescription() {
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("title", "积分规则");
        o.addProperty("url", "file/agreement/integral.html");
        list.add(o);
        return list;
    }

    /** Days in a sign-in round; day n of a round earns n x {@link #SIGN_POINTS}. */
    static final int SIGN_ROUND = 7;

    /** The daily sign-in, once a day: the n-th day in a row (in rounds of {@link #SIGN_ROUND}) earns n x {@link #SIGN_POINTS}. */
    private Object userSign(BackendServer.Call c) {
        State s = state(c);
        LocalDate today = LocalDate.now();
        synchronized (s) {
            if (s.signDays.contains(today)) throw fail("今日已签到");
            int day = streak(s, today.minusDays(1)) % SIGN_ROUND + 1;
            s.signDays.add(today);
            s.signTimes.put(today, earn(s, "每日签到", SIGN_POINTS * day));
            return "签到成功，积分+" + SIGN_POINTS * day;
        }
    }

    /** Adds points with a trade record; answers its time. */
    static String earn(State s, String name, int points) {
        String time = LocalDateTime.now().format(TIME);
        JsonObject t = new JsonObject();
        t.addProperty("tradeName", name);
        t.addProperty("tradePoint", String.valueOf(points));
        t.addProperty("tradeTime", time);
        s.trades.add(t);
        s.points += points;
        return time;
    }

    /** Days signed in a row up to and including last. */
    private static int streak(State s, LocalDate last) {
        int n = 0;
        while (s.signDays.contains(last.minusDays(n))) n++;
        return n;
    }

    /** SignCalendar: the days of the current round signed so far (sort = day in the round). */
    private Object signCalendar(BackendServer.Call c) {
        State s = state(c);
        LocalDate today = LocalDate.now();
        LocalDate last = s.signDays.contains(today) ? today : today.minusDays(1);
        int run = streak(s, last), inRound = run == 0 ? 0 : (run - 1) % SIGN_ROUND + 1;
        if (last != today && inRound == SIGN_ROUND) inRound = 0;
        JsonArray records = new JsonArray();
        for (int i = inRound - 1; i >= 0; i--) {
            JsonObject r = new JsonObject();
            r.addProperty("sort", String.valueOf(inRound - i));
            r.addProperty("signTime", s.signTimes.get(last.minusDays(i)));
            records.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("increasePoint", String.valueOf(SIGN_POINTS));
        o.addProperty("showSize", String.valueOf(SIGN_ROUND));
        o.add("recordList", records);
        return o;
    }

    /** The one-off point tasks: {operationType, name, points}; each is done when the user's data shows it. */
    static final String[][] TASKS = {{"nickName", "设置昵称", "10"}, {"passenger", "添加常用乘客", "10"}, {"verified", "实名认证", "20"}, {"feedback", "提交意见反馈", "10"}};

    private boolean taskDone(Accounts.Account a, State s, String type) {
        switch (type) {
            case "nickName": return !("用户" + a.phone.substring(a.phone.length() - 4)).equals(a.nickName);
            case "passenger": return !s.passengers.isEmpty();
            case "verified": return "1".equals(a.identityStatus);
            default: return !s.feedback.isEmpty();
        }
    }

    /** IntegralTask groups; receiveStatus 0 to do, 1 points waiting, 2 taken. */
    private Object integralTasks(BackendServer.Call c) {
        Accounts.Account a = c.user();
        State s = state(a);
        JsonArray tasks = new JsonArray();
        for (String[] t : TASKS) {
            String status = s.receivedTasks.contains(t[0]) ? "2" : taskDone(a, s, t[0]) ? "1" : "0";
            JsonObject o = new JsonObject();
            o.addProperty("operationType", t[0]);
            o.addProperty("operationName", t[1]);
            o.addProperty("point", t[2]);
            o.addProperty("receiveStatus", status);
            o.addProperty("receiveStatusText", new String[]{"去完成", "领取", "已领取"}[Integer.parseInt(status)]);
            tasks.add(o);
        }
        JsonObject group = new JsonObject();
        group.addProperty("taskName", "新手任务");
        group.add("taskList", tasks);
        JsonArray list = new JsonArray();
        list.add(group);
        return list;
    }

    /** ReceiveIntegral {operationType}: a done task's points, once. */
    private Object receiveIntegral(BackendServer.Call c) {
        Accounts.Account a = c.user();
        State s = state(a);
        String type = c.str("operationType");
        for (String[] t : TASKS) {
            if (!t[0].equals(type)) continue;
            synchronized (s) {
                if (s.receivedTasks.contains(type)) throw fail("积分已领取");
                if (!taskDone(a, s, type)) throw fail("任务未完成");
                s.receivedTasks.add(type);
                earn(s, t[1], Integer.parseInt(t[2]));
            }
            return "领取成功，积分+" + t[2];
        }
        throw fail("任务不存在");
    }

    /** {month: yyyy-MM}: that month's trades, newest first. */
    private Object integralTrade(BackendServer.Call c) {
        State s = state(c);
        String month = c.str("month");
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (int i = s.trades.size() - 1; i >= 0; i--) {
                if (s.trades.get(i).get("tradeTime").getAsString().startsWith(month + "-")) out.add(s.trades.get(i));
            }
        }
        return out;
    }

    /** Feedback kinds with their sub-kinds. */
    private static JsonArray evaluationTypes() {
        JsonArray list = new JsonArray();
        String[][] kinds = {{"1", "表扬", ""}, {"2", "投诉", "服务态度,车辆卫生,不按站停靠,拒载"}, {"3", "建议", "线路规划,站点设置"}};
        for (String[] k : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("compTypeId", k[0]);
            o.addProperty("compTypeName", k[1]);
            JsonArray next = new JsonArray();
            if (!k[2].isEmpty()) {
                String[] names = k[2].split(",");
                for (int i = 0; i < names.length; i++) {
                    JsonObject n = new JsonObject();
                    n.addProperty("compTypeId", k[0] + "0" + (i + 1));
                    n.addProperty("compTypeName", names[i]);
                    next.add(n);
                }
            }
            o.add("nextTypeList", next);
            list.add(o);
        }
        return list;
    }

    /** EvaluationRequest: text 1-300 characters; kept as a ticket waiting for an answer. */
    private Object evaluation(BackendServer.Call c) {
        State s = state(c);
        String text = c.str("event").trim();
        if (text.isEmpty() || text.length() > 300) throw fail("请填写1-300字的反馈内容");
        JsonObject o = c.body.deepCopy();
        LocalDateTime now = LocalDateTime.now();
        o.addProperty("createTime", now.format(TIME));
        List<String> images = new ArrayList<>();
        JsonElement pics = c.body.get("imageList");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) images.add("file/upload/" + e.getAsString());
        }
        synchronized (s) {
            o.addProperty("workNumber", "GD" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", s.feedback.size() + 1));
            o.addProperty("evaluationContent", text);
            o.addProperty("handleStatus", "0");
            o.addProperty("handleTime", "");
            o.addProperty("showFeedBack", "");
            o.addProperty("imageUrl", String.join(",", images));
            s.feedback.add(o);
        }
        return "提交成功";
    }

    /** The caller's feedback tickets, newest first. */
    private Object evaluationList(BackendServer.Call c) {
        State s = state(c);
        List<JsonObject> out = new ArrayList<>();
        synchronized (s) {
            for (int i = s.feedback.size() - 1; i >= 0; i--) out.add(s.feedback.get(i));
        }
        return out;
    }

    /** LostAndFoundRequest {pageNumber, model: 1 lost, 2 found}: newest first. */
    private Object lostAndFound(BackendServer.Call c) {
        int page = Math.max(1, parse(c.str("pageNumber"), 1));
        List<JsonObject> all = new ArrayList<>();
        synchronized (lost) {
            for (int i = lost.size() - 1; i >= 0; i--) {
                if (lost.get(i).get("type").getAsString().equals(c.str("model"))) all.add(lost.get(i));
            }
        }
        int from = Math.min(all.size(), (page - 1) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    /** SubLostRequest {userName, mobile, description, picList, station, lostTime, type}. */
    private Object subLost(BackendServer.Call c) {
        c.user();
        if (c.str("description").trim().isEmpty()) throw fail("请填写物品描述");
        if (!c.str("mobile").matches("1\\d{10}")) throw fail("联系电话错误");
        JsonObject o = new JsonObject();
        o.addProperty("lostId", UUID.randomUUID().toString());
        o.addProperty("goodsContent", c.str("description"));
        o.addProperty("lostCreated", LocalDateTime.now().format(TIME));
        o.addProperty("type", c.str("type"));
        JsonArray images = new JsonArray();
        JsonElement pics = c.body.get("picList");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) images.add("file/upload/" + e.getAsString());
        }
        o.add("lostImageUrlArray", images);
        synchronized (lost) {
            lost.add(o);
        }
        return "发布成功";
    }

    /** The number of lost-and-found posts. */
    public int lostCount() {
        synchronized (lost) {
            return lost.size();
        }
    }

    /** UserInfoCollection {boardingPassNum, certificate, gender, userName, phone}. */
    private Object userInfoReport(BackendServer.Call c) {
        State s = state(c);
        if (c.str("userName").trim().isEmpty()) throw fail("请输入姓名");
        JsonObject o = new JsonObject();
        o.addProperty("documentNumber", c.str("boardingPassNum"));
        o.addProperty("documentType", c.str("certificate"));
        o.addProperty("gender", c.str("gender"));
        o.addProperty("userName", c.str("userName"));
        o.addProperty("userPhone", c.str("phone"));
        s.report = o;
        return "登记成功";
    }

    /** The caller's registered details; code 1 when none yet (the app then opens the form). */
    private Object collectionUserInfo(BackendServer.Call c) {
        JsonObject report = state(c).report;
        if (report == null) throw fail("请先登记个人信息");
        return report;
    }

    /** PassengerInfoRequest: a ride registration; answers its time. */
    private Object passengerInfo(BackendServer.Call c) {
        State s = state(c);
        if (s.report == null) throw fail("请先登记个人信息");
        if (c.str("lineName").trim().isEmpty()) throw fail("请输入乘车线路");
        String time = LocalDateTime.now().format(TIME);
        JsonObject o = c.body.deepCopy();
        o.addProperty("time", time);
        s.rides.add(o);
        return time;
    }

    /** The caller's ride registrations, newest first. */
    private Object ridingRecord(BackendServer.Call c) {
        List<JsonObject> list = new ArrayList<>(state(c).rides);
        java.util.Collections.reverse(list);
        return list;
    }

    /** QRCodeLineInfoRequest {qrCodeNumber: "lineCode-carNumber"} -> {lineName, carNumber}. */
    private Object qrCodeLineInfo(BackendServer.Call c) {
        String[] parts = c.str("qrCodeNumber").split("-", 2);
        for (Seed.Line l : Seed.city().lines) {
            if (parts.length == 2 && l.lineCode.equals(parts[0]) && !parts[1].isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("lineName", l.lineName);
                o.addProperty("carNumber", parts[1]);
                return o;
            }
        }
        throw fail("无效的乘车码");
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
