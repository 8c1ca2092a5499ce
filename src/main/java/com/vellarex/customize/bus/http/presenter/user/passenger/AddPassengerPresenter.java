/*
 * Sends a NewPassengerInfo and hands the ResultBean<String> reply to addPassengerSuccess on the
 * bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.passenger;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.NewPassengerInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 新增常用乘车人
 */
public class AddPassengerPresenter extends HttpPresenter<AddPassengerPresenter.NewPassengerCallback> {

    public void addPassenger(NewPassengerInfo request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (NewPassengerCallback view, ResultBean<String> result) -> view.addPassengerSuccess(result));
    }

    /**
     * The callback receives the full ResultBean. Nothing here updates any list already fetched
     * through PassengerListPresenter.
     */
    public interface NewPassengerCallback extends BaseCallback {
        void addPassengerSuccess(ResultBean<String> bean);
    }
}
