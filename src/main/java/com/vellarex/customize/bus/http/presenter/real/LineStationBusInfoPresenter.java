/*
 * Posts a whole list of line-station requests in one call to the "realtime" service and receives a
 * LineStationBusPositionBean list, so index i of the result answers request i.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineStationBusPositionBean;
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq;

import java.util.List;

/**
 * 多个线路站点的最近车辆，结果与请求顺序一一对应
 */
public class LineStationBusInfoPresenter extends RealTimePresenter<List<LineStationBusPositionBean>> {

    public void get(List<LineStationBusPositionReq> request) {
        post(request, new TypeToken<ResultBean<List<LineStationBusPositionBean>>>() {}.getType());
    }
}
