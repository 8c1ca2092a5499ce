/*
 * Loads a line's detail from the "realtime" service and, separately, picks the line station
 * closest to the user's cached location by straight-line distance.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusStation;
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq;
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.ibd.base.model.cache.UserLocationCache;

/**
 * 线路详情（站点、轨迹）
 */
public class LineDetailsPresenter extends RealTimePresenter<LineDetailsInfoBean> {

    public void get(LineBasicInfoReq request) {
        post(request, new TypeToken<ResultBean<LineDetailsInfoBean>>() {}.getType());
    }

    /**
     * 线路上离用户（定位）最近的站点，线路无站点时为 null
     */
    public BusStation getNearByStationToUser(LineDetailsInfoBean info) {
        double[] position = UserLocationCache.getRealPosition();
        // Index 0 is taken as latitude and index 1 as longitude, matching the LatLng constructor's
        // order.
        LatLng user = new LatLng(position[0], position[1]);
        BusStation nearest = null;
        float min = Float.MAX_VALUE;
        // Station coordinates are strings parsed on each pass; a malformed one throws
        // NumberFormatException, and an empty station list leaves the result null.
        for (BusStation station : info.getLineStationList()) {
            float d = AMapUtils.calculateLineDistance(user,
                    new LatLng(Double.parseDouble(station.getLatitude()), Double.parseDouble(station.getLongitude())));
            // Strict less-than keeps the first of equal distances: stations at 300 m, 120 m and
            // 120 m return the second.
            if (d < min) {
                min = d;
                nearest = station;
            }
        }
        return nearest;
    }
}
