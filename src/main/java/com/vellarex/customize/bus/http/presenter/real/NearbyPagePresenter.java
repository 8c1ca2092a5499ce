/*
 * Shares its LocationReq body with NearbyMapPresenter but asks for stations together with their
 * lines, received as a StationLine list from the "realtime" service.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LocationReq;
import com.vellarex.customize.bus.http.bean.StationLine;

import java.util.List;

/**
 * 附近站点及经过的线路（按距离由近到远）
 */
public class NearbyPagePresenter extends RealTimePresenter<List<StationLine>> {

    public void get(LocationReq request) {
        post(request, new TypeToken<ResultBean<List<StationLine>>>() {}.getType());
    }
}
