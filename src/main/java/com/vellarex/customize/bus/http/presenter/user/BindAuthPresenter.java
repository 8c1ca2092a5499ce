/*
 * Binds a WeChat or Alipay account: bindAuth posts the ThreeAuthRequest to the "user" service, and
 * the lambda forwards the string result to ThreeAuthCallback.bindAuthSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.ThreeAuthRequest;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 绑定微信、支付宝
 */
public class BindAuthPresenter extends HttpPresenter<BindAuthPresenter.ThreeAuthCallback> {

    public void bindAuth(ThreeAuthRequest request) {
        // Both providers share this one method, so the request object alone must tell them apart.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (ThreeAuthCallback view, ResultBean<String> result) -> view.bindAuthSuccess(result));
    }

    public interface ThreeAuthCallback extends BaseCallback {
        void bindAuthSuccess(ResultBean<String> data);
    }
}
