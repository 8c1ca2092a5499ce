/*
 * Requests the price quote for the second charter style. It posts the PlaceAnOrderPriceRequest as
 * the body and reads the reply as a ResultBean of PlaceAnOrderPrice.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PlaceAnOrderPrice;
import com.vellarex.customize.bus.http.bean.PlaceAnOrderPriceRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 第二种包车样式的报价：车型、车数、行程
 */
public class PlaceAnOrderPricePresenter extends HttpLivePresenter<PlaceAnOrderPrice> {

    public void getPrice(PlaceAnOrderPriceRequest request) {
        post("custom", request, new TypeToken<ResultBean<PlaceAnOrderPrice>>() {}.getType());
    }
}
