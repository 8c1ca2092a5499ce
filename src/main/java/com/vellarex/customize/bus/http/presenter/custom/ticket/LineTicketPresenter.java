/*
 * Fetches long-term tickets for a line: getLineTicket posts the FlowScheduleLineTicketRequest to
 * the "custom" service, and the lambda passes the parsed ShiftTicketInfo list to
 * LineTicketCallback.onLineTicketSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest;
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 长期票（按有效期售卖的票）
 */
public class LineTicketPresenter extends HttpPresenter<LineTicketPresenter.LineTicketCallback> {

    public void getLineTicket(FlowScheduleLineTicketRequest request) {
        // The element type ShiftTicketInfo is the same one ShiftTicketPresenter returns, so code
        // handling one list type handles both.
        request("custom", request, new TypeToken<ResultBean<ArrayList<ShiftTicketInfo>>>() {}.getType(),
                (LineTicketCallback view, ResultBean<ArrayList<ShiftTicketInfo>> result) -> view.onLineTicketSuccess(result));
    }

    public interface LineTicketCallback extends BaseCallback {
        void onLineTicketSuccess(ResultBean<ArrayList<ShiftTicketInfo>> data);
    }
}
