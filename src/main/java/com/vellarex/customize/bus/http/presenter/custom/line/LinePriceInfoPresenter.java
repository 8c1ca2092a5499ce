/*
 * Fetches the fares between two stations. LinePriceInfoRequest is the body, and the reply is a
 * ResultBean of LinePriceInfoResponse list, which the lambda hands to onPriceInfoSuccess on the
 * view.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LinePriceInfoRequest;
import com.vellarex.customize.bus.http.bean.LinePriceInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 两站之间的票价
 */
public class LinePriceInfoPresenter extends HttpPresenter<LinePriceInfoPresenter.LinePriceInfoCallback> {

    public void getLinePriceInfo(LinePriceInfoRequest request) {
        request("custom", request, new TypeToken<ResultBean<ArrayList<LinePriceInfoResponse>>>() {}.getType(),
                (LinePriceInfoCallback view, ResultBean<ArrayList<LinePriceInfoResponse>> result) -> view.onPriceInfoSuccess(result));
    }

    public interface LinePriceInfoCallback extends BaseCallback {
        /**
         * Called with the wrapper, not the bare list of fares.
         */
        void onPriceInfoSuccess(ResultBean<ArrayList<LinePriceInfoResponse>> data);
    }
}
