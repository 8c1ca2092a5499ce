/*
 * Declares only the callback through which a booked ride's track, a list of
 * OrbitPreordainResponse, reaches the view; the class sends no request of its own and inherits the
 * rest from HttpPresenter.
 */
package com.vellarex.customize.bus.http.presenter.custom.track;

import com.vellarex.customize.bus.http.bean.OrbitPreordainResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;

import java.util.ArrayList;

import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 预约用车的行驶轨迹；页面只绑定，不发请求
 */
public class OrbitPreordainPresenter extends HttpPresenter<OrbitPreordainPresenter.OrbitPreordainCallback> {

    public interface OrbitPreordainCallback extends BaseCallback {
        void orbitPreordainResponse(ResultBean<ArrayList<OrbitPreordainResponse>> bean);
    }
}
