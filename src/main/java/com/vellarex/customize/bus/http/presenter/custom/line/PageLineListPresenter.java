/*
 * Loads the lines grouped by tag under one home-page card. It posts a one-entry map holding cardId
 * and reads the reply as a list of PageTagInfo.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PageTagInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 首页某页卡下按标签分组的线路
 */
public class PageLineListPresenter extends HttpLivePresenter<List<PageTagInfo>> {

    public void getLineInfoList(String cardId) {
        post("custom", Collections.singletonMap("cardId", cardId), new TypeToken<ResultBean<List<PageTagInfo>>>() {}.getType());
    }
}
