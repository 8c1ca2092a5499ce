/*
 * Resolves one bus leg of a transfer plan to a realtime line by posting a LineInfoBasic to the
 * "realtime" service; the result is a single LineBasicInfo.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;
import com.vellarex.customize.bus.http.bean.LineInfoBasic;

/**
 * 换乘方案中一段公交对应的实时线路（上车站、方向）
 */
public class LineInfoBasicPresenter extends RealTimePresenter<LineBasicInfo> {

    public void get(LineInfoBasic request) {
        post(request, new TypeToken<ResultBean<LineBasicInfo>>() {}.getType());
    }
}
