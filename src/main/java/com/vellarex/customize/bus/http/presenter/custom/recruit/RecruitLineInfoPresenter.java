/*
 * Fetches a recruiting line's sign-up progress from the "custom" service; getRecuritLineInfo posts
 * the RecruitLineRequest and the lambda passes the parsed ResultBean to
 * RecruitLineInfoCallback.onRecruitLineSuccess.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.RecruitLineInfoResponse;
import com.vellarex.customize.bus.http.bean.RecruitLineRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 招募线路的报名进度
 */
public class RecruitLineInfoPresenter extends HttpPresenter<RecruitLineInfoPresenter.RecruitLineInfoCallback> {

    public void getRecuritLineInfo(RecruitLineRequest request) {
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise lose; it names ArrayList rather than List so the parsed result matches the
        // callback's exact parameter type.
        request("custom", request, new TypeToken<ResultBean<ArrayList<RecruitLineInfoResponse>>>() {}.getType(),
                (RecruitLineInfoCallback view, ResultBean<ArrayList<RecruitLineInfoResponse>> result) -> view.onRecruitLineSuccess(result));
    }

    public interface RecruitLineInfoCallback extends BaseCallback {
        void onRecruitLineSuccess(ResultBean<ArrayList<RecruitLineInfoResponse>> data);
    }
}
