package com.vellarex.pingdingshan.intelligence.travel.wxapi

import com.vellarex.model.pay.WXPayBaseActivity

/**
 * 微信支付回调 可在wxapi 包名下建立  WXPayEntryActivity 文件
 */
class WXPayEntryActivity : WXPayBaseActivity() {
}
