// Stands in for the app server's content and config service (config/...): app config, data dictionary, news and notices by channel, menu groups.
package com.vellarex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Content from content.json; the transfer-line dictionary (HCL001) comes from the seed lines. */
public final class Content {
    static final int PAGE_SIZE = 10;
    private final JsonObject seed = Seed.json("content.json");

    void register(BackendServer s) {
        s.on("config/appConfig", c -> appConfig());
        s.on("config/dataDictionary", c -> dictionary(c.str("code")));
        s.on("config/getDictionary", c -> dictionary(c.str("code")));
        s.on("config/information", c -> information(c.str("category"), page(c)));
        s.on("config/informationMenu", c -> menus(c.str("groupCode")));
        s.on("config/lineMessage", c -> lineMessage(c.str("lineName")));
    }

    /** App config as DictionaryInfo items: value = the setting's name, remark = its value. */
    public JsonArray appConfig() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("appConfig").entrySet()) {
            list.add(dictionaryInfo(e.getKey(), e.getKey(), e.getValue().getAsString()));
        }
        return list;
    }

    /** DataDictionaryRequest {code}: the group's DictionaryInfo items {key, value, remark, status}; an unknown code has none. */
    public JsonArray dictionary(String code) {
        if ("HCL001".equals(code)) {
            JsonArray list = new JsonArray();
            for (Seed.Line l : Seed.city().lines) list.add(dictionaryInfo(l.lineName, l.lineCode, ""));
            return list;
        }
        JsonArray list = seed.getAsJsonObject("dictionary").getAsJsonArray(code);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    /** InformationRequest {category, pageSize (the page number, from 1)}: a channel's items, newest first, 10 a page. */
    public List<JsonObject> information(String channel, int page) {
        List<JsonObject> all = items(channel, null);
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** LineMessageRequest {lineName}: the notices of one line, newest first. */
    public List<JsonObject> lineMessage(String lineName) {
        return items("LINE", lineName);
    }

    /** InformationMenuRequest {groupCode}: the menu items of a group, each with maxSize = the group's size. */
    public JsonArray menus(String groupCode) {
        JsonArray group = seed.getAsJsonObject("menus").getAsJsonArray(groupCode);
        JsonArray list = group == null ? new JsonArray() : group.deepCopy();
        for (JsonElement e : list) e.getAsJsonObject().addProperty("maxSize", list.size());
        return list;
    }

    private List<JsonObject> items(String channel, String lineName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("information")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("channel").getAsString().equals(channel)) continue;
            if (lineName != null && !(o.has("lineName") && o.get("lineName").getAsString().equals(lineName))) continue;
            list.add(o.deepCopy());
        }
        list.sort((a, b) -> b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString()));
        return list;
    }

    private static int page(BackendServer.Call c) {
        String p = c.str("pageNum").isEmpty() ? c.str("pageSize") : c.str("pageNum");
        try {
            return Math.max(1, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonObject dictionaryInfo(String key, String value, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("remark", remark);
        o.addProperty("status", "1");
        return o;
    }
}
