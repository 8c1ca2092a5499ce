/*
 * Sends a SearchLineTypeRequest through RealTimePresenter's post, with ResultBean<LineBasicInfo>
 * as the parse type, so a single line comes back rather than a list.
 */
package com.vellarex.customize.bus.http.presenter.custom;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.SearchLineTypeRequest;
import com.vellarex.customize.bus.http.presenter.real.RealTimePresenter;

/**
 * 换乘方案中一段公交的实时线路（含线路类型）：按上车点、下车点定站点与方向
 */
public class SearchLineTypePresenter extends RealTimePresenter<LineBasicInfo> {

    public void searchLineType(SearchLineTypeRequest request) {
        // The anonymous TypeToken keeps the generic argument, so Gson can build a LineBasicInfo
        // rather than a raw map.
        post(request, new TypeToken<ResultBean<LineBasicInfo>>() {}.getType());
    }
}
