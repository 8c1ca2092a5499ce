package com.vellarex.customize.bus.http.presenter.user;

import com.vellarex.customize.bus.http.bean.UserEvaluationResult;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 反馈的回执；页面只观察，不发请求
 */
public class UserEvaluationResultPresenter extends HttpLivePresenter<UserEvaluationResult> {
}
