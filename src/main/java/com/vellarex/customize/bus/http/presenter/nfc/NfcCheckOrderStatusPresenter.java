/*
 * Posts the NFC order uuid to the "card" service to trigger a status check; the HttpLivePresenter
 * base receives a ResultBean<Object>, so the payload carries no typed fields.
 */
package com.vellarex.customize.bus.http.presenter.nfc;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.NfcOrderUuidRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 请服务端重新核对 NFC 年审订单的状态，不关心结果
 */
public class NfcCheckOrderStatusPresenter extends HttpLivePresenter<Object> {

    public void getNfcCheckOrderStatus(NfcOrderUuidRequest request) {
        post("card", request, new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
