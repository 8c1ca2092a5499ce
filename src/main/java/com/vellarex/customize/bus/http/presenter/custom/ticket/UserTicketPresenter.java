/*
 * Pages through the user's tickets: getUnusedTicket posts the OrderListRequest to the "custom"
 * service, and the lambda passes the parsed UserTicketsResponse list to
 * UserTicketCallback.unusedTicket; typeList holds the order type codes "1", "2" and "22".
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.*;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;

/**
 * 用户的车票，分页；typeList 为车票所属订单的类型
 */
public class UserTicketPresenter extends HttpPresenter<UserTicketPresenter.UserTicketCallback> {

    /** 定制公交、微公交等车票订单的类型 */
    public final ArrayList<String> typeList = new ArrayList<>(java.util.Arrays.asList("1", "2", "22"));

    public void getUnusedTicket(OrderListRequest request) {
        // The request body is sent as the caller built it; paging and filter values all come from
        // the OrderListRequest.
        request("custom", request, new TypeToken<ResultBean<ArrayList<UserTicketsResponse>>>() {}.getType(),
                (UserTicketCallback view, ResultBean<ArrayList<UserTicketsResponse>> result) -> view.unusedTicket(result));
    }

    public interface UserTicketCallback extends BaseCallback {
        void unusedTicket(ResultBean<ArrayList<UserTicketsResponse>> data);
    }
}
