/*
 * Places a micro-bus order that has no shift. It sends a NoShiftOrderRequest and passes the
 * ResultBean of OrderByResponse to onNoShiftOrderSuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.NoShiftOrderRequest;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 微公交无班次下单
 */
public class LineNoShiftOrderPresenter extends HttpPresenter<LineNoShiftOrderPresenter.LineNoShiftOrderCallback> {

    public void noShiftOrder(NoShiftOrderRequest request) {
        request("custom", request, new TypeToken<ResultBean<OrderByResponse>>() {}.getType(),
                (LineNoShiftOrderCallback view, ResultBean<OrderByResponse> result) -> view.onNoShiftOrderSuccess(result));
    }

    public interface LineNoShiftOrderCallback extends BaseCallback {
        /**
         * Gets the whole wrapper around the order reply.
         */
        void onNoShiftOrderSuccess(ResultBean<OrderByResponse> data);
    }
}
