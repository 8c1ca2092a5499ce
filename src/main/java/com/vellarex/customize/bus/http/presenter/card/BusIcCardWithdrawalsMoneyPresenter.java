/*
 * Asks how much money can be withdrawn by posting the caller's request to
 * card/busIcCardWithdrawalsMoney. It passes the parsed BusCardWithdrawalsMoney result, whatever
 * its code, to onWithdrawalsMoneySuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardWithdrawalsMoney;
import com.vellarex.customize.bus.http.bean.VellarexQrCodeRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 可提现金额
 */
public class BusIcCardWithdrawalsMoneyPresenter extends HttpPresenter<BusIcCardWithdrawalsMoneyPresenter.BusIcCardWithdrawalsMoneyCallback> {

    public void withdrawalsMoney(VellarexQrCodeRequest request) {
        // The body type is VellarexQrCodeRequest, and whatever fields it holds are sent unchanged.
        request("card", request, new TypeToken<ResultBean<BusCardWithdrawalsMoney>>() {}.getType(),
                (BusIcCardWithdrawalsMoneyCallback view, ResultBean<BusCardWithdrawalsMoney> result) -> view.onWithdrawalsMoneySuccess(result));
    }

    public interface BusIcCardWithdrawalsMoneyCallback extends BaseCallback {
        void onWithdrawalsMoneySuccess(ResultBean<BusCardWithdrawalsMoney> data);
    }
}
