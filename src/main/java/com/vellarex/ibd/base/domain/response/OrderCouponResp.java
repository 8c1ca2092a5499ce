/*
 * Exposes only getters, so the fields are set by whatever deserializes the response. The amounts
 * and the id stay strings for callers to convert.
 */
package com.vellarex.ibd.base.domain.response;

/**
 * 订单可用的优惠券：优惠金额、使用后实付（分），用户券 id
 */
public class OrderCouponResp {
    private String couponValue;
    private String realPrice;
    private String couponUserId;

    public String getCouponValue() {
        return couponValue;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getCouponUserId() {
        return couponUserId;
    }
}
