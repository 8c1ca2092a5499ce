/*
 * Lists the service points of one type. queryHotPointList posts a one-entry map holding
 * pointTypeCode and hands the ResultBean of HotPointResponse list to onHotPointSuccess on the
 * view.
 */
package com.vellarex.customize.bus.http.presenter.custom.hotpoint;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.HotPointResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 某类服务点（热点）列表
 */
public class HotPointPresenter extends HttpPresenter<HotPointPresenter.HotPointCallback> {

    public void queryHotPointList(String pointTypeCode) {
        // Collections.singletonMap accepts a null pointTypeCode, which is then sent as a null
        // value.
        request("custom", Collections.singletonMap("pointTypeCode", pointTypeCode), new TypeToken<ResultBean<ArrayList<HotPointResponse>>>() {}.getType(),
                (HotPointCallback view, ResultBean<ArrayList<HotPointResponse>> result) -> view.onHotPointSuccess(result));
    }

    public interface HotPointCallback extends BaseCallback {
        void onHotPointSuccess(ResultBean<ArrayList<HotPointResponse>> data);
    }
}
