/*
 * Submits a rental order to the "custom" service: getRentalOrder sends the RentalCarOrder, and the
 * lambda hands the parsed OrderByResponse result to onOrderSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.rental;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.RentalCarOrder;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 提交租车订单，成功后订单待支付
 */
public class RentalOrderPresenter extends HttpPresenter<RentalOrderPresenter.RentalCarInfoCallback> {

    public void getRentalOrder(RentalCarOrder request) {
        request("custom", request, new TypeToken<ResultBean<OrderByResponse>>() {}.getType(),
                (RentalCarInfoCallback view, ResultBean<OrderByResponse> result) -> view.onOrderSuccess(result));
    }

    /**
     * This callback shares its name with the nested interfaces in RentalCarInfoPresenter and
     * RentalPricePresenter but is a separate type, so each must be referenced through its outer
     * class.
     */
    public interface RentalCarInfoCallback extends BaseCallback {
        void onOrderSuccess(ResultBean<OrderByResponse> data);
    }
}
