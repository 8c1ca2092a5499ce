/*
 * Loads the lines that offer small-parcel delivery. The call takes no input, sends a null body and
 * reads a list of DynamicCarLinesResponse.
 */
package com.vellarex.customize.bus.http.presenter.custom.delivery;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 提供小件快运的线路
 */
public class DeliveryRegionPresenter extends HttpLivePresenter<List<DynamicCarLinesResponse>> {

    public void get() {
        post("custom", null, new TypeToken<ResultBean<List<DynamicCarLinesResponse>>>() {}.getType());
    }
}
