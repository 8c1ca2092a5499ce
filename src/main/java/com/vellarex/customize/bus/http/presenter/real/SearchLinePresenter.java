/*
 * Looks up a line by its code, posting a SearchLineReq to the "realtime" service and receiving a
 * single LineBasicInfo rather than a list.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfo;
import com.vellarex.customize.bus.http.bean.SearchLineReq;

/**
 * 按线路编码查询线路（离用户最近的站点）
 */
public class SearchLinePresenter extends RealTimePresenter<LineBasicInfo> {

    public void get(SearchLineReq request) {
        post(request, new TypeToken<ResultBean<LineBasicInfo>>() {}.getType());
    }
}
