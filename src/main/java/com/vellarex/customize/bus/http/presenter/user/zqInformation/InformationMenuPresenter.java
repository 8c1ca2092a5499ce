/*
 * Sends an InformationMenuRequest with the "config" argument. It forwards the parsed
 * ResultBean<ArrayList<InformationMenuResponse>> to informationMenu together with the result's
 * code.
 */
package com.vellarex.customize.bus.http.presenter.user.zqInformation;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InformationMenuRequest;
import com.vellarex.customize.bus.http.bean.InformationMenuResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 菜单组：按菜单组编码查询，回调带回结果 code
 */
public class InformationMenuPresenter extends HttpPresenter<InformationMenuPresenter.InformationMenuCallback> {

    public void getInformationMenu(InformationMenuRequest request) {
        // The code argument is read from the same result that is passed alongside it, so it always
        // equals data.getCode(). It is only a second way to reach that value.
        request("config", request, new TypeToken<ResultBean<ArrayList<InformationMenuResponse>>>() {}.getType(),
                (InformationMenuCallback view, ResultBean<ArrayList<InformationMenuResponse>> result) -> view.informationMenu(result, result.getCode()));
    }

    public interface InformationMenuCallback extends BaseCallback {
        void informationMenu(ResultBean<ArrayList<InformationMenuResponse>> data, int code);
    }
}
