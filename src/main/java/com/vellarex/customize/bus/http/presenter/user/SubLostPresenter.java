/*
 * Sends a SubLostRequest and hands the ResultBean<String> reply to subLost on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.SubLostRequest;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 发布寻物、招领
 */
public class SubLostPresenter extends HttpPresenter<SubLostPresenter.SubLostCallback> {

    public void subLost(SubLostRequest request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (SubLostCallback view, ResultBean<String> result) -> view.subLost(result));
    }

    /**
     * This callback method has the same name as the presenter's subLost, but it is a separate
     * method implemented by the page, and it only receives the reply.
     */
    public interface SubLostCallback extends BaseCallback {
        void subLost(ResultBean<String> data);
    }
}
