/*
 * Sends a LostAndFoundRequest and hands the reply, parsed as ResultBean<ArrayList<LostAndFound>>,
 * to loatAndFoundSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.LostAndFound;
import com.vellarex.customize.bus.http.bean.LostAndFoundRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import java.util.ArrayList;

/**
 * 失物招领列表，分页
 */
public class LostAndFoundPresenter extends HttpPresenter<LostAndFoundPresenter.LostAndFoundCallback> {

    public void lostAndFound(LostAndFoundRequest request) {
        // The TypeToken names ArrayList rather than List so that it matches the callback's
        // parameter type. This lets the lambda pass the parsed result straight through.
        request("user", request, new TypeToken<ResultBean<ArrayList<LostAndFound>>>() {}.getType(),
                (LostAndFoundCallback view, ResultBean<ArrayList<LostAndFound>> result) -> view.loatAndFoundSuccess(result));
    }

    public interface LostAndFoundCallback extends BaseCallback {
        void loatAndFoundSuccess(ResultBean<ArrayList<LostAndFound>> data);
    }
}
