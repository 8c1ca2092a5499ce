/*
 * Requests the share link for one recruiting line by posting a single-field recruitUuid map to the
 * "custom" service; the HttpLivePresenter base receives the result typed as ShareUrlInfo.
 */
package com.vellarex.customize.bus.http.presenter.custom.recruit;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ShareUrlInfo;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.Collections;

/**
 * 招募线路的分享链接
 */
public class ShareUrlInfoPresenter extends HttpLivePresenter<ShareUrlInfo> {

    public void get(String recruitUuid) {
        post("custom", Collections.singletonMap("recruitUuid", recruitUuid), new TypeToken<ResultBean<ShareUrlInfo>>() {}.getType());
    }
}
