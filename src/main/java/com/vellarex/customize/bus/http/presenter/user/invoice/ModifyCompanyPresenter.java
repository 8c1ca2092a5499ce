/*
 * Sends an InvoiceCompanyInfo and forwards the ResultBean<String> reply to onModifySuccess on the
 * bound view.
 */
package com.vellarex.customize.bus.http.presenter.user.invoice;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 修改发票抬头
 */
public class ModifyCompanyPresenter extends HttpPresenter<ModifyCompanyPresenter.CompanyListCallback> {

    public void modifyCompanyInfo(InvoiceCompanyInfo request) {
        // This call uses the same bean type, reply type and "user" argument as
        // AddNewCompanyPresenter. Only the class and the callback tell the two apart.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (CompanyListCallback view, ResultBean<String> result) -> view.onModifySuccess(result));
    }

    public interface CompanyListCallback extends BaseCallback {
        void onModifySuccess(ResultBean<String> data);
    }
}
