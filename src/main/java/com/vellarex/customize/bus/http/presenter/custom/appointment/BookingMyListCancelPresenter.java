/*
 * Cancels a booking by posting the caller's parameter map as it is. The reply is read as an
 * untyped ResultBean of Object.
 */
package com.vellarex.customize.bus.http.presenter.custom.appointment;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.HashMap;

/**
 * 取消预约（recordUuid）
 */
public class BookingMyListCancelPresenter extends HttpLivePresenter<Object> {

    public void cancel(HashMap<String, String> params) {
        post("custom", params, new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
