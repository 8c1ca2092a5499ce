/*
 * Opens a card by posting the caller's VellarexRegisterBusCardRequest to card/busIcCardRegister.
 * It passes the ResultBean, whatever its code, to onRegisterSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse;
import com.vellarex.customize.bus.http.bean.VellarexRegisterBusCardRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 开卡
 */
public class BusIcCardRegisterPresenter extends HttpPresenter<BusIcCardRegisterPresenter.BusIcCardRegisterCallback> {

    public void register(VellarexRegisterBusCardRequest request) {
        // The answer is parsed as one BusCardInfoResponse, the same type that
        // BusIcCardInfoPresenter lists.
        request("card", request, new TypeToken<ResultBean<BusCardInfoResponse>>() {}.getType(),
                (BusIcCardRegisterCallback view, ResultBean<BusCardInfoResponse> result) -> view.onRegisterSuccess(result));
    }

    public interface BusIcCardRegisterCallback extends BaseCallback {
        void onRegisterSuccess(ResultBean<BusCardInfoResponse> data);
    }
}
