/*
 * Checks whether a ticket has been validated: getTicketStatus posts the TicketInfoRequest to the
 * "custom" service, and the lambda forwards the parsed TicketCheckEventResponse to
 * TicketStatusCallback.ticketStatus.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 查询车票是否已验票
 */
public class TicketStatusPresenter extends HttpPresenter<TicketStatusPresenter.TicketStatusCallback> {

    public void getTicketStatus(TicketInfoRequest request) {
        // The same TicketInfoRequest type is also the body for UserTicketInfoPresenter's detail
        // lookup.
        request("custom", request, new TypeToken<ResultBean<TicketCheckEventResponse>>() {}.getType(),
                (TicketStatusCallback view, ResultBean<TicketCheckEventResponse> result) -> view.ticketStatus(result));
    }

    public interface TicketStatusCallback extends BaseCallback {
        void ticketStatus(ResultBean<TicketCheckEventResponse> data);
    }
}
