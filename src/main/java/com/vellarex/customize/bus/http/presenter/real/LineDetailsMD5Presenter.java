/*
 * Asks the "realtime" service, via RealTimePresenter, for a line's detail md5, delivered as a
 * plain string through the HttpLivePresenter base.
 */
package com.vellarex.customize.bus.http.presenter.real;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq;

/**
 * 线路详情的版本（md5），用于本地缓存
 */
public class LineDetailsMD5Presenter extends RealTimePresenter<String> {

    public void get(LineBasicInfoReq request) {
        post(request, new TypeToken<ResultBean<String>>() {}.getType());
    }
}
