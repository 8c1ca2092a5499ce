/*
 * Loads the charter vehicle types with their prices. No input is needed, so a null body is posted
 * along with the type for a list of CharterCarType.
 */
package com.vellarex.customize.bus.http.presenter.custom.chartered;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.CharterCarType;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 第二种包车样式的车型与价格
 */
public class CharterCarTypePresenter extends HttpLivePresenter<List<CharterCarType>> {

    public void get() {
        post("custom", null, new TypeToken<ResultBean<List<CharterCarType>>>() {}.getType());
    }
}
