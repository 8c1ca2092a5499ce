/*
 * Quotes a car type's rental cost for a period: getRentalPrice posts the RentalPriceRequest to the
 * "custom" service, and the lambda forwards the single parsed RentalPrice to onPriceInfoSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.rental;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RentalPrice;
import com.vellarex.customize.bus.http.bean.RentalPriceRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 车型在租车时段内的租金、押金与天数
 */
public class RentalPricePresenter extends HttpPresenter<RentalPricePresenter.RentalCarInfoCallback> {

    public void getRentalPrice(RentalPriceRequest request) {
        request("custom", request, new TypeToken<ResultBean<RentalPrice>>() {}.getType(),
                (RentalCarInfoCallback view, ResultBean<RentalPrice> result) -> view.onPriceInfoSuccess(result));
    }

    /**
     * Implement this as RentalPricePresenter.RentalCarInfoCallback; its only method differs from
     * those of the same-named interfaces in the other rental presenters.
     */
    public interface RentalCarInfoCallback extends BaseCallback {
        void onPriceInfoSuccess(ResultBean<RentalPrice> data);
    }
}
