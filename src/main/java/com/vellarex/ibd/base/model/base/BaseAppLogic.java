package com.vellarex.ibd.base.model.base;

import android.app.Application;

/**
 * 描述：模块的应用逻辑（不是 Application）。HostApplication 按 RouteProvider 注册的类名创建各模块的实例，
 * 设置 mApplication 后调用 onCreate。
 */
public class BaseAppLogic {

    private static Application application;

    protected Application mApplication;

    public BaseAppLogic() {
    }

    /** Called by HostApplication before onCreate. */
    public final void attach(Application application) {
        setApplication(application);
        this.mApplication = application;
    }

    /** HostApplication sets it first thing, so the caches have a context before any module starts. */
    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
