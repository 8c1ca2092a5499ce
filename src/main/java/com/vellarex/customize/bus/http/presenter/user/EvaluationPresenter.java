/*
 * Submits an EvaluationRequest and forwards the ResultBean<String> reply to evaluationSuccess on
 * the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.EvaluationRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 提交意见反馈、投诉
 */
public class EvaluationPresenter extends HttpPresenter<EvaluationPresenter.EvaluationCallback> {

    public void evaluation(EvaluationRequest request) {
        // The request bean is sent unchanged. The TypeToken subclass keeps the full
        // ResultBean<String> type for Gson at runtime, which a plain class literal would lose to
        // erasure.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (EvaluationCallback view, ResultBean<String> result) -> view.evaluationSuccess(result));
    }

    public interface EvaluationCallback extends BaseCallback {
        void evaluationSuccess(ResultBean<String> data);
    }
}
