/*
 * Fetches payment parameters for an order and channel from the "pay" service: prepay posts the
 * PrepayRequest, and the lambda forwards the parsed PrepayInfo to PrepayCallback.onPrepaySuccess.
 */
package com.vellarex.customize.bus.http.presenter.pay;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PrepayInfo;
import com.vellarex.customize.bus.http.bean.PrepayRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 收银台：按订单和支付渠道取支付参数（订单是否已付由服务器收到支付结果通知决定）
 */
public class PrepayPresenter extends HttpPresenter<PrepayPresenter.PrepayCallback> {

    public void prepay(PrepayRequest request) {
        // Only the service name and body differ from the ticket presenters' calls; the
        // request-and-lambda pattern is the same.
        request("pay", request, new TypeToken<ResultBean<PrepayInfo>>() {}.getType(),
                (PrepayCallback view, ResultBean<PrepayInfo> result) -> view.onPrepaySuccess(result));
    }

    public interface PrepayCallback extends BaseCallback {
        void onPrepaySuccess(ResultBean<PrepayInfo> data);
    }
}
