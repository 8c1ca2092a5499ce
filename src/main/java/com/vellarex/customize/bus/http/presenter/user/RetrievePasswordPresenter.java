/*
 * Sends a RetrievePasswordBean and forwards the reply to retrievePasswordSuccess. The reply is
 * parsed as ResultBean<UserInfo>, like the login and register replies.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.RetrievePasswordBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.bean.UserInfo;

/**
 * 用短信验证码重设密码，成功后返回登录用户
 */
public class RetrievePasswordPresenter extends HttpPresenter<RetrievePasswordPresenter.RetrievePasswordCallback> {

    public void retrievePassword(RetrievePasswordBean request) {
        // The reply is parsed into UserInfo, not String as in ModifyPasswordPresenter. So the
        // callback carries user data rather than a plain message.
        request("user", request, new TypeToken<ResultBean<UserInfo>>() {}.getType(),
                (RetrievePasswordCallback view, ResultBean<UserInfo> result) -> view.retrievePasswordSuccess(result));
    }

    public interface RetrievePasswordCallback extends BaseCallback {
        void retrievePasswordSuccess(ResultBean<UserInfo> data);
    }
}
