/*
 * Loads the dispatch areas of a line. The method named getLineDetails sends a LineUuidRequest and
 * passes the ResultBean of DispatchArea list to onDispatchAreaSuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.dynamic;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DispatchArea;
import com.vellarex.customize.bus.http.bean.LineUuidRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 线路的调度区域（电子围栏）
 */
public class DispatchAreaPresenter extends HttpPresenter<DispatchAreaPresenter.DispatchAreaCallback> {

    public void getLineDetails(LineUuidRequest request) {
        request("custom", request, new TypeToken<ResultBean<List<DispatchArea>>>() {}.getType(),
                (DispatchAreaCallback view, ResultBean<List<DispatchArea>> result) -> view.onDispatchAreaSuccess(result));
    }

    public interface DispatchAreaCallback extends BaseCallback {
        void onDispatchAreaSuccess(ResultBean<List<DispatchArea>> data);
    }
}
