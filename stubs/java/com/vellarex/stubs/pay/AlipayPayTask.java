// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask, same members): the served one calls Alipay's servers and
// blocks until the Alipay app or its H5 cashier answers, which cannot happen here. This one answers "not paid" (6001, user left).
package com.vellarex.stubs.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AlipayPayTask {

    public AlipayPayTask(Activity activity) {
    }

    /** Never pays: resultStatus 6001. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
