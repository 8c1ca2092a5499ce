/*
 * Loads the charter service areas shown on the map. It posts a null body and reads the reply as a
 * ResultBean wrapping a list of CharteredBudgetPlace.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.CharteredBudgetPlace;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 包车服务区域（地图上画出的范围）
 */
public class CharteredBudgetPlacePresenter extends HttpLivePresenter<List<CharteredBudgetPlace>> {

    public void get() {
        post("custom", null, new TypeToken<ResultBean<List<CharteredBudgetPlace>>>() {}.getType());
    }
}
