/*
 * Sends a UserNoticeRequest and passes the reply, parsed as ResultBean<List<UserNoticeInfo>>, to
 * onUserNoticeListSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.notice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserNoticeInfo;
import com.vellarex.customize.bus.http.bean.UserNoticeRequest;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 我的消息，分页
 */
public class AppNoticePresenter extends HttpPresenter<AppNoticePresenter.NoticeListCallback> {

    /**
     * getLineMessage returns UserNoticeInfo items through the "user" argument. By contrast,
     * LineMessagePresenter.lineMessage passes "config" and parses InformationResponse items.
     */
    public void getLineMessage(UserNoticeRequest request) {
        request("user", request, new TypeToken<ResultBean<List<UserNoticeInfo>>>() {}.getType(),
                (NoticeListCallback view, ResultBean<List<UserNoticeInfo>> result) -> view.onUserNoticeListSuccess(result));
    }

    public interface NoticeListCallback extends BaseCallback {
        void onUserNoticeListSuccess(ResultBean<List<UserNoticeInfo>> data);
    }
}
