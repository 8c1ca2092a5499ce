/*
 * Posts the caller's BusCardRecordsRequest to card/busCardRecords and passes the parsed record
 * list, whatever its code, to onRecordSuccess of a bound view. A view bound after the call still
 * gets the result, because the view is looked up at delivery.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BusCardRecordsRequest;
import com.vellarex.customize.bus.http.bean.BusCardRecordsResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 乘车（消费）记录：按卡按月
 */
public class BusCardRecordsPresenter extends HttpPresenter<BusCardRecordsPresenter.BusCardRecordsCallback> {

    public void getRecords(BusCardRecordsRequest request) {
        // The request object is sent as the JSON body unchanged; a null one would be replaced by
        // an empty map.
        request("card", request, new TypeToken<ResultBean<ArrayList<BusCardRecordsResponse>>>() {}.getType(),
                (BusCardRecordsCallback view, ResultBean<ArrayList<BusCardRecordsResponse>> result) -> view.onRecordSuccess(result));
    }

    public interface BusCardRecordsCallback extends BaseCallback {
        void onRecordSuccess(ResultBean<ArrayList<BusCardRecordsResponse>> data);
    }
}
