package com.vellarex.ibd.base.domain.response

// Response payloads (Gson), fields as the screens read them.

data class FixedLineBusTimePredict(val msg: String? = null)

data class FlexibilityCalculatePrice(val discountPrice: String? = null, val realPrice: String? = null, val totalPrice: String? = null)

data class OrderCouponResp(val couponValue: String? = null, val realPrice: String? = null, val couponUserId: String? = null)

data class UseCouponResp(val couponValue: String? = null, val realPrice: String? = null)

data class OrderCouponRecordResp(val couponValue: String? = null)

data class SalesmanInfoResponse(val salesmanUuid: String = "", val salesmanName: String = "")
