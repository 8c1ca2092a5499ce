/*
 * Searches custom lines by line name or stop name. Only the matching line uuids come back, as a
 * list of String passed to onSearchSuccess, so the reply carries no other line data.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LineSearchRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.List;

/**
 * 按线路名、站点名搜索定制线路，返回线路 uuid
 */
public class LineSearchPresenter extends HttpPresenter<LineSearchPresenter.LineSearchCallback> {

    public void searchLine(LineSearchRequest request) {
        request("custom", request, new TypeToken<ResultBean<List<String>>>() {}.getType(),
                (LineSearchCallback view, ResultBean<List<String>> result) -> view.onSearchSuccess(result));
    }

    public interface LineSearchCallback extends BaseCallback {
        void onSearchSuccess(ResultBean<List<String>> data);
    }
}
