/*
 * Updates the user's nickname and gender: basicInfo posts the UserBasicInfoBean to the "user"
 * service, and the lambda forwards the string result to BasicInfoCallBack.basicInfoSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UserBasicInfoBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 修改昵称、性别
 */
public class BasicInfoPresenter extends HttpPresenter<BasicInfoPresenter.BasicInfoCallBack> {

    public void basicInfo(UserBasicInfoBean request) {
        // The response carries only a string, not an updated UserBasicInfoBean.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (BasicInfoCallBack view, ResultBean<String> result) -> view.basicInfoSuccess(result));
    }

    public interface BasicInfoCallBack extends BaseCallback {
        void basicInfoSuccess(ResultBean<String> data);
    }
}
