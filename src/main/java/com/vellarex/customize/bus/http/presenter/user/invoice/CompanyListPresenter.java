/*
 * Requests the saved InvoiceCompanyInfo entries with no request body and passes the reply, parsed
 * as ResultBean<List<InvoiceCompanyInfo>>, to onCompanyListSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user.invoice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;
import java.util.List;

/**
 * 已保存的发票抬头
 */
public class CompanyListPresenter extends HttpPresenter<CompanyListPresenter.CompanyListCallback> {

    public void getCompanyList() {
        // The add, delete and modify presenters send this same InvoiceCompanyInfo type. So an
        // entry from this list can be passed straight to them.
        request("user", null, new TypeToken<ResultBean<List<InvoiceCompanyInfo>>>() {}.getType(),
                (CompanyListCallback view, ResultBean<List<InvoiceCompanyInfo>> result) -> view.onCompanyListSuccess(result));
    }

    public interface CompanyListCallback extends BaseCallback {
        void onCompanyListSuccess(ResultBean<List<InvoiceCompanyInfo>> data);
    }
}
