/*
 * Fetches the card types that can be applied for by posting an empty body to card/vellarexBusCard.
 * It passes the ResultBean list to onVellarexBusCardSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.VellarexBusCard;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 可申请的卡类型
 */
public class VellarexBusCardPresenter extends HttpPresenter<VellarexBusCardPresenter.VellarexBusCardPCallback> {

    public void getBusCardList() {
        // This uses the default request, so nothing is delivered without a bound view.
        request("card", null, new TypeToken<ResultBean<List<VellarexBusCard>>>() {}.getType(),
                (VellarexBusCardPCallback view, ResultBean<List<VellarexBusCard>> result) -> view.onVellarexBusCardSuccess(result));
    }

    public interface VellarexBusCardPCallback extends BaseCallback {
        void onVellarexBusCardSuccess(ResultBean<List<VellarexBusCard>> data);
    }
}
