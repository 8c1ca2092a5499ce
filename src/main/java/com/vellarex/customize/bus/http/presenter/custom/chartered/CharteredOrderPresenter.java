/*
 * Places a charter order against a quote key, together with the contact details. order copies its
 * five arguments into a LinkedHashMap, which keeps them in insertion order, and posts that map.
 * Null arguments go into the map as null values.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.CharteredOrder;
import com.vellarex.customize.bus.http.bean.ResultBean;

import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按报价（key）提交包车订单：联系人、电话、备注、是否代金（isDaijin "1"）
 */
public class CharteredOrderPresenter extends HttpLivePresenter<CharteredOrder> {

    public void order(String userName, String userPhone, String remark, String isDaijin, String key) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userName", userName);
        body.put("userPhone", userPhone);
        body.put("remark", remark);
        body.put("isDaijin", isDaijin);
        body.put("key", key);
        post("custom", body, new TypeToken<ResultBean<CharteredOrder>>() {}.getType());
    }
}
