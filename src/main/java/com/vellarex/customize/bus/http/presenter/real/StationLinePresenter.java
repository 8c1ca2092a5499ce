/*
 * Posts a StationMap, the same type NearbyMapPresenter returns, to the "realtime" service to list
 * the lines through that stop as LineBasicInfo.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;
import com.vellarex.customize.bus.http.bean.StationMap;

import java.util.List;

/**
 * 经过某站台（按站点编号）的线路
 */
public class StationLinePresenter extends RealTimePresenter<List<LineBasicInfo>> {

    public void get(StationMap request) {
        post(request, new TypeToken<ResultBean<List<LineBasicInfo>>>() {}.getType());
    }
}
