/*
 * Places a flexible-bus order. The OrderBuyRequest goes out as the body, and the reply, a
 * ResultBean of OrderByResponse, reaches dynamicOrderBuySuccess on the view through the lambda.
 */
package com.vellarex.customize.bus.http.presenter.custom.dynamic;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.OrderBuyRequest;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 灵活公交下单
 */
public class DynamicOrderBuyPresenter extends HttpPresenter<DynamicOrderBuyPresenter.DynamicOrderBuyCallback> {

    public void dynamicOrderBuy(OrderBuyRequest request) {
        request("custom", request, new TypeToken<ResultBean<OrderByResponse>>() {}.getType(),
                (DynamicOrderBuyCallback view, ResultBean<OrderByResponse> result) -> view.dynamicOrderBuySuccess(result));
    }

    public interface DynamicOrderBuyCallback extends BaseCallback {
        void dynamicOrderBuySuccess(ResultBean<OrderByResponse> data);
    }
}
