/*
 * Signs the user up for a recruiting line: ApplyLaunch posts the ApplyLaunchQRequest to the
 * "custom" service, and the lambda hands the parsed ResultBean, whose data is a plain string, to
 * ApplyLaunchCallback.launchRecruit.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ApplyLaunchQRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 报名参加招募线路，返回报名记录号
 */
public class ApplyLaunchPresenter extends HttpPresenter<ApplyLaunchPresenter.ApplyLaunchCallback> {

    public void ApplyLaunch(ApplyLaunchQRequest request) {
        request("custom", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (ApplyLaunchCallback view, ResultBean<String> result) -> view.launchRecruit(result));
    }

    public interface ApplyLaunchCallback extends BaseCallback {
        void launchRecruit(ResultBean<String> data);
    }
}
