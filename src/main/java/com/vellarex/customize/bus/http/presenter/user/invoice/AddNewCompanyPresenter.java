/*
 * Sends an InvoiceCompanyInfo as the body and forwards the ResultBean<String> reply to
 * onAddNewSuccess on the bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.invoice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 新增发票抬头
 */
public class AddNewCompanyPresenter extends HttpPresenter<AddNewCompanyPresenter.CompanyListCallback> {

    public void addNewCompanyInfo(InvoiceCompanyInfo request) {
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (CompanyListCallback view, ResultBean<String> result) -> view.onAddNewSuccess(result));
    }

    /**
     * The other invoice presenters have nested interfaces with the same name, but each is a
     * separate type with its own single method. A page must implement this one by its qualified
     * name.
     */
    public interface CompanyListCallback extends BaseCallback {
        void onAddNewSuccess(ResultBean<String> data);
    }
}
