/*
 * Sends a UserInfoCollection and forwards the ResultBean<String> reply to userInfoReportSuccess on
 * the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserInfoCollection;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 登记乘车人信息
 */
public class UserInfoReportPresenter extends HttpPresenter<UserInfoReportPresenter.UserInfoReportCallback> {

    public void userInfoReport(UserInfoCollection request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (UserInfoReportCallback view, ResultBean<String> result) -> view.userInfoReportSuccess(result));
    }

    /**
     * The callback receives the full ResultBean whatever its code, because the lambda passes it on
     * without checking.
     */
    public interface UserInfoReportCallback extends BaseCallback {
        void userInfoReportSuccess(ResultBean<String> data);
    }
}
