/*
 * Fetches a line's traffic by posting a LineBasicInfoReq to the "realtime" service; the
 * LineTrafficBean list arrives through the HttpLivePresenter base, and the same request type
 * serves LineDetailsPresenter.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq;
import com.vellarex.customize.bus.http.bean.LineTrafficBean;

import java.util.List;

/**
 * 线路路况（按站间区段着色）
 */
public class LineTrafficPresenter extends RealTimePresenter<List<LineTrafficBean>> {

    public void get(LineBasicInfoReq request) {
        post(request, new TypeToken<ResultBean<List<LineTrafficBean>>>() {}.getType());
    }
}
