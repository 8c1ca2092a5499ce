/*
 * Cancels a small-parcel order that is waiting for pickup by posting a one-entry map holding its
 * orderUuid. Collections.singletonMap makes that map immutable.
 */
package com.vellarex.customize.bus.http.presenter.custom.delivery;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;

/**
 * 取消待揽件的小件快运订单
 */
public class CancelDeliveryOrderPresenter extends HttpLivePresenter<Object> {

    public void cancelDeliveryOrder(String orderUuid) {
        post("custom", Collections.singletonMap("orderUuid", orderUuid), new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
