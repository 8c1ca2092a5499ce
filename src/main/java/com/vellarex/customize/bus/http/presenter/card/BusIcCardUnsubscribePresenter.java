/*
 * Cancels a card by posting the caller's VellarexUnsubscribeCardRequest to
 * card/busIcCardUnsubscribe. It passes the ResultBean to onUnsubscribeSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.VellarexUnsubscribeCardRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 注销卡（需登录密码）
 */
public class BusIcCardUnsubscribePresenter extends HttpPresenter<BusIcCardUnsubscribePresenter.BusIcCardUnsubscribeCallback> {

    public void unsubscribe(VellarexUnsubscribeCardRequest request) {
        // The data is parsed as a plain Object, so the view gets only an untyped payload along
        // with the code and message.
        request("card", request, new TypeToken<ResultBean<Object>>() {}.getType(),
                (BusIcCardUnsubscribeCallback view, ResultBean<Object> result) -> view.onUnsubscribeSuccess(result));
    }

    public interface BusIcCardUnsubscribeCallback extends BaseCallback {
        void onUnsubscribeSuccess(ResultBean<Object> data);
    }
}
