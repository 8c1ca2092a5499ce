/*
 * Sends a QRCodeLineInfoRequest and forwards the ResultBean<QRCodeLineInfoResponse> reply to
 * qrCodeLineInfo on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.QRCodeLineInfoRequest;
import com.vellarex.customize.bus.http.bean.QRCodeLineInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 车内二维码对应的线路、车辆
 */
public class QRCodeLineInfoPresenter extends HttpPresenter<QRCodeLineInfoPresenter.QRCodeLineCallback> {

    public void getQRCodeLineInfo(QRCodeLineInfoRequest request) {
        // The request goes out as given, and the TypeToken fixes the reply type. If the response
        // bean changes, it must change here and in qrCodeLineInfo together, or the lambda no
        // longer compiles.
        request("user", request, new TypeToken<ResultBean<QRCodeLineInfoResponse>>() {}.getType(),
                (QRCodeLineCallback view, ResultBean<QRCodeLineInfoResponse> result) -> view.qrCodeLineInfo(result));
    }

    public interface QRCodeLineCallback extends BaseCallback {
        void qrCodeLineInfo(ResultBean<QRCodeLineInfoResponse> data);
    }
}
