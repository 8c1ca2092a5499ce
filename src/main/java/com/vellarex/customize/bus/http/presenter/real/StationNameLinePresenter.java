/*
 * Takes the same StationMap body as StationLinePresenter and posts it to the "realtime" service,
 * but the result covers every stop sharing the name, as a LineBasicInfo list.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;
import com.vellarex.customize.bus.http.bean.StationMap;

import java.util.List;

/**
 * 经过某站名（含同名站台）的线路
 */
public class StationNameLinePresenter extends RealTimePresenter<List<LineBasicInfo>> {

    public void get(StationMap request) {
        post(request, new TypeToken<ResultBean<List<LineBasicInfo>>>() {}.getType());
    }
}
