/*
 * Keeps two in-memory lists of DictionaryInfo, one for global app parameters and one for pay
 * channels, each mirrored in MMKV as a JSON string. Every public method calls ensureLoaded first,
 * which fills the lists from MMKV the first time MMKV can be reached. The put and set methods
 * replace a list and write it back as JSON. Config lookups match an entry by getValue and return
 * its getRemark. Storing config also copies the loadingImage entry into PreferencesUtils.
 */
package com.vellarex.customize.bus.http.cache;

import android.text.TextUtils;

import com.vellarex.customize.bus.http.app.HttpApplication;
import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.ibd.base.model.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class AppConfigCache {
    private static final String APP_CONFIG = "AppConfig";
    private static final String APP_PAY = "AppPay";
    public static final String LOADING_IMG = "loadingImage";

    //缓存APP全局参数对象集合
    private static final List<DictionaryInfo> appConfigList = new ArrayList<>();
    //缓存APP支付渠道对象集合
    private static final List<DictionaryInfo> appPayChannelList = new ArrayList<>();

    /**
     * Volatile so the unlocked check in ensureLoaded sees the write made inside the lock. It stays
     * false while MMKV is unavailable, so a later call tries again.
     */
    private static volatile boolean loaded = false;

    private static void ensureLoaded() {
        if (loaded) return;
        synchronized (AppConfigCache.class) {
            if (loaded) return;
            MMKV kv = kvOrNull();
            if (kv == null) {
                // 启动早期 MMKV 可能尚未 initialize：不要标记 loaded，避免缓存“永远为空”
                return;
            }
            loaded = true;
            String config = kv.getString(APP_CONFIG, "");
            // The isEmpty guard matters when a put ran while MMKV was unavailable: that in-memory
            // list is kept rather than merged with the stored copy.
            if (!TextUtils.isEmpty(config) && appConfigList.isEmpty()) {
                List<DictionaryInfo> config_list = new Gson().fromJson(config, new com.google.gson.reflect.TypeToken<List<DictionaryInfo>>(){}.getType());
                appConfigList.addAll(config_list);
            }
            String pay = kv.getString(APP_PAY, "");
            if (!TextUtils.isEmpty(pay) && appPayChannelList.isEmpty()) {
                List<DictionaryInfo> pay_list = new Gson().fromJson(pay, new com.google.gson.reflect.TypeToken<List<DictionaryInfo>>(){}.getType());
                appPayChannelList.addAll(pay_list);
            }
        }
    }

    /**
     * Any exception from defaultMMKV, such as MMKV not yet being initialized, is turned into null
     * so callers can skip persistence.
     */
    private static MMKV kvOrNull() {
        try {
            return MMKV.defaultMMKV();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 缓存APP全局参数
     * @param list 全局参数
     */
    public static void putAppConfigCache(List<DictionaryInfo> list) {
        ensureLoaded();
        // The list is cleared before the null check, so a null argument empties the cache but
        // leaves the stored JSON unchanged.
        appConfigList.clear();
        if (list != null) {
            appConfigList.addAll(list);

            Gson gson = new Gson();
            MMKV kv = kvOrNull();
            if (kv != null) {
                kv.putString(APP_CONFIG, gson.toJson(list));
            }
            //缓存APP启动页大图
            String loadingImg = getAppConfigValue(LOADING_IMG);
            if(!TextUtils.isEmpty(loadingImg)){
                PreferencesUtils.putString(HttpApplication.getApplication(), LOADING_IMG, loadingImg);
            }
        }
    }

    public static String getAppConfigValue(String value) {
        DictionaryInfo dictionaryInfo = getAppConfigDic(value);
        if (dictionaryInfo == null) {
            return null;
        }
        return dictionaryInfo.getRemark();
    }

    public static DictionaryInfo getAppConfigDic(String dicCode) {
        ensureLoaded();
        for (DictionaryInfo info : appConfigList) {
            // The first entry whose value equals dicCode wins, so later duplicates are never
            // returned.
            if (info.getValue().equals(dicCode))
                return info;
        }

        return null;
    }

    public static void setAppPayChannel(List<DictionaryInfo> list) {
        ensureLoaded();
        appPayChannelList.clear();
        if (list != null) {
            appPayChannelList.addAll(list);
        }
        // An empty list clears memory but not MMKV, so the old channels come back the next time
        // the cache loads from MMKV.
        if (list != null && !list.isEmpty()) {
            Gson gson = new Gson();
            MMKV kv = kvOrNull();
            if (kv != null) {
                kv.putString(APP_PAY, gson.toJson(list));
            }
        }

    }

    /**
     * This returns the internal list itself, so a caller sees later replacements and can change
     * the cache.
     */
    public static List<DictionaryInfo> getAppPayChannel() {
        ensureLoaded();
        return appPayChannelList;
    }

}
