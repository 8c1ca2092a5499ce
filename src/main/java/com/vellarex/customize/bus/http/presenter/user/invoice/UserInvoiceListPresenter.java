/*
 * Posts with no request body through the live presenter, with no callback given, and parses the
 * reply as ResultBean<List<InvoiceList>>, matching the class's type argument.
 */
package com.vellarex.customize.bus.http.presenter.user.invoice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InvoiceList;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;

/**
 * 可开票的乘车记录
 */
public class UserInvoiceListPresenter extends HttpLivePresenter<List<InvoiceList>> {

    public void getList() {
        post("user", null, new TypeToken<ResultBean<List<InvoiceList>>>() {}.getType());
    }
}
