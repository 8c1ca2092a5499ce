/*
 * Submits a charter order built from a PriceBudgetRequest. The ResultBean of OrderByResponse goes
 * to the view's charteredCarOrder, which has the same name as this presenter's request method but
 * belongs to the callback.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.PriceBudgetRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 提交包车订单，成功后订单待支付
 */
public class CharteredCarOrderPresenter extends HttpPresenter<CharteredCarOrderPresenter.CharteredCarOrderCallback> {

    public void charteredCarOrder(PriceBudgetRequest request) {
        request("custom", request, new TypeToken<ResultBean<OrderByResponse>>() {}.getType(),
                (CharteredCarOrderCallback view, ResultBean<OrderByResponse> result) -> view.charteredCarOrder(result));
    }

    public interface CharteredCarOrderCallback extends BaseCallback {
        /**
         * Gets the whole wrapper around the order reply.
         */
        void charteredCarOrder(ResultBean<OrderByResponse> data);
    }
}
