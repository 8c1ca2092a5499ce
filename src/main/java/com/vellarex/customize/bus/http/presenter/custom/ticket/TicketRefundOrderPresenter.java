/*
 * Confirms a ticket refund: getTicketRefundOrder posts the TicketRefundRequest to the "custom"
 * service, and the lambda hands the result, a plain string, to onTicketRefundOrderSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 确认退票，返回退款金额（元）
 */
public class TicketRefundOrderPresenter extends HttpPresenter<TicketRefundOrderPresenter.TicketRefundOrderCallback> {

    public void getTicketRefundOrder(TicketRefundRequest request) {
        // The amount arrives as a string, so any arithmetic on it needs parsing by the receiver.
        request("custom", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (TicketRefundOrderCallback view, ResultBean<String> result) -> view.onTicketRefundOrderSuccess(result));
    }

    public interface TicketRefundOrderCallback extends BaseCallback {
        void onTicketRefundOrderSuccess(ResultBean<String> data);
    }
}
