/*
 * Fetches one ticket's details by posting the TicketInfoRequest to the "custom" service; the
 * HttpLivePresenter base receives the result typed as UserTicketsResponse, the element type
 * UserTicketPresenter lists.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.TicketInfoRequest;
import com.vellarex.customize.bus.http.bean.UserTicketsResponse;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

/**
 * 一张车票的详情，结果交给 observe 的观察者；页面以 presenter[request] 发起
 */
public class UserTicketInfoPresenter extends HttpLivePresenter<UserTicketsResponse> {

    public void get(TicketInfoRequest request) {
        post("custom", request, new TypeToken<ResultBean<UserTicketsResponse>>() {}.getType());
    }
}
