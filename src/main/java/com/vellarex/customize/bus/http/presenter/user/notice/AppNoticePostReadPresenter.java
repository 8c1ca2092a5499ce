/*
 * Sends a UserPostReadRequest and discards the reply, because the view type is plain BaseCallback
 * and the lambda does nothing.
 */
package com.vellarex.customize.bus.http.presenter.user.notice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserPostReadRequest;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 单条消息标记已读；调用方不绑定 view，结果不回调
 */
public class AppNoticePostReadPresenter extends HttpPresenter<BaseCallback> {

    /**
     * request still needs a reply type here, even though the empty lambda never reads the result.
     */
    public void postUserNotice(UserPostReadRequest request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (BaseCallback view, ResultBean<String> result) -> { });
    }
}
