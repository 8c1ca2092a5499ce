/*
 * Fetches recharge records by posting the caller's BusCardRecordsRequest to
 * card/busRechargeRecord. It passes the ResultBean list, whatever its code, to
 * busCardRecordSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardRechargeRecordResponse;
import com.vellarex.customize.bus.http.bean.BusCardRecordsRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 充值记录：按卡按月
 */
public class BusRechargeRecordPresenter extends HttpPresenter<BusRechargeRecordPresenter.BusCardRecordCallback> {

    /**
     * BusCardRecordsPresenter uses the same request type but a different operation, so the two
     * reach different paths.
     */
    public void busCardRecord(BusCardRecordsRequest request) {
        request("card", request, new TypeToken<ResultBean<ArrayList<BusCardRechargeRecordResponse>>>() {}.getType(),
                (BusCardRecordCallback view, ResultBean<ArrayList<BusCardRechargeRecordResponse>> result) -> view.busCardRecordSuccess(result));
    }

    public interface BusCardRecordCallback extends BaseCallback {
        void busCardRecordSuccess(ResultBean<ArrayList<BusCardRechargeRecordResponse>> data);
    }
}
