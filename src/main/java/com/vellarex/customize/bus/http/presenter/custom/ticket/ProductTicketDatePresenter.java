/*
 * Gets each day's price and remaining stock for a product over a date range by posting the
 * ProductTicketDateRequest to the "custom" service; the HttpLivePresenter base receives a
 * ProductTicketDate list.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ProductTicketDate;
import com.vellarex.customize.bus.http.bean.ProductTicketDateRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 商品在一段日期内每天的售价和余量
 */
public class ProductTicketDatePresenter extends HttpLivePresenter<List<ProductTicketDate>> {

    public void get(ProductTicketDateRequest request) {
        post("custom", request, new TypeToken<ResultBean<List<ProductTicketDate>>>() {}.getType());
    }
}
