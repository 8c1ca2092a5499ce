/*
 * Places an order for virtual goods: get wraps the passenger and product lists in a
 * CommodityOrderRequest, posts it to the "custom" service, and the HttpLivePresenter base receives
 * an OrderByResponse.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.CommodityOrderRequest;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.ArrayList;

/**
 * 虚拟商品（票）下单，结果为待支付的订单
 */
public class CommodityOrderPresenter extends HttpLivePresenter<OrderByResponse> {

    public void get(ArrayList<CommodityOrderRequest.Passenger> passengers, ArrayList<CommodityOrderRequest.Product> products) {
        post("custom", new CommodityOrderRequest(passengers, products), new TypeToken<ResultBean<OrderByResponse>>() {}.getType());
    }
}
