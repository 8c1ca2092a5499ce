/*
 * Fetches Alipay authorization parameters from the "user" service: getALiInfo sends a null body,
 * and the lambda forwards the parsed string to ALiAuthRequestCallback.aLiAuthSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 支付宝授权参数
 */
public class ALiAuthPresenter extends HttpPresenter<ALiAuthPresenter.ALiAuthRequestCallback> {

    public void getALiInfo() {
        // No arguments are taken, so the call carries nothing beyond what the base request adds.
        request("user", null, new TypeToken<ResultBean<String>>() {}.getType(),
                (ALiAuthRequestCallback view, ResultBean<String> result) -> view.aLiAuthSuccess(result));
    }

    public interface ALiAuthRequestCallback extends BaseCallback {
        void aLiAuthSuccess(ResultBean<String> data);
    }
}
