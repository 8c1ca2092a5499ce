/*
 * Fetches the coupons of one card from card/busIcCoupon, the same name as the presenter method. It
 * passes the ResultBean list to busIcCoupon of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusIcCouponResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 卡的卡券
 */
public class BusIcCouponPresenter extends HttpPresenter<BusIcCouponPresenter.BusIcCouponCallback> {

    public void busIcCoupon(String cardUuid) {
        // The body is a one-entry map built here, with cardUuid under the key "cardUuid".
        request("card", Collections.singletonMap("cardUuid", cardUuid), new TypeToken<ResultBean<ArrayList<BusIcCouponResponse>>>() {}.getType(),
                (BusIcCouponCallback view, ResultBean<ArrayList<BusIcCouponResponse>> result) -> view.busIcCoupon(result));
    }

    public interface BusIcCouponCallback extends BaseCallback {
        void busIcCoupon(ResultBean<ArrayList<BusIcCouponResponse>> data);
    }
}
