/*
 * Reads a local file, Base64-encodes its bytes and sends them in an UploadPhotoRequest together
 * with the type and the file name. The ResultBean<UploadPhotoResponse> reply goes to
 * uploadIconSuccess.
 */
package com.vellarex.customize.bus.http.presenter.user;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.bean.UploadPhotoRequest;
import com.vellarex.customize.bus.http.bean.UploadPhotoResponse;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * 上传图片，type：0 头像，1 公函，2 乘车人照片。文件以 Base64 放在 JSON 请求体里。
 */
public class UploadPhotoPresenter extends HttpPresenter<UploadPhotoPresenter.UploadPhotoCallback> {

    public void uploadIcon(int type, String path) {
        File file = new File(path);
        String content;
        try {
            // The whole file is read into memory, and the encoded text is about four thirds of its
            // size. For example, 3,000 bytes become 4,000 characters.
            content = Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            // Any read failure is reported through onFail, only if a view is bound, and then no
            // request is sent.
            UploadPhotoCallback view = getView();
            if (view != null) {
                view.onFail(this, "图片读取失败");
            }
            return;
        }
        // type is sent as text, so 2 becomes "2". Only the file's last path segment is sent as its
        // name.
        request("user", new UploadPhotoRequest(String.valueOf(type), file.getName(), content),
                new TypeToken<ResultBean<UploadPhotoResponse>>() {}.getType(),
                (UploadPhotoCallback view, ResultBean<UploadPhotoResponse> result) -> view.uploadIconSuccess(result));
    }

    public interface UploadPhotoCallback extends BaseCallback {
        void uploadIconSuccess(ResultBean<UploadPhotoResponse> data);
    }
}
