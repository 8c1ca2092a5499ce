/*
 * Fetches the delivery time slots of a line as plain strings. It posts only the lineUuid and
 * expects a ResultBean holding a list of String.
 */
package com.vellarex.customize.bus.http.presenter.custom.delivery;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 线路的送件时段（"08:00-10:00"）
 */
public class DeliverLinePresenter extends HttpLivePresenter<List<String>> {

    public void get(String lineUuid) {
        post("custom", Collections.singletonMap("lineUuid", lineUuid), new TypeToken<ResultBean<List<String>>>() {}.getType());
    }
}
