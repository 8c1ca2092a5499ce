/*
 * Submits a filled booking by posting the BookingInputSubmitData object itself as the body. The
 * reply is typed as Object.
 */
package com.vellarex.customize.bus.http.presenter.custom.appointment;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BookingInputSubmitData;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 提交预约
 */
public class BookingSubmitPresenter extends HttpLivePresenter<Object> {

    public void submit(BookingInputSubmitData data) {
        post("custom", data, new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
