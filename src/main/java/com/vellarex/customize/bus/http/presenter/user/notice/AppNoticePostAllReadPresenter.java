/*
 * Sends a request with no body and forwards the ResultBean<String> reply to
 * onPostUserAllNoticeSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.notice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 我的消息全部标记已读
 */
public class AppNoticePostAllReadPresenter extends HttpPresenter<AppNoticePostAllReadPresenter.PostAllNoticeCallback> {

    public void postUserNotice() {
        // Unlike AppNoticePostReadPresenter, which drops its reply, this call hands the reply to
        // the bound view.
        request("user", null, new TypeToken<ResultBean<String>>() {}.getType(),
                (PostAllNoticeCallback view, ResultBean<String> result) -> view.onPostUserAllNoticeSuccess(result));
    }

    public interface PostAllNoticeCallback extends BaseCallback {
        void onPostUserAllNoticeSuccess(ResultBean<String> data);
    }
}
