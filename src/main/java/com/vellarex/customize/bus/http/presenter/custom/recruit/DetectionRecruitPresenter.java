/*
 * Posts a DetectionRecruitRequest to the "custom" service to find matching recruiting lines;
 * unlike the callback presenters, the result goes to the HttpLivePresenter base, typed as
 * OriginateRecruits by the token.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DetectionRecruitRequest;
import com.vellarex.customize.bus.http.bean.OriginateRecruits;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 查找起终点相近、正在招募的线路
 */
public class DetectionRecruitPresenter extends HttpLivePresenter<OriginateRecruits> {

    public void get(DetectionRecruitRequest request) {
        post("custom", request, new TypeToken<ResultBean<OriginateRecruits>>() {}.getType());
    }
}
