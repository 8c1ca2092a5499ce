/*
 * Sends an InformationRequest with the "config" argument. It returns the parsed
 * ResultBean<ArrayList<InformationResponse>> to zQInformation together with the request's
 * category.
 */
package com.vellarex.customize.bus.http.presenter.user.zqInformation;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InformationRequest;
import com.vellarex.customize.bus.http.bean.InformationResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 资讯/公告：按栏目分页查询，回调带回栏目编码
 */
public class InformationPresenter extends HttpPresenter<InformationPresenter.ZQInformationCallback> {

    public void getZQInformation(InformationRequest request) {
        // The category is read before the call and captured by the lambda. So each reply is tagged
        // with the value it had at send time, even if the caller changes the request afterwards,
        // and replies for several categories can be told apart.
        String channelCode = request.getCategory();
        request("config", request, new TypeToken<ResultBean<ArrayList<InformationResponse>>>() {}.getType(),
                (ZQInformationCallback view, ResultBean<ArrayList<InformationResponse>> result) -> view.zQInformation(result, channelCode));
    }

    public interface ZQInformationCallback extends BaseCallback {
        void zQInformation(ResultBean<ArrayList<InformationResponse>> data, String channelCode);
    }
}
