/*
 * Fetches a line's departure timetable through RealTimePresenter, which sends it to the "realtime"
 * service; the result is an ArrayList of BusDepartureTime groups.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.BusDepartureTime;
import com.vellarex.customize.bus.http.bean.BusDepartureTimeRequest;

import java.util.ArrayList;

/**
 * 线路发车时刻表（按时段分组）
 */
public class BusDepartureTimePresenter extends RealTimePresenter<ArrayList<BusDepartureTime>> {

    public void get(BusDepartureTimeRequest request) {
        post(request, new TypeToken<ResultBean<ArrayList<BusDepartureTime>>>() {}.getType());
    }
}
