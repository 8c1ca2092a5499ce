/*
 * Fetches the agreement texts for the menu group set in the InformationMenuRequest. The reply, a
 * ResultBean of IntegralDescriptionResponse list, goes through the lambda in
 * getIntegralDescription to integralDescription on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InformationMenuRequest;
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 包车（菜单组 "11"）、租车（"12"）须同意的协议
 */
public class IntegralDescriptionPresenter extends HttpPresenter<IntegralDescriptionPresenter.IntegralDescriptionCallback> {

    public void getIntegralDescription(InformationMenuRequest request) {
        request("custom", request, new TypeToken<ResultBean<ArrayList<IntegralDescriptionResponse>>>() {}.getType(),
                (IntegralDescriptionCallback view, ResultBean<ArrayList<IntegralDescriptionResponse>> result) -> view.integralDescription(result));
    }

    public interface IntegralDescriptionCallback extends BaseCallback {
        /**
         * Called with the wrapper, not the bare list of agreements.
         */
        void integralDescription(ResultBean<ArrayList<IntegralDescriptionResponse>> data);
    }
}
