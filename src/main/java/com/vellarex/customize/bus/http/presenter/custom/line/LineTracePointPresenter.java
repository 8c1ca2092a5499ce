/*
 * Fetches the trace points of a line in one direction, given by the LineDirectionRequest. The
 * ResultBean of PointLatLng list is passed to onTracePointSuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LineDirectionRequest;
import com.vellarex.customize.bus.http.bean.PointLatLng;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 线路某方向的轨迹点
 */
public class LineTracePointPresenter extends HttpPresenter<LineTracePointPresenter.LineTracePointCallback> {

    public void getLineTracePoint(LineDirectionRequest request) {
        request("custom", request, new TypeToken<ResultBean<ArrayList<PointLatLng>>>() {}.getType(),
                (LineTracePointCallback view, ResultBean<ArrayList<PointLatLng>> result) -> view.onTracePointSuccess(result));
    }

    public interface LineTracePointCallback extends BaseCallback {
        /**
         * Receives the wrapped point list from the lambda in getLineTracePoint.
         */
        void onTracePointSuccess(ResultBean<ArrayList<PointLatLng>> data);
    }
}
