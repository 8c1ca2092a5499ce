/*
 * Looks up dictionary entries by posting the caller's DataDictionaryRequest to
 * config/dataDictionary. It passes the ResultBean list, the same type AppConfigPresenter receives,
 * to onDataDictionarySuccess of a bound view.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest;
import com.vellarex.customize.bus.http.bean.DictionaryInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 数据字典：按字典组编码查询
 */
public class DataDictionaryPresenter extends HttpPresenter<DataDictionaryPresenter.DataDictionaryCallback> {

    public void getDictionaryInfo(DataDictionaryRequest request) {
        // This uses the default request, so the result is dropped if no view is bound at delivery.
        request("config", request, new TypeToken<ResultBean<ArrayList<DictionaryInfo>>>() {}.getType(),
                (DataDictionaryCallback view, ResultBean<ArrayList<DictionaryInfo>> result) -> view.onDataDictionarySuccess(result));
    }

    public interface DataDictionaryCallback extends BaseCallback {
        void onDataDictionarySuccess(ResultBean<ArrayList<DictionaryInfo>> data);
    }
}
