package com.vellarex.pingdingshan.intelligence.travel.wxapi

import com.vellarex.model.pay.WXPayBaseActivity

/**
 * 微信登陆和分享回调 可在wxapi 包名下建立  WXEntryActivity 文件
 */
class WXEntryActivity : WXPayBaseActivity() {
}
