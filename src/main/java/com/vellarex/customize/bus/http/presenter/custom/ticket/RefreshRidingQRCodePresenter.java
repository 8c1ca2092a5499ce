/*
 * Refreshes the boarding code using a verification code: refreshQRCode posts the request to the
 * "custom" service, and the lambda forwards the new code string to RefreshRidingQRCallback.oRCode.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 凭验证码刷新乘车码
 */
public class RefreshRidingQRCodePresenter extends HttpPresenter<RefreshRidingQRCodePresenter.RefreshRidingQRCallback> {

    public void refreshQRCode(RefreshRidingQRCOdeRequest request) {
        // The result type matches ORCodePresenter's, so a refreshed code can be shown the same way
        // as the first one.
        request("custom", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (RefreshRidingQRCallback view, ResultBean<String> result) -> view.oRCode(result));
    }

    public interface RefreshRidingQRCallback extends BaseCallback {
        void oRCode(ResultBean<String> data);
    }
}
