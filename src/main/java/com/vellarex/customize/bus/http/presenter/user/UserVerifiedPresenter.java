/*
 * Posts a UserVerified bean through the live presenter, which takes no callback here. The reply is
 * parsed as ResultBean<UserInfo>, matching the class's UserInfo type argument.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserVerified;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;
import com.vellarex.ibd.base.model.bean.UserInfo;

/**
 * 实名认证，成功时返回更新后的用户信息
 */
public class UserVerifiedPresenter extends HttpLivePresenter<UserInfo> {

    public void get(UserVerified request) {
        post("user", request, new TypeToken<ResultBean<UserInfo>>() {}.getType());
    }
}
