/*
 * Sends a RegisterAccountBean and passes the reply, parsed as ResultBean<UserInfo>, to
 * registerSuccess. This is the same reply type that LoginPresenter uses.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RegisterAccountBean;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.bean.UserInfo;

/**
 * 注册，或为三方账号绑定手机号
 */
public class RegisterPresenter extends HttpPresenter<RegisterPresenter.RegisterCallBack> {

    public void register(RegisterAccountBean request) {
        request("user", request, new TypeToken<ResultBean<UserInfo>>() {}.getType(),
                (RegisterCallBack view, ResultBean<UserInfo> result) -> view.registerSuccess(result));
    }

    /**
     * registerSuccess receives the full ResultBean, and its data is the UserInfo parsed from the
     * reply.
     */
    public interface RegisterCallBack extends BaseCallback {
        void registerSuccess(ResultBean<UserInfo> data);
    }
}
