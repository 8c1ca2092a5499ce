/*
 * Requests an IntegralResponse with no request body and hands the ResultBean reply to
 * getIntegralSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.integral;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.IntegralResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 积分余额
 */
public class IntegralPresenter extends HttpPresenter<IntegralPresenter.IntegralCallback> {

    public void getIntegral() {
        request("user", null, new TypeToken<ResultBean<IntegralResponse>>() {}.getType(),
                (IntegralCallback view, ResultBean<IntegralResponse> result) -> view.getIntegralSuccess(result));
    }

    /**
     * Despite the get prefix, getIntegralSuccess is a callback that the page implements. It is
     * called with the full ResultBean.
     */
    public interface IntegralCallback extends BaseCallback {
        void getIntegralSuccess(ResultBean<IntegralResponse> data);
    }
}
