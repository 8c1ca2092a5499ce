/*
 * Fetches the "HCL001" data dictionary through a DataDictionaryPresenter and, when the reply's
 * code is 0, hands each entry to TransferLineCache.putLine. onCreate binds this object as the
 * callback and then sends the request, so replies always have a bound view. The first of
 * onRequestFinish or onFail runs the caller's Runnable once. onDestroy unbinds the presenter.
 */
package com.vellarex.customize.bus.http.service;

import com.vellarex.customize.bus.http.bean.DataDictionaryRequest;
import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.cache.TransferLineCache;
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter;

import java.util.ArrayList;

/**
 * 换乘线路号码库：HCL001
 */
class TransferLineService implements DataDictionaryPresenter.DataDictionaryCallback {

    private Runnable onDone;
    private boolean doneNotified;
    private DataDictionaryPresenter dataLibPresenter = new DataDictionaryPresenter();

    public void onCreate(Runnable onDone) {
        this.onDone = onDone;
        dataLibPresenter.bindView(this);
        dataLibPresenter.getDictionaryInfo(new DataDictionaryRequest("HCL001"));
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
        if (resultBean.getCode() != 0) {
            return;
        }

        // Each entry passes its value first and its key second; a non-zero code above means
        // nothing is added.
        for (DictionaryInfo dict : resultBean.getData()) {
            TransferLineCache.putLine(dict.getValue(), dict.getKey());
        }
    }

    private void notifyDone() {
        if (doneNotified) {
            return;
        }
        // The flag plus nulling onDone guarantee a single run of the Runnable even if finish and
        // fail both arrive.
        doneNotified = true;
        Runnable done = onDone;
        onDone = null;
        if (done != null) {
            done.run();
        }
    }
}
