/*
 * Sends a ModifyAvatarRequest and gives the caller's path back through uploadSuccess, alongside
 * the ResultBean<String> reply.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ModifyAvatarRequest;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

/**
 * 把已上传的图片设为头像；path 为图片地址，原样交回页面
 */
public class UploadIconPresenter extends HttpPresenter<UploadIconPresenter.UploadIconCallback> {

    public void uploadIcon(ModifyAvatarRequest request, String path) {
        // The lambda captures path, which is never sent. It is handed back unchanged with the
        // reply, so each call's reply carries that call's own path.
        request("user", request, new TypeToken<ResultBean<String>>() {}.getType(),
                (UploadIconCallback view, ResultBean<String> result) -> view.uploadSuccess(result, path));
    }

    public interface UploadIconCallback extends BaseCallback {
        void uploadSuccess(ResultBean<String> data, String path);
    }
}
