/*
 * Fetches the card home page data by posting an empty body to card/busIcCardMoneyDefine. It passes
 * the ResultBean to onMoneyDefineSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusIcCardMoneyDefine;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 公交卡首页数据：说明、默认卡、充值金额
 */
public class BusIcCardMoneyDefinePresenter extends HttpPresenter<BusIcCardMoneyDefinePresenter.BusIcCardMoneyDefineCallback> {

    public void getMoneyDefine() {
        // The data is one object, not a list; nothing is delivered if no view is bound.
        request("card", null, new TypeToken<ResultBean<BusIcCardMoneyDefine>>() {}.getType(),
                (BusIcCardMoneyDefineCallback view, ResultBean<BusIcCardMoneyDefine> result) -> view.onMoneyDefineSuccess(result));
    }

    public interface BusIcCardMoneyDefineCallback extends BaseCallback {
        void onMoneyDefineSuccess(ResultBean<BusIcCardMoneyDefine> data);
    }
}
