/*
 * Turns HttpPresenter delivery into LiveData. post always asks request for unbound delivery, so
 * every parsed ResultBean, whatever its code, is set on result even with no view bound. Observers
 * added through observe then receive it by their owner's lifecycle, while a bound view still gets
 * the begin, finish and fail calls.
 */
package com.vellarex.customize.bus.http.presenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.lang.reflect.Type;

/**
 * LiveData 写法的 presenter：接口返回的结果（不论 code）发给 observe 的观察者，未绑定 view 也发；
 * 页面只实现 BaseCallback，绑定时收到 onRequestBegin / onRequestFinish / onFail。
 */
public abstract class HttpLivePresenter<T> extends HttpPresenter<BaseCallback> {

    private final MutableLiveData<ResultBean<T>> result = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<ResultBean<T>> observer) {
        result.observe(owner, observer);
    }

    /** 发请求，结果交给观察者；body 为 null 时发 {} */
    protected void post(String service, Object body, Type type) {
        // setValue must run on the main thread, and request delivers onResult through the
        // main-thread handler, which satisfies that.
        this.<T>request(service, body, type, (view, data) -> result.setValue(data), true);
    }
}
