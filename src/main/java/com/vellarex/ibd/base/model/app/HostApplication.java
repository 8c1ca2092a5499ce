package com.vellarex.ibd.base.model.app;

import android.app.Application;
import com.tencent.mmkv.MMKV;

import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.cache.ActiveCache;
import com.vellarex.ibd.base.model.privacy.PostConsentStartup;
import com.vellarex.ibd.base.model.privacy.PrivacyConsentManager;
import com.vellarex.ibd.base.model.privacy.PrivacySdkGate;
import com.vellarex.ibd.base.model.router.RouteDiscovery;
import com.vellarex.ibd.base.model.util.LogUtil;
import com.vellarex.ibd.model.common.data.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：应用基类。启动时发现路由，初始化主题，按路由注册的类名创建并启动各模块的应用逻辑（BaseAppLogic）；
 * 需要隐私同意的启动任务与 SDK 在同意后（已同意则在启动时，否则在 initOtherSDK 中）执行。
 */
public class HostApplication extends Application {

    private static long lastBackgroundTime = 0L;

    private final List<BaseAppLogic> appLogics = new ArrayList<>();

    public static void setLastBackgroundTime(long time) {
        lastBackgroundTime = time;
    }

    public static long getLastBackgroundTime() {
        return lastBackgroundTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseAppLogic.setApplication(this);
        // 本地存储（MMKV）先于各模块的缓存
        MMKV.initialize(this);
        PrivacyConsentManager.init(this);
        RouteDiscovery.discover(this);
        ThemeManager.INSTANCE.initialize(this);
        createAppLogics();
        if (PrivacyConsentManager.isAgreed()) {
            initOtherSDK();
        }
    }

    /**
     * Creates each module's application logic in registration order. A class that is not in the
     * build (or cannot be created) is logged and left out; the others still start.
     */
    private void createAppLogics() {
        for (String className : ActiveCache.getAllApplicationPath()) {
            BaseAppLogic logic;
            try {
                logic = (BaseAppLogic) Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                LogUtil.w("module application " + className + " not started: " + e);
                continue;
            }
            logic.attach(this);
            logic.onCreate();
            appLogics.add(logic);
        }
    }

    /** Starts what waits for privacy consent: the gated SDKs, then the ordered start-up tasks. */
    public void initOtherSDK() {
        PrivacySdkGate.flush();
        PostConsentStartup.start();
    }

    @Override
    public void onTerminate() {
        for (BaseAppLogic logic : appLogics) {
            logic.onDestroy();
        }
        super.onTerminate();
    }
}
