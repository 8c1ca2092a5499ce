/*
 * Withdraws the balance by posting the caller's request to card/busIcCardWithdrawals. It passes
 * the ResultBean to onWithdrawalsSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.VellarexUnsubscribeCardRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 余额提现（需登录密码）
 */
public class BusIcCardWithdrawalsPresenter extends HttpPresenter<BusIcCardWithdrawalsPresenter.BusIcCardWithdrawalsCallback> {

    public void withdrawals(VellarexUnsubscribeCardRequest request) {
        // This uses the same request type as card cancellation, VellarexUnsubscribeCardRequest,
        // and untyped Object data.
        request("card", request, new TypeToken<ResultBean<Object>>() {}.getType(),
                (BusIcCardWithdrawalsCallback view, ResultBean<Object> result) -> view.onWithdrawalsSuccess(result));
    }

    public interface BusIcCardWithdrawalsCallback extends BaseCallback {
        void onWithdrawalsSuccess(ResultBean<Object> data);
    }
}
