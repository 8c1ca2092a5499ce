/*
 * Fetches a List<EvaluationType> through the live presenter's post, with no request body and no
 * callback. The TypeToken names the same list type as the class's type argument.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.EvaluationType;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 意见反馈的类型（含下一级类型）
 */
public class EvaluationTypePresenter extends HttpLivePresenter<List<EvaluationType>> {

    public void get() {
        post("user", null, new TypeToken<ResultBean<List<EvaluationType>>>() {}.getType());
    }
}
