/*
 * Places a recharge order by posting the caller's BusCardRechargeRequest to
 * card/busIcCardRecharge. It passes the ResultBean to onRechargeSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardRechargeRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 充值下单，返回订单号；订单只在支付后到账
 */
public class BusIcCardRechargePresenter extends HttpPresenter<BusIcCardRechargePresenter.BusIcCardRechargeCallback> {

    public void recharge(BusCardRechargeRequest request) {
        // The data is parsed as a plain string; per the class comment it is the order number.
        request("card", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (BusIcCardRechargeCallback view, ResultBean<String> result) -> view.onRechargeSuccess(result));
    }

    public interface BusIcCardRechargeCallback extends BaseCallback {
        void onRechargeSuccess(ResultBean<String> data);
    }
}
