/*
 * Sends a PassengerInfoResponse and hands the ResultBean<String> reply to deletePassengerSuccess
 * on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.passenger;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 删除常用乘车人
 */
public class DeletePassengerPresenter extends HttpPresenter<DeletePassengerPresenter.DeletePassengerCallback> {

    public void deletePassenger(PassengerInfoResponse request) {
        // The body is the same PassengerInfoResponse type that PassengerListPresenter returns, so
        // an item from that list can be sent as is. The whole item is serialized, not only an
        // identifier.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (DeletePassengerCallback view, ResultBean<String> result) -> view.deletePassengerSuccess(result));
    }

    public interface DeletePassengerCallback extends BaseCallback {
        void deletePassengerSuccess(ResultBean<String> bean);
    }
}
