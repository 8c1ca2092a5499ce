package com.vellarex.customize.bus.http.presenter.real;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.lang.reflect.Type;

/**
 * 实时公交 presenter 的公共部分：接口结果（不论 code）放入 LiveData，界面用 observe(owner) 接收；
 * 请求开始、结束、失败仍回调绑定的 view（BaseCallback）。服务为 realtime。
 */
public abstract class RealTimePresenter<T> extends HttpPresenter<BaseCallback> {

    private final MutableLiveData<ResultBean<T>> result = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<ResultBean<T>> observer) {
        result.observe(owner, observer);
    }

    protected void post(Object body, Type type) {
        this.<T>request("realtime", body, type, (view, data) -> result.setValue(data));
    }
}
