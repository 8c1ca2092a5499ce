/*
 * Fetches the home page's tab cards from the "custom" service and prunes them for the current
 * login state; getPageList hands the parsed list to PageListCallback.pageListSuccess, and
 * filterPageFromLogin can then be applied to that list.
 */
package com.vellarex.customize.bus.http.presenter.custom.line;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.PageCardInfo;
import com.vellarex.ibd.base.model.cache.UserLoginCache;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制公交首页的页卡（tab）配置
 */
public class PageListPresenter extends HttpPresenter<PageListPresenter.PageListCallback> {

    public void getPageList() {
        request("custom", null, new TypeToken<ResultBean<List<PageCardInfo>>>() {}.getType(),
                (PageListCallback view, ResultBean<List<PageCardInfo>> result) -> view.pageListSuccess(result));
    }

    /** 去掉需要登录而当前未登录的页卡；list 为 null 时返回空表 */
    public ArrayList<PageCardInfo> filterPageFromLogin(List<PageCardInfo> list) {
        ArrayList<PageCardInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Login state is read once, so every card in one call is judged against the same value.
        boolean login = UserLoginCache.isLogin();
        for (PageCardInfo card : list) {
            // Calling equals on the literal treats a null needLogin as not required; logged out
            // with flags "1", "0" and null keeps the last two cards.
            if (login || !"1".equals(card.getNeedLogin())) {
                result.add(card);
            }
        }
        return result;
    }

    public interface PageListCallback extends BaseCallback {
        void pageListSuccess(ResultBean<List<PageCardInfo>> data);
    }
}
