/*
 * Requests a batch of ride codes for one card from card/qrCode and, separately, picks a usable
 * code from a list on the device. qrIndex is shared between getQrCodeFromTime calls and only moves
 * forward; resetQrIndex is the only way back to 0.
 */
package com.vellarex.customize.bus.http.presenter.card;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.QrCodeInfoResponse;
import com.vellarex.customize.bus.http.bean.QrCodeResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpPresenter;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 公交卡乘车码：一次取一批，每个码只在自己的时间段内有效，用过即不再用；
 * 码的结果 code：0 正常 401 未登录 -1 未激活 -2 余额不足 -3 冻结 -4 免密未开启
 */
public class QrCodePresenter extends HttpPresenter<QrCodePresenter.QrCodeCallback> {

    /** 下一个可用码在列表中的位置 */
    private int qrIndex = 0;

    public void getQrCode(String cardUuid) {
        request("card", Collections.singletonMap("cardUuid", cardUuid), new TypeToken<ResultBean<QrCodeInfoResponse>>() {}.getType(),
                (QrCodeCallback view, ResultBean<QrCodeInfoResponse> result) -> view.onQrCodeSuccess(result));
    }

    public void resetQrIndex() {
        qrIndex = 0;
    }

    /**
     * 取当前时间有效、还没用过的码；没有时返回 null（需重新获取）
     */
    public QrCodeResponse getQrCodeFromTime(ArrayList<QrCodeResponse> list) {
        long now = System.currentTimeMillis();
        // The scan starts at qrIndex, so codes before it are skipped even if still valid; an index
        // at or past the end returns null at once.
        for (int i = qrIndex; i < list.size(); i++) {
            QrCodeResponse code = list.get(i);
            // The window is half-open: a code with start 1000 and end 2000 matches at now 1000 and
            // 1999, but not at 2000.
            if (code.getStartTime() <= now && now < code.getEndTime()) {
                // Storing i + 1 makes the next call skip this code and any earlier ones.
                qrIndex = i + 1;
                return code;
            }
        }
        return null;
    }

    public interface QrCodeCallback extends BaseCallback {
        void onQrCodeSuccess(ResultBean<QrCodeInfoResponse> data);
    }
}
