/*
 * Sends a ModifyPasswordBean and hands the ResultBean<String> reply to modifyPasswordSuccess on
 * the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ModifyPasswordBean;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 修改登录密码
 */
public class ModifyPasswordPresenter extends HttpPresenter<ModifyPasswordPresenter.ModifyPasswordCallBack> {

    public void modifyPassword(ModifyPasswordBean request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (ModifyPasswordCallBack view, ResultBean<String> result) -> view.modifyPasswordSuccess(result));
    }

    /**
     * The callback gets the whole ResultBean with its code, because the lambda forwards whatever
     * result it is given without looking at the code.
     */
    public interface ModifyPasswordCallBack extends BaseCallback {
        void modifyPasswordSuccess(ResultBean<String> data);
    }
}
