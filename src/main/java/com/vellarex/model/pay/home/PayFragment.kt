/*
 * Shows a bottom-sheet checkout. Channels come from AppConfigCache, or from dictionary APC001 if
 * the cache is empty. showChannels renders them and choose records payType. startPay opens a
 * PaySessionStore session, disables the button and requests prepay parameters. onPrepaySuccess
 * launches Alipay or sends a WeChat PayReq. Outcomes return through PayResultFlow to the collector
 * started in onCreate: code 0 dismisses, and anything else re-enables the button and shows a
 * toast. Presenters are bound in onCreate and unbound in onDestroy.
 */
package com.vellarex.model.pay.home

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.PrepayInfo
import com.vellarex.customize.bus.http.bean.PrepayRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.pay.PrepayPresenter
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.pay.PaySessionStore
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.model.pay.R
import com.vellarex.model.pay.alipay.AlipayClient
import kotlinx.coroutines.launch

/**
 * 收银台：参数 amount（元）、orderId。支付渠道取自 AppConfigCache（字典 APC001，没有时现取），
 * 选中渠道后向服务器取支付参数再拉起支付宝或微信；结果经 PayResultFlow 发出，成功后关闭。
 */
class PayFragment : BottomSheetDialogFragment(), PrepayPresenter.PrepayCallback,
    DataDictionaryPresenter.DataDictionaryCallback {

    private val prepayPresenter = PrepayPresenter()
    private val dictionaryPresenter = DataDictionaryPresenter()
    private var channelList: LinearLayout? = null
    private var payButton: Button? = null
    /**
     * An empty value means no channel is chosen. Otherwise it holds the chosen channel's value,
     * with "1" for Alipay and "2" for WeChat, as onPrepaySuccess reads them.
     */
    private var payType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepayPresenter.bindView(this)
        dictionaryPresenter.bindView(this)
        // Collects in the fragment's lifecycleScope rather than the view's, so it runs until the
        // fragment is destroyed. It keeps only results of type "1", the type that startPay gives
        // PaySessionStore.start.
        lifecycleScope.launch {
            PayResultFlow.dialogResults.collect {
                if (it.type != "1") return@collect
                if (it.code == 0) {
                    dismissAllowingStateLoss()
                } else {
                    payButton?.isEnabled = true
                    // An empty message falls back by code: -2 gives "支付已取消" and any other failure
                    // gives "支付未完成".
                    ToastUtil.showLongToast(context, it.message.ifEmpty { if (it.code == -2) "支付已取消" else "支付未完成" })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        prepayPresenter.unBindView()
        dictionaryPresenter.unBindView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels. At density 3 it is 48 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply {
            text = "取消"
            setTextColor(Color.parseColor("#666666"))
            setOnClickListener {
                // Emits the close event before dismissing, so listeners learn the sheet was
                // cancelled.
                PayResultFlow.emitClosePage()
                dismissAllowingStateLoss()
            }
        })
        root.addView(TextView(context).apply {
            text = "¥${arguments?.getString("amount").orEmpty()}"
            textSize = 28f
            setTextColor(Color.parseColor("#212121"))
            gravity = Gravity.CENTER
        })
        channelList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(channelList)
        payButton = Button(context).apply {
            text = "确认支付"
            setOnClickListener { startPay() }
        }
        root.addView(payButton)
        // Fetches only when the cache is empty. onDataDictionarySuccess fills the cache, so later
        // opens skip the request.
        val channels = AppConfigCache.getAppPayChannel()
        if (channels.isEmpty()) {
            dictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("APC001"))
        } else {
            showChannels(channels)
        }
        return root
    }

    private fun showChannels(channels: List<DictionaryInfo>) {
        // Returns when the view has not been built yet.
        val list = channelList ?: return
        list.removeAllViews()
        // Icons are 32 dp. At density 2 that is 64 px, giving 16 px vertical row padding and 32 px
        // text indent.
        val size = (32 * resources.displayMetrics.density).toInt()
        // Channels with status "0" are not shown.
        channels.filter { it.status != "0" }.forEach { channel ->
            val row = LinearLayout(requireContext()).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The tag lets choose find and highlight this row by value.
                tag = channel.value
                setPadding(0, size / 4, 0, size / 4)
                addView(ImageView(context).apply {
                    setImageResource(
                        when (channel.value) {
                            "1" -> R.mipmap.pay_icon_ali
                            "2" -> R.mipmap.pay_icon_wechat
                            else -> R.mipmap.pay_icon_unpy
                        }
                    )
                }, LinearLayout.LayoutParams(size, size))
                addView(TextView(context).apply {
                    text = channel.key
                    setTextColor(Color.parseColor("#212121"))
                    setPadding(size / 2, 0, 0, 0)
                })
                setOnClickListener { choose(channel.value) }
            }
            list.addView(row)
        }
        // Preselects the first shown channel only while nothing is chosen, so an earlier choice in
        // payType is kept.
        if (payType.isEmpty()) channels.firstOrNull { it.status != "0" }?.let { choose(it.value) }
    }

    private fun choose(value: String) {
        // Recorded before the view check, so the choice holds even without rows.
        payType = value
        val list = channelList ?: return
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            // Highlights only the row whose tag equals value and clears the others.
            row.setBackgroundColor(if (row.tag == value) Color.parseColor("#E3F2FD") else Color.TRANSPARENT)
        }
    }

    private fun startPay() {
        val orderId = arguments?.getString("orderId").orEmpty()
        if (payType.isEmpty()) {
            ToastUtil.showLongToast(context, "请选择支付方式")
            return
        }
        // The session starts before the request. The button stays disabled until a failed result
        // or onFail re-enables it.
        PaySessionStore.start(orderId, payType, type = "1")
        payButton?.isEnabled = false
        prepayPresenter.prepay(PrepayRequest(orderId, payType))
    }

    override fun onPrepaySuccess(data: ResultBean<PrepayInfo>) {
        // A server-side rejection is reported through PayResultFlow as -1 with the server's
        // message, not shown as a toast here.
        if (data.code != 0) {
            PayResultFlow.emit(-1, data.message)
            return
        }
        val info = data.data
        // Any payType other than "1" or "2" starts nothing.
        when (info.payType) {
            "1" -> {
                // The activity is taken before launching. AlipayClient.pay returns 0, -2 or -1,
                // which is emitted with an empty message so the collector's fallback text applies.
                val activity = requireActivity()
                lifecycleScope.launch {
                    val code = AlipayClient.pay(activity, info.orderStr)
                    PayResultFlow.emit(code, "")
                }
            }
            "2" -> {
                // Only sends the request. The WeChat result arrives later through
                // WXPayBaseActivity.onResp into PayResultFlow.
                val api = WXAPIFactory.createWXAPI(requireContext(), channelA)
                if (!api.isWXAppInstalled) {
                    PayResultFlow.emit(-1, "未安装微信")
                    return
                }
                api.sendReq(PayReq().apply {
                    appId = channelA
                    partnerId = info.partnerId
                    prepayId = info.prepayId
                    packageValue = info.packageValue
                    nonceStr = info.nonceStr
                    timeStamp = info.timeStamp
                    sign = info.sign
                })
            }
        }
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            AppConfigCache.setAppPayChannel(data.data)
            showChannels(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Covers both presenters, so a failed channel fetch also re-enables the button and shows a
     * toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        payButton?.isEnabled = true
        ToastUtil.showLongToast(context, msg)
    }
}
