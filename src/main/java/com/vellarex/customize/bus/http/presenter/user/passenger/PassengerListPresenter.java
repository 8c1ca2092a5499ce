/*
 * Requests a list of PassengerInfoResponse items with no request body and passes the parsed
 * ResultBean to getPassengerListSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user.passenger;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import java.util.ArrayList;

/**
 * 常用乘车人列表
 */
public class PassengerListPresenter extends HttpPresenter<PassengerListPresenter.PassengerListCallback> {

    public void getPassengerList() {
        // Items come back as PassengerInfoResponse, the type that DeletePassengerPresenter sends.
        // The ArrayList TypeToken keeps that element type for Gson.
        request("user", null, new TypeToken<ResultBean<ArrayList<PassengerInfoResponse>>>() {}.getType(),
                (PassengerListCallback view, ResultBean<ArrayList<PassengerInfoResponse>> result) -> view.getPassengerListSuccess(result));
    }

    public interface PassengerListCallback extends BaseCallback {
        void getPassengerListSuccess(ResultBean<ArrayList<PassengerInfoResponse>> data);
    }
}
