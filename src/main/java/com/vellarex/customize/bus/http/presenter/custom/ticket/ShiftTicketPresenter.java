/*
 * Fetches a shift's tickets for each day in a date range: shiftTicket posts the
 * ShiftSectionTicketRequest to the "custom" service, and the lambda passes the parsed
 * ShiftTicketInfo list to ShiftTicketCallback.shiftTicketSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ShiftSectionTicketRequest;
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 某班次在日期段内各天的票
 */
public class ShiftTicketPresenter extends HttpPresenter<ShiftTicketPresenter.ShiftTicketCallback> {

    public void shiftTicket(ShiftSectionTicketRequest request) {
        // ShiftTicketInfo is shared with LineTicketPresenter, so changing that bean changes what
        // both presenters parse.
        request("custom", request, new TypeToken<ResultBean<ArrayList<ShiftTicketInfo>>>() {}.getType(),
                (ShiftTicketCallback view, ResultBean<ArrayList<ShiftTicketInfo>> result) -> view.shiftTicketSuccess(result));
    }

    public interface ShiftTicketCallback extends BaseCallback {
        void shiftTicketSuccess(ResultBean<ArrayList<ShiftTicketInfo>> data);
    }
}
