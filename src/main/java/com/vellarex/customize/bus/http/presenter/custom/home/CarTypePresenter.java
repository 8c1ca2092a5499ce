/*
 * Requests the charter vehicle types with a null body and passes the ResultBean of RentalCarType
 * list to carTypeSuccess. getCarType returns the presenter itself, so a caller can start the
 * request and keep the instance in one expression.
 */
package com.vellarex.customize.bus.http.presenter.custom.home;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RentalCarType;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 包车车型；页面也以属性 carType 的写法发起请求，故返回本 presenter
 */
public class CarTypePresenter extends HttpPresenter<CarTypePresenter.CarTypeCallback> {

    public CarTypePresenter getCarType() {
        request("custom", null, new TypeToken<ResultBean<List<RentalCarType>>>() {}.getType(),
                (CarTypeCallback view, ResultBean<List<RentalCarType>> result) -> view.carTypeSuccess(result));
        return this;
    }

    public interface CarTypeCallback extends BaseCallback {
        void carTypeSuccess(ResultBean<List<RentalCarType>> data);
    }
}
