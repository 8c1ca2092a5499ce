/*
 * Lists car types with free vehicles for a rental period: getCarInfo posts the
 * RentalCarInfoRequest to the "custom" service and forwards the parsed ResultBean holding a
 * RentalCarType list to RentalCarInfoCallback.onCarInfoSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.rental;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RentalCarInfoRequest;
import com.vellarex.customize.bus.http.bean.RentalCarType;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 租车时段内有空车的车型
 */
public class RentalCarInfoPresenter extends HttpPresenter<RentalCarInfoPresenter.RentalCarInfoCallback> {

    public void getCarInfo(RentalCarInfoRequest request) {
        // The request parameters come entirely from the caller's RentalCarInfoRequest; the
        // presenter adds only the service name and the result type.
        request("custom", request, new TypeToken<ResultBean<List<RentalCarType>>>() {}.getType(),
                (RentalCarInfoCallback view, ResultBean<List<RentalCarType>> result) -> view.onCarInfoSuccess(result));
    }

    public interface RentalCarInfoCallback extends BaseCallback {
        void onCarInfoSuccess(ResultBean<List<RentalCarType>> data);
    }
}
