/*
 * Fetches the app's global parameters as a dictionary list. It posts an empty body to
 * config/appConfig, the operation taken from the class name, and passes the ResultBean, whatever
 * its code, to onAppConfigSuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * APP 全局参数：value 为参数名，remark 为参数值
 */
public class AppConfigPresenter extends HttpPresenter<AppConfigPresenter.AppConfigCallback> {

    public void getAppConfig() {
        // This uses the default request, so nothing is delivered when no view is bound.
        request("config", null, new TypeToken<ResultBean<ArrayList<DictionaryInfo>>>() {}.getType(),
                (AppConfigCallback view, ResultBean<ArrayList<DictionaryInfo>> result) -> view.onAppConfigSuccess(result));
    }

    public interface AppConfigCallback extends BaseCallback {
        void onAppConfigSuccess(ResultBean<ArrayList<DictionaryInfo>> data);
    }
}
