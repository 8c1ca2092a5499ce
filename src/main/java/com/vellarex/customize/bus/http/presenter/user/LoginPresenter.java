/*
 * Sends a login request built from either a UserPhoneLoginBean or a UserCodeLoginBean. Both
 * methods send the bean as the body, parse the reply as ResultBean<UserInfo> and route it to the
 * same onLoginSuccess, so the callback alone cannot tell which method was used.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserCodeLoginBean;
import com.vellarex.customize.bus.http.bean.UserPhoneLoginBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.bean.UserInfo;

/**
 * 登录：账号密码或短信验证码
 */
public class LoginPresenter extends HttpPresenter<LoginPresenter.LoginCallback> {

    public void userPhoneLogin(UserPhoneLoginBean request) {
        request("user", request, new TypeToken<ResultBean<UserInfo>>() {}.getType(),
                (LoginCallback view, ResultBean<UserInfo> result) -> view.onLoginSuccess(result));
    }

    public void userCodeLogin(UserCodeLoginBean request) {
        request("user", request, new TypeToken<ResultBean<UserInfo>>() {}.getType(),
                (LoginCallback view, ResultBean<UserInfo> result) -> view.onLoginSuccess(result));
    }

    /**
     * There is one callback for both login paths, and it receives the full ResultBean, code
     * included.
     */
    public interface LoginCallback extends BaseCallback {
        void onLoginSuccess(ResultBean<UserInfo> info);
    }
}
