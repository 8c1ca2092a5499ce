/*
 * Requests a list of IntegralDescriptionResponse items with no request body and passes the parsed
 * ResultBean to integralDescription on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.integral;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import java.util.ArrayList;

/**
 * 积分规则
 */
public class IntegralDescriptionPresenter extends HttpPresenter<IntegralDescriptionPresenter.IntegralDescriptionCallback> {

    public void getIntegralDescription() {
        // The nested TypeToken is needed because Gson cannot recover the ArrayList element type
        // from a class literal. Without it, the items would parse as generic maps.
        request("user", null, new TypeToken<ResultBean<ArrayList<IntegralDescriptionResponse>>>() {}.getType(),
                (IntegralDescriptionCallback view, ResultBean<ArrayList<IntegralDescriptionResponse>> result) -> view.integralDescription(result));
    }

    public interface IntegralDescriptionCallback extends BaseCallback {
        void integralDescription(ResultBean<ArrayList<IntegralDescriptionResponse>> data);
    }
}
