/*
 * Keeps the signed-in user in memory and mirrors it as JSON in preferences, loading the stored
 * copy lazily on the first read once an application exists. Apart from that first load, sign-in
 * state changes only in setUserInfo. The refresh, sign-out, session-reset and account-deletion
 * paths all go through it, so each one writes preferences and posts a UserLoginChangedEvent. Quick
 * addresses are stored separately under keys the caller chooses.
 */
package com.vellarex.ibd.base.model.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vellarex.ibd.base.model.app.BaseModelApplication;
import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.bean.QuickAddress;
import com.vellarex.ibd.base.model.bean.UserInfo;
import com.vellarex.ibd.base.model.event.UserAccountDeletedEvent;
import com.vellarex.ibd.base.model.event.UserLoginChangedEvent;
import com.vellarex.ibd.base.model.router.RouterForwardUtils;
import com.vellarex.ibd.base.model.util.PreferencesUtils;
import com.vellarex.ibd.base.model.util.UserAccountDataCleanerKt;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：登录用户缓存。用户信息以 JSON 保存在本地，登录即有用户信息；未登录时 getUserInfo 返回空的 UserInfo。
 * userInfo and getUserInfo() hold the same object.
 */
public final class UserLoginCache {

    private static final String KEY_USER_INFO = "user_login_info";

    public static UserInfo userInfo = new UserInfo();
    /**
     * Only meaningful after load(); isLogin() loads first.
     */
    private static boolean login = false;
    /**
     * Stays false while no application exists, so load() retries on later calls instead of
     * settling on signed out.
     */
    private static boolean loaded = false;
    private static boolean weChatLogin = false;
    private static boolean aliLogin = false;

    private UserLoginCache() {
    }

    /**
     * Synchronized so two threads cannot both read preferences and race to replace userInfo.
     */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        Application app = BaseAppLogic.getApplication();
        if (app == null) {
            return;
        }
        loaded = true;
        String json = PreferencesUtils.getString(app, KEY_USER_INFO);
        // A missing entry means signed out, and the empty UserInfo stays in place.
        if (json != null) {
            userInfo = BaseModelApplication.getGson().fromJson(json, UserInfo.class);
            login = true;
        }
    }

    public static boolean isLogin() {
        load();
        return login;
    }

    public static UserInfo getUserInfo() {
        load();
        return userInfo;
    }

    /** Stores the signed-in user (null signs out) and tells the pages. */
    public static void setUserInfo(UserInfo info) {
        // Loads first so the stored copy is read before this value replaces it, not after.
        load();
        login = info != null;
        userInfo = info != null ? info : new UserInfo();
        Application app = BaseAppLogic.getApplication();
        if (app != null) {
            // With no application, memory changes but preferences keep the old entry.
            if (info != null) {
                PreferencesUtils.putString(app, KEY_USER_INFO, BaseModelApplication.getGson().toJson(info));
            } else {
                PreferencesUtils.remove(app, KEY_USER_INFO);
            }
        }
        // Posted on every call, even when the state did not change: 1 after sign-in, 0 after
        // sign-out.
        EventBus.getDefault().post(new UserLoginChangedEvent(login ? 1 : 0));
    }

    /** New profile data from the server; the stored token stays when the answer has none. */
    public static void refreshCacheUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        // An answer with a null or empty token takes the stored user's token; when nobody is
        // signed in, that is whatever a new UserInfo holds.
        if (info.getToken() == null || info.getToken().isEmpty()) {
            info.setToken(getUserInfo().getToken());
        }
        setUserInfo(info);
    }

    public static void openLogin(Context context) {
        if (context != null) {
            RouterForwardUtils.INSTANCE.startFragmentRouter(context, "LoginFragment", "登录", new Bundle());
        }
    }

    public static void exitLogin() {
        setUserInfo(null);
    }

    /** The session ended on the server: sign out and open the login page. */
    public static void loginReset(Activity activity) {
        // Sign-out comes first so the login page opens on a cleared state; a null activity only
        // signs out.
        exitLogin();
        openLogin(activity);
    }

    public static void clearUserDataOnAccountDeleted() {
        // Signing out first posts the login-change event; local data is cleared after that, and
        // the deletion event comes last.
        exitLogin();
        Application app = BaseAppLogic.getApplication();
        if (app != null) {
            UserAccountDataCleanerKt.clearLocalUserData(app);
        }
        EventBus.getDefault().post(new UserAccountDeletedEvent());
    }

    public static boolean isWeChatLogin() {
        return weChatLogin;
    }

    public static void setWeChatLogin(boolean enabled) {
        weChatLogin = enabled;
    }

    public static boolean isAliLogin() {
        return aliLogin;
    }

    public static QuickAddress getQuickAddress(String key) {
        Application app = BaseAppLogic.getApplication();
        // Null when no application exists or nothing is stored under key.
        String json = app == null ? null : PreferencesUtils.getString(app, key);
        return json == null ? null : BaseModelApplication.getGson().fromJson(json, QuickAddress.class);
    }

    public static void setQuickAddress(QuickAddress address, String key) {
        Application app = BaseAppLogic.getApplication();
        if (app != null) {
            PreferencesUtils.putString(app, key, BaseModelApplication.getGson().toJson(address));
        }
    }

    public static void setRemoveQuickAddress(String key) {
        Application app = BaseAppLogic.getApplication();
        if (app != null) {
            PreferencesUtils.remove(app, key);
        }
    }
}
