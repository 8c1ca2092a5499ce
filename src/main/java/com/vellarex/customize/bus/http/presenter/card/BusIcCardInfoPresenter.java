/*
 * Fetches the card list by posting an empty body to card/busIcCardInfo. It passes the ResultBean,
 * whatever its code, to onCardInfoSuccess of a view bound at delivery.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 当前用户的公交卡列表
 */
public class BusIcCardInfoPresenter extends HttpPresenter<BusIcCardInfoPresenter.BusIcCardRegisterCallback> {

    public void getCardInfo() {
        request("card", null, new TypeToken<ResultBean<List<BusCardInfoResponse>>>() {}.getType(),
                (BusIcCardRegisterCallback view, ResultBean<List<BusCardInfoResponse>> result) -> view.onCardInfoSuccess(result));
    }

    /**
     * This interface has the same simple name as the callback in BusIcCardRegisterPresenter, but
     * it is a separate nested type.
     */
    public interface BusIcCardRegisterCallback extends BaseCallback {
        void onCardInfoSuccess(ResultBean<List<BusCardInfoResponse>> data);
    }
}
