/*
 * Requests the current user's UserInfo with no request body and passes the ResultBean<UserInfo>
 * reply to refreshUserInfo.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.bean.UserInfo;

/**
 * 刷新登录用户信息
 */
public class RefreshUserInfoPresenter extends HttpPresenter<RefreshUserInfoPresenter.RefreshUserInfoCallback> {

    public void refreshUserInfo() {
        // The method takes no input, so every call passes the same arguments to request. Each
        // parsed reply reaches the view through the lambda.
        request("user", null, new TypeToken<ResultBean<UserInfo>>() {}.getType(),
                (RefreshUserInfoCallback view, ResultBean<UserInfo> result) -> view.refreshUserInfo(result));
    }

    public interface RefreshUserInfoCallback extends BaseCallback {
        void refreshUserInfo(ResultBean<UserInfo> data);
    }
}
