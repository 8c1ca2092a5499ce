/*
 * Places a small-parcel order. submitDelivery takes twelve strings and copies each one into a
 * LinkedHashMap under a key of the same name. The posted body therefore lists, in this order, the
 * sender details, the recipient details, the line and station uuids, the time slot, the
 * description, the origin and the destination.
 */
package com.vellarex.customize.bus.http.presenter.custom.delivery;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下小件快运订单：发货人、收货人、线路上的发货站和收货站、送件时段
 */
public class SubmitDeliveryPresenter extends HttpLivePresenter<Object> {

    public void submitDelivery(String sender, String senderTel, String recipient, String recipientTel, String lineUuid,
                               String originStationUuid, String destStationUuid, String startTime, String endTime,
                               String description, String origin, String destination) {
        // Nothing is checked here; empty or null values are posted as they are given.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("sender", sender);
        body.put("senderTel", senderTel);
        body.put("recipient", recipient);
        body.put("recipientTel", recipientTel);
        body.put("lineUuid", lineUuid);
        body.put("originStationUuid", originStationUuid);
        body.put("destStationUuid", destStationUuid);
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        body.put("description", description);
        body.put("origin", origin);
        body.put("destination", destination);
        post("custom", body, new TypeToken<ResultBean<Object>>() {}.getType());
    }
}
