/*
 * Declares only the view callback for a charter price budget, which takes a ResultBean of
 * PriceBudget. The presenter adds no method to HttpPresenter and sends no request of its own.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.vellarex.customize.bus.http.bean.PriceBudget;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 包车价格预算（页面只绑定，未发起请求）
 */
public class TripCharteredCarPresenter extends HttpPresenter<TripCharteredCarPresenter.TripCharteredCarCallback> {

    public interface TripCharteredCarCallback extends BaseCallback {
        void onTripCharteredCarSeccuss(ResultBean<PriceBudget> data);
    }
}
