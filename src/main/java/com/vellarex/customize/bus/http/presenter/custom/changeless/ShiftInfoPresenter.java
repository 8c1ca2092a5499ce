/*
 * Fetches the shift times of a line. getShiftInfo sends the ShiftsRequest through the inherited
 * request and expects a ResultBean of ShiftsTime list, and its lambda forwards that wrapper to
 * onShiftInfoSuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.changeless;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ShiftsRequest;
import com.vellarex.customize.bus.http.bean.ShiftsTime;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 线路的班次时间
 */
public class ShiftInfoPresenter extends HttpPresenter<ShiftInfoPresenter.ShiftInfoCallback> {

    public void getShiftInfo(ShiftsRequest request) {
        request("custom", request, new TypeToken<ResultBean<List<ShiftsTime>>>() {}.getType(),
                (ShiftInfoCallback view, ResultBean<List<ShiftsTime>> result) -> view.onShiftInfoSuccess(result));
    }

    public interface ShiftInfoCallback extends BaseCallback {
        /**
         * Gets the wrapper, not the bare list of times.
         */
        void onShiftInfoSuccess(ResultBean<List<ShiftsTime>> data);
    }
}
