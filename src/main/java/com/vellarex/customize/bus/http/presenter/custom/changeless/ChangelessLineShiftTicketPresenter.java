/*
 * Requests the tickets of each shift on one day for a fixed line. getShiftTicket sends the
 * ShiftTicketFromDayRequest through the inherited request with the Gson type of a ResultBean of
 * ShiftTicketInfo list. It also passes a lambda that hands the parsed result to
 * onShiftTicketSuccess on the view it is given.
 */
package com.vellarex.customize.bus.http.presenter.custom.changeless;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ShiftTicketFromDayRequest;
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 某一天各班次的票
 */
public class ChangelessLineShiftTicketPresenter extends HttpPresenter<ChangelessLineShiftTicketPresenter.ChangelessLineShiftTicketCallback> {

    public void getShiftTicket(ShiftTicketFromDayRequest request) {
        request("custom", request, new TypeToken<ResultBean<ArrayList<ShiftTicketInfo>>>() {}.getType(),
                (ChangelessLineShiftTicketCallback view, ResultBean<ArrayList<ShiftTicketInfo>> result) -> view.onShiftTicketSuccess(result));
    }

    public interface ChangelessLineShiftTicketCallback extends BaseCallback {
        /**
         * Receives the whole ResultBean wrapper, not the bare list.
         */
        void onShiftTicketSuccess(ResultBean<ArrayList<ShiftTicketInfo>> data);
    }
}
