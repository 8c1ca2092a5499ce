/*
 * Looks up a line and its current shift's tickets from a scanned code. The ScanRequestTicket is
 * sent as the body, and the parsed ResultBean of ScanTikesResponse is passed to
 * scanChangelessSuccess on the view.
 */
package com.vellarex.customize.bus.http.presenter.custom.changeless;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ScanRequestTicket;
import com.vellarex.customize.bus.http.bean.ScanTikesResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 扫车上的码：查线路及当前班次的票
 */
public class ScanChangelessPresenter extends HttpPresenter<ScanChangelessPresenter.ScanChangelessCallback> {

    /**
     * ScanRequestTicket is also the request type that LineBusPlateNumByLineInfoPresenter sends.
     */
    public void scanChangelessOrderBy(ScanRequestTicket request) {
        request("custom", request, new TypeToken<ResultBean<ScanTikesResponse>>() {}.getType(),
                (ScanChangelessCallback view, ResultBean<ScanTikesResponse> result) -> view.scanChangelessSuccess(result));
    }

    public interface ScanChangelessCallback extends BaseCallback {
        void scanChangelessSuccess(ResultBean<ScanTikesResponse> data);
    }
}
