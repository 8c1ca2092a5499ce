/*
 * Places a ticket order on a fixed line. The ChangelessOrderByRequest goes out as the body, and
 * the reply, parsed as a ResultBean of OrderByResponse, is handed by the lambda to
 * changelessOrderBySuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.changeless;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ChangelessOrderByRequest;
import com.vellarex.customize.bus.http.bean.OrderByResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 定制线路购票下单
 */
public class ChangelessOrderByPresenter extends HttpPresenter<ChangelessOrderByPresenter.ChangelessOrderByCallback> {

    public void changelessOrderBy(ChangelessOrderByRequest request) {
        request("custom", request, new TypeToken<ResultBean<OrderByResponse>>() {}.getType(),
                (ChangelessOrderByCallback view, ResultBean<OrderByResponse> result) -> view.changelessOrderBySuccess(result));
    }

    public interface ChangelessOrderByCallback extends BaseCallback {
        /**
         * OrderByResponse is also the reply type of the chartered, flexible-bus and no-shift order
         * calls.
         */
        void changelessOrderBySuccess(ResultBean<OrderByResponse> data);
    }
}
