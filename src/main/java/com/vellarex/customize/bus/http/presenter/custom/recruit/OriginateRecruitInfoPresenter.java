/*
 * Fetches one recruiting line's details by uuid from the "custom" service, with the result
 * reaching the HttpLivePresenter base typed as RecruitRouteInfo.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RecruitRouteInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;

/**
 * 招募线路详情（轨迹、是否已报名）
 */
public class OriginateRecruitInfoPresenter extends HttpLivePresenter<RecruitRouteInfo> {

    public void get(String recruitUuid) {
        // The body is a one-entry map, so it serializes to a single recruitUuid field;
        // singletonMap accepts a null uuid without failing here.
        post("custom", Collections.singletonMap("recruitUuid", recruitUuid), new TypeToken<ResultBean<RecruitRouteInfo>>() {}.getType());
    }
}
