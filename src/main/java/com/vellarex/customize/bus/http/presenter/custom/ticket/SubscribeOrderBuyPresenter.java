/*
 * Buys an arrival SMS reminder for a ticket: subscriptionOrderBuy posts the SubscribeRequest to
 * the "custom" service, and the lambda forwards the parsed SubscribeResponse to
 * SubscribeCallback.subscribeTicket.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 购买车票的到站短信提醒
 */
public class SubscribeOrderBuyPresenter extends HttpPresenter<SubscribeOrderBuyPresenter.SubscribeCallback> {

    public void subscriptionOrderBuy(SubscribeRequest request) {
        // Both SubscribeRequest and SubscribeResponse come from the wildcard bean import.
        request("custom", request, new TypeToken<ResultBean<SubscribeResponse>>() {}.getType(),
                (SubscribeCallback view, ResultBean<SubscribeResponse> result) -> view.subscribeTicket(result));
    }

    public interface SubscribeCallback extends BaseCallback {
        void subscribeTicket(ResultBean<SubscribeResponse> data);
    }
}
