/*
 * Changes the contact name, phone, remark and isDaijin value of an unpaid charter order. The body
 * mirrors the one from CharteredOrderPresenter, except that the last entry is the order id, sent
 * under the key orderUuid instead of a quote key.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改未支付包车订单的联系人、电话、备注与是否代金
 */
public class CharteredOrderUpdatePresenter extends HttpLivePresenter<Object> {

    public void update(String userName, String userPhone, String remark, String isDaijin, String orderId) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userName", userName);
        body.put("userPhone", userPhone);
        body.put("remark", remark);
        body.put("isDaijin", isDaijin);
        body.put("orderUuid", orderId);
        post("custom", body, new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
