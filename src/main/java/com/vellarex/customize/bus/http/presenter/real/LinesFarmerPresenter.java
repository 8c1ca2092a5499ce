/*
 * Fetches rural passenger lines through RealTimePresenter's "realtime" post; the result reuses
 * LineBasicInfo, the line type also returned by the station and search presenters.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.FarmerLinesRequest;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;

import java.util.List;

/**
 * 农村客运线路
 */
public class LinesFarmerPresenter extends RealTimePresenter<List<LineBasicInfo>> {

    public void getFarmerLines(FarmerLinesRequest request) {
        post(request, new TypeToken<ResultBean<List<LineBasicInfo>>>() {}.getType());
    }
}
