/*
 * Fixes the service name "realtime" for every subclass, so each realtime presenter supplies only
 * its body and result type.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.lang.reflect.Type;

/**
 * 实时公交 presenter 的公共部分：服务为 realtime，其余见 HttpLivePresenter。
 */
public abstract class RealTimePresenter<T> extends HttpLivePresenter<T> {

    protected void post(Object body, Type type) {
        post("realtime", body, type);
    }
}
