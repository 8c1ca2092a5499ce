/*
 * Requests the passenger details already registered for the current user, with no request body,
 * and passes the parsed ResultBean<CollectionUserInfoResponse> reply to CollectionUserInfo on the
 * bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.CollectionUserInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 查询已登记的乘车人信息
 */
public class CollectionUserInfoPresenter extends HttpPresenter<CollectionUserInfoPresenter.CollectionUserInfoCallback> {

    public void collectionUserInfo() {
        request("user", null, new TypeToken<ResultBean<CollectionUserInfoResponse>>() {}.getType(),
                (CollectionUserInfoCallback view, ResultBean<CollectionUserInfoResponse> result) -> view.CollectionUserInfo(result));
    }

    /**
     * CollectionUserInfo receives the whole ResultBean, including its code. The lambda passes the
     * result on without checking it.
     */
    public interface CollectionUserInfoCallback extends BaseCallback {
        void CollectionUserInfo(ResultBean<CollectionUserInfoResponse> data);
    }
}
