/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp. A payment response goes to PayResultFlow with the SDK error
 * code, and a successful auth response posts WxAuthResult with its code on EventBus. Every
 * callback then finishes the activity, as does an intent that handleIntent rejects.
 */
package com.vellarex.model.pay

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.event.WxAuthResult
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.model.pay.databinding.PayActivityResultBinding
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页（wxapi.WXEntryActivity / WXPayEntryActivity）：支付结果交给 PayResultFlow，授权码以 WxAuthResult 发出，然后关闭
 */
open class WXPayBaseActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent depends on it already being created.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PayActivityResultBinding.inflate(layoutInflater).root)
        api = WXAPIFactory.createWXAPI(this, channelA)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns the newest one.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        when {
            // A null response emits nothing but still finishes.
            resp == null -> {}
            resp.type == ConstantsAPI.COMMAND_PAY_BY_WX ->
                // 0 成功，-2 取消，其他失败
                PayResultFlow.emit(resp.errCode, resp.errStr ?: "")
            // A cancelled or failed auth posts no event.
            resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK ->
                EventBus.getDefault().post(WxAuthResult(resp.code))
        }
        finish()
    }
}
