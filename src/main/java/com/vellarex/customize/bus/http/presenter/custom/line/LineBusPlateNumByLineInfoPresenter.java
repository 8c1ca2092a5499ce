/*
 * Finds the custom line a vehicle runs from its plate number or code. It sends a
 * ScanRequestTicket, the same request type as the scan lookup, and receives a single
 * DynamicCarLinesResponse rather than a list, which goes to onPlateByLineInfoSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse;
import com.vellarex.customize.bus.http.bean.ScanRequestTicket;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 由车牌号（或验证码）查车辆所跑的定制线路
 */
public class LineBusPlateNumByLineInfoPresenter extends HttpPresenter<LineBusPlateNumByLineInfoPresenter.LineBusPlateNumByLineInfoCallback> {

    public void getPlateByLineInfo(ScanRequestTicket request) {
        request("custom", request, new TypeToken<ResultBean<DynamicCarLinesResponse>>() {}.getType(),
                (LineBusPlateNumByLineInfoCallback view, ResultBean<DynamicCarLinesResponse> result) -> view.onPlateByLineInfoSuccess(result));
    }

    public interface LineBusPlateNumByLineInfoCallback extends BaseCallback {
        void onPlateByLineInfoSuccess(ResultBean<DynamicCarLinesResponse> data);
    }
}
