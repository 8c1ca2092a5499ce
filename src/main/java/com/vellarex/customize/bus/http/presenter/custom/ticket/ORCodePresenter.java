/*
 * Fetches a ticket's boarding code content: getORCode posts the QRCodeRequest to the "custom"
 * service, and the lambda hands the parsed string result to ORCodeCallback.oRCode.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 车票的乘车码内容
 */
public class ORCodePresenter extends HttpPresenter<ORCodePresenter.ORCodeCallback> {

    public void getORCode(QRCodeRequest request) {
        request("custom", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (ORCodeCallback view, ResultBean<String> result) -> view.oRCode(result));
    }

    /**
     * Same method name and signature as RefreshRidingQRCallback.oRCode, so a view implementing
     * both interfaces serves them with one method.
     */
    public interface ORCodeCallback extends BaseCallback {
        void oRCode(ResultBean<String> data);
    }
}
