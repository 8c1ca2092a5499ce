/*
 * Previews a ticket refund before it is confirmed: getTicketRefundInfo posts the
 * TicketRefundRequest to the "custom" service, and the lambda passes the parsed TicketRefundInfo
 * to onTicketRefundInfoSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 退票预览：票价、手续费、退款
 */
public class TicketRefundInfoPresenter extends HttpPresenter<TicketRefundInfoPresenter.TicketRefundInfoCallback> {

    public void getTicketRefundInfo(TicketRefundRequest request) {
        // It takes the same TicketRefundRequest type as TicketRefundOrderPresenter, so one request
        // object can drive both the preview and the refund.
        request("custom", request, new TypeToken<ResultBean<TicketRefundInfo>>() {}.getType(),
                (TicketRefundInfoCallback view, ResultBean<TicketRefundInfo> result) -> view.onTicketRefundInfoSuccess(result));
    }

    public interface TicketRefundInfoCallback extends BaseCallback {
        void onTicketRefundInfoSuccess(ResultBean<TicketRefundInfo> data);
    }
}
