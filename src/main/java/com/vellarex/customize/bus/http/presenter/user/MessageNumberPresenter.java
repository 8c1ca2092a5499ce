/*
 * Sends a MessageMsmBean and passes the ResultBean<MessageMsm> reply to messageNumSuccess on the
 * bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.MessageMsm;
import com.vellarex.customize.bus.http.bean.MessageMsmBean;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 发送短信验证码（type：0 注册，1 登录或找回密码，2 绑定手机号）
 */
public class MessageNumberPresenter extends HttpPresenter<MessageNumberPresenter.MessageNumCallback> {

    public void messageNum(MessageMsmBean request) {
        // The bean goes out unchanged, so the caller must set its type code before this call.
        // Nothing here checks that code or gives it a default.
        request("user", request, new TypeToken<ResultBean<MessageMsm>>() {}.getType(),
                (MessageNumCallback view, ResultBean<MessageMsm> result) -> view.messageNumSuccess(result));
    }

    public interface MessageNumCallback extends BaseCallback {
        void messageNumSuccess(ResultBean<MessageMsm> data);
    }
}
