// Stands in for the app server's user message service (user/appNotice...): the messages every user receives, with each user's read state.
package com.vellarex.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.vellarex.stubs.server.BackendServer.fail;

/** Messages from notices.json, sent to every user; read state per user (userNoticeStatus "1" = read, "0" = unread). */
public final class UserNotices {
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, Set<String>> read = new ConcurrentHashMap<>();

    UserNotices() {
        for (JsonElement e : Seed.json("notices.json").getAsJsonArray("notices")) notices.add(e.getAsJsonObject());
        notices.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
    }

    void register(BackendServer s) {
        s.on("user/appNotice", c -> list(c.user().userUuid, c.str("startTime"), page(c.str("pageNum"))));
        s.on("user/appNoticePostRead", c -> markRead(c.user().userUuid, c.str("userNoticeUuid")));
        s.on("user/appNoticePostAllRead", c -> {
            String user = c.user().userUuid;
            for (JsonObject n : notices) readBy(user).add(n.get("userNoticeUuid").getAsString());
            return "";
        });
    }

    /** UserNoticeRequest {pageNum, startTime}: the user's messages created at or after startTime (all when empty), newest first, 10 a page. */
    public List<JsonObject> list(String userUuid, String startTime, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notices) {
            if (!startTime.isEmpty() && n.get("createDate").getAsString().compareTo(startTime) < 0) continue;
            JsonObject o = n.deepCopy();
            o.addProperty("userNoticeStatus", readBy(userUuid).contains(o.get("userNoticeUuid").getAsString()) ? "1" : "0");
            list.add(o);
        }
        int from = Math.min(list.size(), (page - 1) * Content.PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Content.PAGE_SIZE)));
    }

    /** UserPostReadRequest {userNoticeUuid}. */
    private Object markRead(String userUuid, String uuid) {
        if (notices.stream().noneMatch(n -> n.get("userNoticeUuid").getAsString().equals(uuid))) throw fail("消息不存在");
        readBy(userUuid).add(uuid);
        return "";
    }

    private Set<String> readBy(String userUuid) {
        return read.computeIfAbsent(userUuid, k -> ConcurrentHashMap.newKeySet());
    }

    private static int page(String p) {
        try {
            return Math.max(1, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
