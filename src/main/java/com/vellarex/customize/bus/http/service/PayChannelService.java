/*
 * Fetches the "APC001" data dictionary through a DataDictionaryPresenter and, when the reply's
 * code is 0, stores its list in AppConfigCache as the app pay channel. onCreate registers this
 * object as the presenter's callback before starting the request. Whichever of onRequestFinish or
 * onFail arrives first runs the caller's Runnable, and later calls do nothing. onDestroy unbinds
 * the presenter.
 */
package com.vellarex.customize.bus.http.service;

import com.vellarex.customize.bus.http.bean.DataDictionaryRequest;
import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.cache.AppConfigCache;
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter;

import java.util.ArrayList;

/**
 * 支付渠道：APC001
 */
class PayChannelService implements DataDictionaryPresenter.DataDictionaryCallback {

    private Runnable onDone;
    private boolean doneNotified;
    private DataDictionaryPresenter dataLibPresenter = new DataDictionaryPresenter();

    public void onCreate(Runnable onDone) {
        this.onDone = onDone;
        dataLibPresenter.bindView(this);
        dataLibPresenter.getDictionaryInfo(new DataDictionaryRequest("APC001"));
    }

    public void onDestroy() {
        dataLibPresenter.unBindView();
    }

    @Override
    public void onRequestBegin(Object object) {

    }

    @Override
    public void onRequestFinish(Object object) {
        notifyDone();
    }

    @Override
    public void onFail(Object object, String error) {
        notifyDone();
    }

    @Override
    public void onDataDictionarySuccess(ResultBean<ArrayList<DictionaryInfo>> resultBean) {
        // Any non-zero code skips the cache write, so a rejected reply leaves the stored pay
        // channel untouched.
        if (resultBean.getCode() != 0) {
            return;
        }

        AppConfigCache.setAppPayChannel(resultBean.getData());
    }

    private void notifyDone() {
        if (doneNotified) {
            return;
        }
        // Setting the flag and clearing onDone before running it keeps the Runnable to one run,
        // even when both finish and fail callbacks fire, and drops the reference afterwards.
        doneNotified = true;
        Runnable done = onDone;
        onDone = null;
        if (done != null) {
            done.run();
        }
    }
}
