/*
 * Runs a keyword search over lines and stations by posting a SearchAllSeq to the "realtime"
 * service; results arrive as a SearchAllResult list through the HttpLivePresenter base.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.SearchAllResult;
import com.vellarex.customize.bus.http.bean.SearchAllSeq;

import java.util.List;

/**
 * 按关键字搜索线路和站点
 */
public class SearchAllPresenter extends RealTimePresenter<List<SearchAllResult>> {

    public void get(SearchAllSeq request) {
        post(request, new TypeToken<ResultBean<List<SearchAllResult>>>() {}.getType());
    }
}
