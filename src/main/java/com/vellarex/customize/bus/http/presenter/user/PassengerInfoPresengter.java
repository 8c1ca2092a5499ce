/*
 * Sends a PassengerInfoRequest and reports the reply to passengerInfo, with the reply's data
 * string also given separately as the time argument.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PassengerInfoRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 乘车登记；成功时 data 为登记时间，也作为 time 交给页面
 */
public class PassengerInfoPresengter extends HttpPresenter<PassengerInfoPresengter.PassengerInfoCallback> {

    public void passengerInfo(PassengerInfoRequest request) {
        // A null data becomes "", so the time argument is never null. For example, null data gives
        // passengerInfo("", result), and data "x" gives passengerInfo("x", result).
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (PassengerInfoCallback view, ResultBean<String> result) ->
                        view.passengerInfo(result.getData() == null ? "" : result.getData(), result));
    }

    public interface PassengerInfoCallback extends BaseCallback {
        void passengerInfo(String time, ResultBean<String> data);
    }
}
