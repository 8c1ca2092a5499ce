/*
 * Runs two independent start-up jobs. startAuth binds itself to AppConfigPresenter, requests the
 * app config, caches the data when the code is 0, and runs its callback from onRequestFinish.
 * startDictionaries starts PayChannelService and TransferLineService and runs its callback only
 * after both have called back. onDestroy unbinds the presenter and stops both services.
 */
package com.vellarex.customize.bus.http.service;

import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.cache.AppConfigCache;
import com.vellarex.customize.bus.http.presenter.card.AppConfigPresenter;

import java.util.ArrayList;

/**
 * 同意隐私政策后的启动任务：startAuth 拉取 APP 全局参数（功能开关等），
 * startDictionaries 拉取支付渠道（APC001）和换乘线路号码库（HCL001），两者都结束后 onDone。
 */
public class HttpStartInitService implements AppConfigPresenter.AppConfigCallback {

    private final AppConfigPresenter appConfigPresenter = new AppConfigPresenter();
    private final PayChannelService payChannelService = new PayChannelService();
    private final TransferLineService transferLineService = new TransferLineService();
    /**
     * This holds the callback between startAuth and the next onRequestFinish. It is cleared there,
     * so each stored callback runs at most once.
     */
    private Runnable authDone;

    public void startAuth(Runnable onDone) {
        authDone = onDone;
        appConfigPresenter.bindView(this);
        appConfigPresenter.getAppConfig();
    }

    public void startDictionaries(Runnable onDone) {
        // A one-element array acts as a counter that the lambda can change. If each service runs
        // one once, the count goes 2, 1, 0, and onDone runs on the second call. A third call would
        // take it to -1 and would not run onDone again.
        int[] left = {2};
        Runnable one = () -> {
            if (--left[0] == 0) {
                onDone.run();
            }
        };
        payChannelService.onCreate(one);
        transferLineService.onCreate(one);
    }

    public void onDestroy() {
        appConfigPresenter.unBindView();
        payChannelService.onDestroy();
        transferLineService.onDestroy();
    }

    @Override
    public void onAppConfigSuccess(ResultBean<ArrayList<DictionaryInfo>> data) {
        // A non-zero code leaves the cache as it was. Completion is signalled separately through
        // onRequestFinish.
        if (data.getCode() == 0) {
            AppConfigCache.putAppConfigCache(data.getData());
        }
    }

    @Override
    public void onRequestBegin(Object presenter) {
    }

    @Override
    public void onRequestFinish(Object presenter) {
        Runnable done = authDone;
        authDone = null;
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void onFail(Object presenter, String msg) {
    }
}
