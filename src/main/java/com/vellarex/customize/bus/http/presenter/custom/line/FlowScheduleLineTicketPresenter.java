/*
 * Loads the tickets on sale for a line between two stations over a date range.
 * FlowScheduleLineTicketRequest is the body, and the reply has the same ShiftTicketInfo list type
 * as in ChangelessLineShiftTicketPresenter.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest;
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 线路在两站之间、日期段内的可售票
 */
public class FlowScheduleLineTicketPresenter extends HttpPresenter<FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback> {

    public void getLineTicket(FlowScheduleLineTicketRequest request) {
        request("custom", request, new TypeToken<ResultBean<ArrayList<ShiftTicketInfo>>>() {}.getType(),
                (FlowScheduleLineTicketCallback view, ResultBean<ArrayList<ShiftTicketInfo>> result) -> view.onLineTicketSuccess(result));
    }

    public interface FlowScheduleLineTicketCallback extends BaseCallback {
        /**
         * Receives the wrapped ticket list from the lambda in getLineTicket.
         */
        void onLineTicketSuccess(ResultBean<ArrayList<ShiftTicketInfo>> data);
    }
}
