/*
 * Starts a new line recruitment: get posts the LaunchRecruitRequest to the "custom" service, and
 * the HttpLivePresenter<String> base receives the parsed ResultBean whose payload is a plain
 * string.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LaunchRecruitRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 发起线路招募，返回招募号
 */
public class LaunchRecruitPresenter extends HttpLivePresenter<String> {

    public void get(LaunchRecruitRequest request) {
        post("custom", request, new TypeToken<ResultBean<String>>() {}.getType());
    }
}
