/*
 * Holds the same two amount fields as OrderCouponResp without the user coupon id, and exposes only
 * getters.
 */
package com.vellarex.ibd.base.domain.response;

/**
 * 订单使用优惠券后的优惠金额与实付（分）
 */
public class UseCouponResp {
    private String couponValue;
    private String realPrice;

    public String getCouponValue() {
        return couponValue;
    }

    public String getRealPrice() {
        return realPrice;
    }
}
