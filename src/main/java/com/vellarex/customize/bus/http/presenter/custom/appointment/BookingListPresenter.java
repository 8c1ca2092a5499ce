/*
 * Fetches the input nodes of the booking form. It posts the caller's parameter map unchanged and
 * reads the reply as a ResultBean holding a list of BookingInputNodeInfo.
 */
package com.vellarex.customize.bus.http.presenter.custom.appointment;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BookingInputNodeInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 预约表单（按 appointmentName）
 */
public class BookingListPresenter extends HttpLivePresenter<List<BookingInputNodeInfo>> {

    public void get(HashMap<String, String> params) {
        post("custom", params, new TypeToken<ResultBean<List<BookingInputNodeInfo>>>() {}.getType());
    }
}
