/*
 * Shows one bus ticket with its QR code and lets the user open a download page, open a trip page
 * or request a refund. The ticket comes either as JSON in the "object" argument or from a request
 * by orderDetailUuid, whose observer calls setTicketInfo; that runs checkTicket, then refreshCode,
 * and oRCode draws the returned code. The first successful code starts a status request chain, and
 * each status result reloads the ticket, which runs setTicketInfo again. Presenters are bound in
 * onCreate and unbound in onDestroy, while binding is cleared in onDestroyView, so every view
 * access is null-safe.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.QRCodeRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.TicketCheckEventResponse
import com.vellarex.customize.bus.http.bean.TicketInfoRequest
import com.vellarex.customize.bus.http.bean.TicketRefundInfo
import com.vellarex.customize.bus.http.bean.TicketRefundRequest
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.custom.ticket.ORCodePresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.TicketRefundInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.TicketRefundOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.TicketStatusPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.UserTicketInfoPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.EncodingHandler
import com.vellarex.ibd.smart.model.custom.bus.databinding.FragmentOrderDetailsBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.trip.UserTripFragment
import com.google.gson.Gson

/**
 * 定制客运二维码页
 */
class QRDetailsFragment : BaseFragment(),
    ORCodePresenter.ORCodeCallback,
    TicketRefundInfoPresenter.TicketRefundInfoCallback,
    TicketStatusPresenter.TicketStatusCallback,
    TicketRefundOrderPresenter.TicketRefundOrderCallback {
    /**
     * Set to null in onDestroyView; every view access uses ?., so a presenter callback that
     * arrives after the view is gone changes nothing.
     */
    private var binding: FragmentOrderDetailsBinding? = null
    private lateinit var ticketStatusPresenter: TicketStatusPresenter
    /**
     * Replaced by the argument JSON or by each successful ticket-info result, and serialized again
     * for the trip page.
     */
    private var ticketBean: UserTicketsResponse? = null
    /**
     * Copied from the ticket in setTicketInfo and stays empty until then; the QR, status and
     * refund requests all send it.
     */
    private var ticketId: String = ""
    private lateinit var orCodePresenter: ORCodePresenter
    private lateinit var ticketInfoPresenter: UserTicketInfoPresenter
    private lateinit var refundInfoPresenter: TicketRefundInfoPresenter
    private lateinit var refundOrderPresenter: TicketRefundOrderPresenter
    /**
     * Limits the departure reminder to one showing per fragment, even though polling runs
     * setTicketInfo again and again.
     */
    private var remindShown = false
    /**
     * Lets oRCode start the status chain only once, so later code refreshes do not start parallel
     * chains.
     */
    private var statusPolling = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orCodePresenter = ORCodePresenter()
        orCodePresenter.bindView(this)
        refundInfoPresenter = TicketRefundInfoPresenter()
        refundInfoPresenter.bindView(this)
        refundOrderPresenter = TicketRefundOrderPresenter()
        refundOrderPresenter.bindView(this)
        ticketStatusPresenter = TicketStatusPresenter()
        ticketStatusPresenter.bindView(this)

        ticketInfoPresenter = UserTicketInfoPresenter()
        ticketInfoPresenter.bindView(this)
        // Only a result with code 0 and non-null data replaces the ticket; otherwise the current
        // display stays.
        ticketInfoPresenter.observe(this) {
            if (it.code == 0 && it.data != null) {
                ticketBean = it.data
                setTicketInfo()
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        val objectString = requireArguments().getString("object", "")
        if (objectString.isNotEmpty()) {
            ticketBean = Gson().fromJson(objectString,
                UserTicketsResponse::class.java)
            setTicketInfo()
        } else {
            val orderDetailUuid = requireArguments().getString("orderDetailUuid", "")
            // This request is asynchronous, so ticketBean is still null below and tvUserTrip
            // resolves to GONE until setTicketInfo runs.
            ticketInfoPresenter[TicketInfoRequest(orderDetailUuid)]
        }
        val isShowScanTrip = AppConfigCache.getAppConfigValue("isShowScanTrip")
        // In the JSON branch setTicketInfo has already run, and this overrides its tvUserTrip
        // choice; for example, ticketType "2" with config "1" gives VISIBLE.
        binding?.tvUserTrip?.visibility =
            if (setOf("1", "2").contains(ticketBean?.ticketType) && isShowScanTrip == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun initListener() {
        binding?.tvTicketCut?.setOnClickListener {
            // Reuses this fragment's own arguments bundle and adds the code string that oRCode
            // stored in the image tag, or an empty string if no code has loaded yet.
            val arguments = arguments!!
            arguments.putString("QRCode", binding?.ivQrCode?.tag as? String ?: "")
            val context: Context = this@QRDetailsFragment.requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                QRTicketFragment::class.java.name, "下载车票",
                arguments
            )
        }
        binding?.tvBackTicket?.setOnClickListener {
            // First refund step: fetch the fee details, which onTicketRefundInfoSuccess turns into
            // a confirmation dialog.
            refundInfoPresenter.getTicketRefundInfo(TicketRefundRequest(arrayListOf(ticketId)))
        }
        binding?.tvUserTrip?.setOnClickListener {
            // Uses the same "object" key and JSON form that this fragment reads in initChildView.
            val bundle = Bundle().apply { putString("object", Gson().toJson(ticketBean)) }
            val context: Context = this@QRDetailsFragment.requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                UserTripFragment::class.java.name, "行程",
                bundle
            )
        }
    }

    /**
     * Runs on first load and after every ticket-info result, and always ends by calling
     * checkTicket when a ticket is present.
     */
    private fun setTicketInfo() {
        ticketBean?.let { ticket ->
            ticketId = ticket.ticketId
            binding?.viewTicket?.setTicketInfo(ticket, -1)
            // If lineClass is "4" but no passengerImagePath argument is given, the photo's
            // visibility is left as it was.
            if (ticket.lineTicketInfo?.lineClass == "4") {
                // 有乘客照片时显示
                val passengerImagePath = arguments?.getString("passengerImagePath") ?: ""
                if (!TextUtils.isEmpty(passengerImagePath)) {
                    binding?.tvPassengerPhoto?.visibility = View.VISIBLE
                    val fullPath = passengerImagePath.getFullPath()
                    val requestOptions =
                        RequestOptions().centerCrop()
                    binding?.tvPassengerPhoto?.let {
                        Glide.with(requireContext())
                            .load(fullPath).apply(requestOptions)
                            .into(it)
                    }
                }
            } else {
                binding?.tvPassengerPhoto?.visibility = View.GONE
            }
            // An isRefund() value of "0" hides the refund button, and any other value shows it.
            if (ticket.isRefund() == "0") {
                binding?.tvBackTicket?.visibility = View.GONE
            } else {
                binding?.tvBackTicket?.visibility = View.VISIBLE
            }
            // Ticket types "30" and "33" and line type "5001" hide both buttons. Otherwise a
            // listed status shows the trip button, and type "2" also shows the download button;
            // for example, type "2" with status "4" shows both. This branch never hides the
            // download button.
            if (ticket.ticketType == "30" || ticket.ticketType == "33" || ticket.lineTicketInfo?.lineType == "5001") {
                binding?.tvUserTrip?.visibility = View.GONE
                binding?.tvTicketCut?.visibility = View.GONE
            } else {
                if (setOf("1", "4", "5", "12", "13").contains(ticket.ticketStatus)) {
                    binding?.tvUserTrip?.visibility = View.VISIBLE
                    if (ticket.ticketType == "2") {
                        binding?.tvTicketCut?.visibility = View.VISIBLE
                    }
                } else {
                    binding?.tvUserTrip?.visibility = View.GONE
                }

            }
            checkTicket(ticket)
        }
    }

    private fun checkTicket(bean: UserTicketsResponse) {
        val temTicketShowRemind = AppConfigCache.getAppConfigValue("temTicketShowRemind")
        // A missing config value becomes 0, which skips the reminder and goes straight to
        // refreshCode.
        val remind = temTicketShowRemind?.toIntSafely() ?: 0
        if (bean.ticketType == "1" && remind != 0) {
            val startTime =
                "${bean.useDate} ${bean.useTime}".getTimeFromString(getDateFormatDateAndMinute())
            // Seconds until departure. For example, with remind 1800 and departure 45 minutes
            // away, second is 2700, which is more than 1800, so the dialog says 30 minutes and the
            // code is requested only after the user confirms.
            val second = (startTime - System.currentTimeMillis()) / 1000
            if (second > remind && !remindShown) {
                remindShown = true
                AlertDialog.Builder(this@QRDetailsFragment.requireContext())
                    .setTitle("提示")
                    .setMessage("您好，当前车票距离发车时间大于${remind / 60}分钟！")
                    .setPositiveButton("确定") { _, _ ->
                        refreshCode(bean)
                    }
                    .setCancelable(false)
                    .show()
            } else {
                refreshCode(bean)
            }
        } else {
            refreshCode(bean)
        }
    }

    private fun refreshCode(bean: UserTicketsResponse) {
        // Only statuses "1", "12" and "13" request a code and wire the refresh button. Any other
        // status shows the expired label without a request, and the old image stays.
        if (setOf("1", "12", "13").contains(bean.ticketStatus)) {
            orCodePresenter.getORCode(QRCodeRequest(ticketId))
            // The listener is replaced on each call. The button stays disabled until message 2
            // re-enables it after a result or failure.
            binding?.refresh?.setOnClickListener {
                binding?.refresh?.text = "正在刷新..."
                binding?.refresh?.isEnabled = false
                orCodePresenter.getORCode(QRCodeRequest(ticketId))
            }

        } else {
            binding?.refresh?.text = "已失效"
        }
    }

    /**
     * Message 2 restores the refresh button, and message 1 starts a status request. The handler is
     * bound to the Looper of the thread that creates the fragment.
     */
    private val handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    refreshQRCodeStatus()
                }

                2 -> {
                    binding?.refresh?.isEnabled = true
                    binding?.refresh?.text = "点击刷新"
                }
            }
        }
    }

    /**
     * 刷新二维码状态
     */
    private fun refreshQRCodeStatus() {
        ticketStatusPresenter.getTicketStatus(TicketInfoRequest(ticketId))
    }

    override fun oRCode(data: ResultBean<String>) {
        if (data.code == 0) {
            // The raw code string is kept in the tag because the download page reads it from
            // there; the bitmap is 300dp square.
            binding?.ivQrCode?.tag = data.data
            binding?.ivQrCode?.setImageBitmap(
                EncodingHandler.createQRCode(
                    data.data,
                    requireContext().dp2px(300f).toInt()
                )
            )
            binding?.refresh?.text = "二维码已刷新"
            // A delay of 60 * 100 is 6000 ms, so the refresh button becomes usable again six
            // seconds after a successful code.
            handler.sendEmptyMessageDelayed(2, 60 * 100)
            if (!statusPolling) {
                statusPolling = true
                refreshQRCodeStatus()
            }
        } else {
            showLongToast(data.message)
            // On an error code, the button is re-enabled at once so the user can retry.
            handler.sendEmptyMessage(2)
        }
    }

    override fun onRequestBegin(any: Any?) {
        // Only the refund requests show a blocking dialog; code and status requests run silently.
        if (any is TicketRefundInfoPresenter || any is TicketRefundOrderPresenter) {
            buildDialog()
        }
    }

    override fun onRequestFinish(any: Any?) {
        if (any is TicketRefundInfoPresenter || any is TicketRefundOrderPresenter) {
            closedDialog()
        }
        if (any is TicketStatusPresenter) {
            // Each finished status request schedules the next one 60 000 ms later. The first
            // status request is started once by oRCode, and each status result reloads the ticket
            // and its code, which keeps the page cycling while the presenters stay bound.
            postPoll({ refreshQRCodeStatus() }, 60 * 1000)
        }
    }

    override fun ticketStatus(data: ResultBean<TicketCheckEventResponse>) {
        if (data.code == 0 && data.data != null) {
            // Reloading by ticketUuid goes through the observer in onCreate, then setTicketInfo
            // and refreshCode, so each status result also fetches a fresh code for a valid status.
            ticketInfoPresenter[TicketInfoRequest(data.data.ticketUuid)]
        }
    }

    override fun onFail(any: Any?, msg: String?) {
        LogUtil.i(msg ?: "")
        // A code failure re-enables refresh, and only code and refund failures are shown as a
        // toast; status and ticket-info failures are only logged.
        if (any is ORCodePresenter) {
            handler.sendEmptyMessage(2)
        }
        if (any is ORCodePresenter || any is TicketRefundInfoPresenter || any is TicketRefundOrderPresenter) {
            showLongToast(msg ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending refresh-button messages before the presenters are unbound.
        handler.removeCallbacksAndMessages(null)
        orCodePresenter.unBindView()
        refundOrderPresenter.unBindView()
        refundInfoPresenter.unBindView()
        ticketStatusPresenter.unBindView()
        ticketInfoPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenters stay bound until onDestroy, so callbacks that arrive in between reach a null
        // binding and do nothing.
        binding = null
    }

    override fun onTicketRefundOrderSuccess(data: ResultBean<String>) {
        showLongToast(data.message)
        // The server message is shown either way, but the page closes only on code 0.
        if (data.code == 0) {
            finishThis()
        }
    }

    override fun onTicketRefundInfoSuccess(data: ResultBean<TicketRefundInfo>) {
        if (data.code == 0) {
            // The price, fee and expected refund appear in red, followed by the refund
            // explanation. Confirming sends the refund order for the same ticketId, and cancelling
            // just closes the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle("是否确认退款")
                .setMessage(
                    Html.fromHtml(
                        "<font color='#FF0000'>" +
                                "车票总价：${data.data.ticketPrice}<br>" +
                                "预计手续费：${data.data.freePrice}<br>" +
                                "预计退款：${data.data.returnPrice}" +
                                "</font>" +
                                "<br>退款说明：${data.data.returnSection}",
                    )
                )
                .setPositiveButton("确认退票") { _, _ ->
                    refundOrderPresenter.getTicketRefundOrder(TicketRefundRequest(arrayListOf(ticketId)))
                }.setNegativeButton("取消", null).create()
                .show()
        } else {
            showLongToast(data.message)
        }
    }
}
