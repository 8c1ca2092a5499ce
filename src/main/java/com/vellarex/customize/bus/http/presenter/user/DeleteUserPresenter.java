/*
 * Sends the password in a one-entry map keyed "password" through the live presenter's post, which
 * takes no callback here. The reply is parsed as ResultBean<String>.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;

/**
 * 注销账号，需要登录密码
 */
public class DeleteUserPresenter extends HttpLivePresenter<String> {

    public void deleteUser(String password) {
        post("user", Collections.singletonMap("password", password), new TypeToken<ResultBean<String>>() {}.getType());
    }
}
