/*
 * Posts a LocationReq to the "realtime" service and receives StationMap entries; the same request
 * type drives NearbyPagePresenter, which returns stations with their lines instead.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LocationReq;
import com.vellarex.customize.bus.http.bean.StationMap;

import java.util.List;

/**
 * 地图模式：某点附近的站台
 */
public class NearbyMapPresenter extends RealTimePresenter<List<StationMap>> {

    public void get(LocationReq request) {
        post(request, new TypeToken<ResultBean<List<StationMap>>>() {}.getType());
    }
}
