/*
 * Pages through a store channel's products by posting channelCode and page to the "custom"
 * service; results arrive as a ProduceInfoResponse list.
 */
package com.vellarex.customize.bus.http.presenter.custom.ticket;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.List;
import java.util.Map;

/**
 * 商城商品列表：按栏目编码分页（page 从 "1" 开始）
 */
public class CommodityTicketPresenter extends HttpLivePresenter<List<ProduceInfoResponse>> {

    public void get(String channelCode, String page) {
        // Map.of throws NullPointerException if either argument is null, so both must be set
        // before calling.
        post("custom", Map.of("channelCode", channelCode, "page", page), new TypeToken<ResultBean<List<ProduceInfoResponse>>>() {}.getType());
    }
}
