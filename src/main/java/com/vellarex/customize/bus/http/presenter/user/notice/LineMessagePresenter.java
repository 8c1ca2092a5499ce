/*
 * Sends a LineMessageRequest and forwards the reply, parsed as
 * ResultBean<List<InformationResponse>>, to lineMessageSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.notice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InformationResponse;
import com.vellarex.customize.bus.http.bean.LineMessageRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 线路公告
 */
public class LineMessagePresenter extends HttpPresenter<LineMessagePresenter.LineMessageCallback> {

    public void lineMessage(LineMessageRequest request) {
        // This call passes "config" rather than "user" as its first argument, like the information
        // presenters. It also shares their InformationResponse item type, though here as a List
        // rather than an ArrayList.
        request("config", request, new TypeToken<ResultBean<List<InformationResponse>>>() {}.getType(),
                (LineMessageCallback view, ResultBean<List<InformationResponse>> result) -> view.lineMessageSuccess(result));
    }

    public interface LineMessageCallback extends BaseCallback {
        void lineMessageSuccess(ResultBean<List<InformationResponse>> data);
    }
}
