/*
 * Shows a live arrival panel for one bus line: a footer built from the line details, predictions
 * for the next two buses at the user's chosen station, and boarding or alighting alerts. The host
 * supplies data through setLineDetailsInfo, setBusStation and setForecast. setBusStation must come
 * before any non-null forecast, because prediction and alert code dereference station with !!. One
 * shared field, upTipsOrDown, holds the alert mode that the popup, the boarding dialog and
 * setDownStation write. Each setForecast call ends in checkTips, which may call
 * arrivalsStationDialog to play a looping sound, show a dialog and reset the mode to -1.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vellarex.customize.bus.http.bean.BusDepartureTimeRequest
import com.vellarex.customize.bus.http.bean.BusPosition
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineStationBusPositionBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.config.BackgroundConfig
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.cache.CarCache
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewRealBusForecastBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailBusTimeFragment
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength

class LineForecastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Alert mode: -1 means no alert, -2 means real-time boarding alert, -3 means alighting alert,
     * and 1 to 10 is a boarding lead time in minutes. It is public, so a host can read or change
     * it.
     */
    var upTipsOrDown = -1

    /**
     * Inflated with attachToParent true, so the layout's children are added straight into this
     * FrameLayout. It is declared above init, so it already exists when init runs.
     */
    private var binding: CustomViewRealBusForecastBinding =
        CustomViewRealBusForecastBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The station the user waits at. Its seq is subtracted from each bus's seq to get how many
     * stops away the bus is.
     */
    var station: BusStation? = null
    private var positionInfo: LineStationBusPositionBean? = null
    /**
     * Target station for the -3 alighting alert. setDownStation sets it, and checkTips clears it
     * once the user is within range.
     */
    private var downBusStation: BusStation? = null
    private var busTipsListener: BusTipsListener? = null
    private var exchangeLineListener: ExchangeLineListener? = null

    /**
     * At most one player is kept. arrivalsStationDialog releases the old one before creating the
     * next, and releaseAudio stops and releases it for the host.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Created lazily on the first tap of the reminder button and then reused, so its button texts
     * persist between showings.
     */
    private var popup: PopupWindow? = null

    init {
        loadGif(binding.ivEnd)
        loadGif(binding.imageView3)

        // Only the click listener is wired here; the PopupWindow itself is built on the first
        // click.
        initPopup()
        binding.btnReversing.setOnClickListener {
            exchangeLineListener?.exchanged()
        }
        // Config value "1" shows the timetable entry. INVISIBLE rather than GONE keeps its space
        // in the layout.
        if (AppConfigCache.getAppConfigValue("shiftTime") == "1") {
            binding.tvLineShift.visibility = View.VISIBLE
        } else {
            binding.tvLineShift.visibility = View.INVISIBLE
        }
        binding.tvLineShift.setOnClickListener {
            // lineDetails is null until setLineDetailsInfo runs, so a tap before that does
            // nothing. The field is declared below init, but it is only read at click time.
            lineDetails?.let { lineDetails ->  //路线详情
                val bundle = Bundle()
                bundle.putParcelable(
                    "REQUEST_DATA", BusDepartureTimeRequest(
                        lineDetails.businessType,
                        lineDetails.dirctionType.toInt(),
                        lineDetails.lineCode,
                        lineDetails.lineType
                    )
                )
                if (!BtnClickUtils.isFastDoubleClick()) {  //防止连续点击出问题
                    openFragment(
                        context,
                        LineDetailBusTimeFragment::class.java.name,
                        "线路时刻表",
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Registers the handler called when the reverse-direction button is tapped.
     */
    fun setOnExchangeListener(exchangeLineListener: ExchangeLineListener) {
        this.exchangeLineListener = exchangeLineListener
    }

    /**
     * popupView is inflated once, here, and each popup button decides what to do from its own
     * current text. That text is the button's state, and setDownStation and arrivalsStationDialog
     * rewrite it to match upTipsOrDown.
     */
    private fun initPopup() {
        val popupView = View.inflate(context, R.layout.custom_view_popup_window_bus_tips, null)
        binding.button.setOnClickListener {
            if (popup == null) {
                popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                popup!!.isOutsideTouchable = true

                val upBusTipsText = popupView.findViewById<TextView>(R.id.btn_up_bus_tips)
                val downBusTips = popupView.findViewById<TextView>(R.id.btn_down_bus_tips)
                // This is the same view as upBusTipsText. "上车提醒" opens the mode dialog, and the
                // cancel text returns the mode to -1.
                popupView.findViewById<TextView>(R.id.btn_up_bus_tips).setOnClickListener {
                    when (upBusTipsText.text) {
                        "上车提醒" -> {
                            upBusDialog(upBusTipsText, downBusTips)
                        }
                        "取消上车提醒" -> {
                            upTipsOrDown = -1
                            upBusTipsText.text = "上车提醒"
                            binding.button.text = "乘车提醒"
                            ToastUtil.showLongToast(context, "取消成功")
                        }
                    }
                    popup?.dismiss()
                }
                // The plain "下车提醒" text only reports code 2 to busTipsListener. The mode becomes
                // -3 only when setDownStation is later called.
                popupView.findViewById<TextView>(R.id.btn_down_bus_tips).setOnClickListener {
                    when (downBusTips.text) {
                        "下车提醒" -> {
                            busTipsListener?.busTipsCallback(2)
                        }
                        "取消下车提醒" -> {
                            upTipsOrDown = -1
                            downBusTips.text = "下车提醒"
                            binding.button.text = "乘车提醒"
                            ToastUtil.showLongToast(context, "取消成功")
                        }
                    }
                    popup?.dismiss()
                }
            }
            // The offsets move the popup 24dp left and 120dp up from the anchor's bottom-left
            // corner, so it sits over and above the button rather than below it.
            popup!!.showAsDropDown(
                binding.button,
                -context.dp2px(24f).toInt(),
                -context.dp2px(120f).toInt()
            )
        }
    }

    private var lineDetails: LineDetailsInfoBean? = null

    //底部信息
    fun setLineDetailsInfo(
        lineDetails: LineDetailsInfoBean?,
    ) {
        // Passing null clears the stored details, which disables the timetable tap, but leaves the
        // previously shown texts in place.
        this.lineDetails = lineDetails
        lineDetails?.apply {
            binding.tvStationName.text = lastStationName
            binding.tvLineName.text = lineName
            setStationInfo(lineDetails)
            // The reverse-direction button is shown only when isOneWay is "0".
            if (lineDetails.isOneWay == "0")
                binding.btnReversing.visibility = View.VISIBLE
            else
                binding.btnReversing.visibility = View.GONE
        }
    }

    private fun setStationInfo(
        lineDetails: LineDetailsInfoBean,
    ) {
        // An empty hotline hides the button. Otherwise a confirmation dialog comes before the
        // call.
        if (lineDetails.followPhone.isEmpty()) {  //服务热线
            binding.btnServiceTelephone.visibility = View.GONE
        } else {
            binding.btnServiceTelephone.visibility = View.VISIBLE
            binding.btnServiceTelephone.text = lineDetails.followPhone
            binding.btnServiceTelephone.setOnClickListener {
                AlertDialog.Builder(context)
                    .setTitle("线路电话")
                    .setMessage("是否拨打电话？")
                    .setPositiveButton("拨打",
                        DialogInterface.OnClickListener { dialog, which ->
                            context.callPhone(lineDetails.followPhone)
                        })
                    .setNegativeButton("取消", null)
                    .show()
            }
        }

        // Equal prices show one value. For example, basicPrice "2" and totalPrice "5" give "2~5".
        // Two empty prices are equal and give "", which later drops the price segment.
        val ticketPrice = if (lineDetails.totalPrice == lineDetails.basicPrice) {
            lineDetails.totalPrice
        } else {
            "${lineDetails.basicPrice}~${lineDetails.totalPrice}"
        }

        // The last station's cumulative distance is the full route length, truncated to an
        // integer; an empty station list gives 0.
        val totalDistance =  //获取全程公里数
            lineDetails.lineStationList.lastOrNull()?.startToThisDistance.toDoubleSafely().toInt()

        var totalSB = StringBuilder()

        // Each footer segment is shown unless its config value is exactly "0". A route length of 0
        // also drops the distance segment.
        if (AppConfigCache.getAppConfigValue("isShowRBkilometer") != "0" && totalDistance != 0) {
            totalSB.append("全程${getFriendlyLength(totalDistance)}  ")
        }

        if (AppConfigCache.getAppConfigValue("isShowRBFirstLastime") != "0" &&
            lineDetails.firstBusTime.isNotEmpty() && lineDetails.lastBusTime.isNotEmpty()
        ) {
            // No separator is added before this segment, because the distance segment already ends
            // with two spaces. For example, first "06:00" and last "22:00" alone give
            // "首06:00末22:00".
            totalSB.append("首${lineDetails.firstBusTime}末${lineDetails.lastBusTime}")
        }

        if (AppConfigCache.getAppConfigValue("isShowRBTicketPrice") != "0" && ticketPrice.isNotEmpty()) {
            // The two-space separator is added only when an earlier segment exists. For example,
            // times plus price "2" give "首06:00末22:00  票价2元".
            totalSB.append(if (totalSB.isEmpty()) "票价${ticketPrice}元" else "  票价${ticketPrice}元")
        }
        if (totalSB.isEmpty()) {
            binding.tvStationInfo.visibility = View.GONE
        } else {  //设置全程 ，首末，票价信息
            binding.tvStationInfo.visibility = View.VISIBLE
            binding.tvStationInfo.text = totalSB.toString()
        }
        // Direction "1" uses the up remark and "2" the down remark. The remark view is only ever
        // made visible here, so an empty remark leaves it as it was.
        if (lineDetails.dirctionType.equals("1")) {
            if (!TextUtils.isEmpty(lineDetails.upTicketRemark)) {
                binding.tvmarke.text = lineDetails.upTicketRemark
                binding.tvmarke.visibility = View.VISIBLE
            }
        } else if (lineDetails.dirctionType.equals("2")) {
            if (!TextUtils.isEmpty(lineDetails.downTicketRemark)) {
                binding.tvmarke.text = lineDetails.downTicketRemark
                binding.tvmarke.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both listener methods return false, which lets Glide go on with its default handling of
     * putting the loaded drawable, or the failure, into the ImageView.
     */
    private fun loadGif(iv: ImageView) {
        Glide.with(this)
            .load(R.drawable.test_gif)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(iv)
    }

    /**
     * Call this before setForecast; a null station leaves the name text empty.
     */
    fun setBusStation(station: BusStation?) {
        this.station = station
        binding.tvCurrentStation.text = station?.stationName
    }

    @SuppressLint("SetTextI18n")
    fun setForecast(positionInfo: LineStationBusPositionBean?) {
        this.positionInfo = positionInfo
        // No data hides both prediction slots and clears their hint texts.
        if (positionInfo == null) {
            binding.tvFirstNum.setHide()
            binding.tvFirstHint.text = ""
            binding.tvSecondNumber.setHide()
            binding.tvSecondHint.text = ""
        } else {
            // Requires busPosition to be non-null with at least one entry: the first and second
            // buses fill the two slots, and the second slot is hidden when there is no second bus.
            positionInfo.busPosition!!.first().let {
                setBusStatus(it, binding.tvFirstNum, binding.tvFirstHint, binding.tvTimeTitleFirst)
            }
            positionInfo.busPosition!!.getOrNull(1)?.let {
                setBusStatus(
                    it,
                    binding.tvSecondNumber,
                    binding.tvSecondHint,
                    binding.tvTimeTitleSecond
                )
            } ?: run {
                binding.tvSecondNumber.setHide()
                binding.tvSecondHint.text = ""
            }
        }
        // Alerts are checked only when real data arrives, after both slots are updated.
        positionInfo?.let {
            checkTips(positionInfo)
        }
    }

    /**
     * Builds the boarding-mode dialog. Option rb_up_bus_1 stores -2, a real-time alert, and
     * rb_up_bus_2 stores the seek bar progress as a lead time in minutes. If no option is checked,
     * OK changes nothing.
     */
    private fun upBusDialog(upBusTipsText: TextView, downBusTips: TextView) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.custom_up_bus_dialog_view, null)
        val seekBar = dialogView.findViewById<AppCompatSeekBar>(R.id.seekBar)
        val tv_time = dialogView.findViewById<TextView>(R.id.tv_time)
        // Stays disabled until rb_up_bus_2 is picked, so the lead time can only be set in that
        // mode.
        seekBar.isEnabled = false  //默认不可点

        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.rg)

        AlertDialog.Builder(context)
            .setView(dialogView)
            .setPositiveButton("确定") { dialog, which ->
                when {
                    radioGroup.checkedRadioButtonId == R.id.rb_up_bus_1 -> {
                        upTipsOrDown = -2
                        upBusTipsText.text = "取消上车提醒"
                        binding.button.text = "上车提醒"
                        // Only one alert mode exists at a time, so setting a boarding alert resets
                        // the alighting button text.
                        downBusTips.text = "下车提醒"
                        ToastUtil.showLongToast(context, "设置成功")
                    }

                    radioGroup.checkedRadioButtonId == R.id.rb_up_bus_2 -> {
                        // For example, progress 5 stores 5, and checkTips then alerts once the
                        // first bus's runTime is at most 300 seconds. A progress of 0 stores 0,
                        // which checkTips does not act on.
                        upTipsOrDown = seekBar.progress
                        upBusTipsText.text = "取消上车提醒"
                        binding.button.text = "上车提醒"
                        downBusTips.text = "下车提醒"
                        ToastUtil.showLongToast(context, "设置成功")
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()

        // Listeners are attached after show(). This still works because they act on views in
        // dialogView, which already exist.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_time.text = "提前 $progress 分钟通知我"
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        // Switching options updates the label at once so it matches the chosen mode.
        radioGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.rb_up_bus_1 -> {
                    seekBar.isEnabled = false
                    tv_time.text = "实时通知"
                }
                R.id.rb_up_bus_2 -> {
                    seekBar.isEnabled = true
                    tv_time.text = "提前 ${seekBar.progress} 分钟通知我"
                }
            }
        }
    }

    /**
     * The loop body runs once. Every branch ends in break or return, so the while only gives the
     * -2 branch a way out when there is no bus data.
     */
    private fun checkTips(lineStationBusPosition: LineStationBusPositionBean) {
        while (true) {
            when (upTipsOrDown) {
                -1 -> {}  //不提醒
                -2 -> {
                    if (lineStationBusPosition.busPosition == null || lineStationBusPosition.busPosition!!.isEmpty()) {
                        break
                    }
                    // Only buses with status "1" or "2" are checked, the same statuses
                    // setBusStatus treats as running. For example, station seq 8, bus seq 7 and
                    // distance 250 trigger the alert, and so does bus seq 8 or higher. After the
                    // first alert the mode is -1, so later buses in the loop return early inside
                    // arrivalsStationDialog.
                    lineStationBusPosition.busPosition?.forEach {
                        val diffStationCount =
                            station!!.seq.toIntSafely() - it.seq.toIntSafely()
                        if (it.status != "1" && it.status != "2")
                            return@forEach
                        if (diffStationCount == 1) { //在用户前一站
                            if (it.distance.toIntSafely() < 300) {
                                arrivalsStationDialog()
                            }
                        } else if (diffStationCount < 1) {  //已进站
                            arrivalsStationDialog()
                        }
                    }
                }
                -3 -> {
                    // A missing location falls back to (0.0, 0.0). The target is cleared after the
                    // alert so it cannot fire again.
                    downBusStation?.let { _ ->
                        val location = UserLocationCache.getLocation()
                        if (GpsUtils.getDistance(
                                downBusStation!!.latitude.toDoubleSafely(),
                                downBusStation!!.longitude.toDoubleSafely(),
                                location?.latitude ?: 0.0,
                                location?.longitude ?: 0.0,
                            ) < 500
                        ) {
                            arrivalsStationDialog()
                            downBusStation = null
                            return
                        }
                    }

                }
                in 1..10 -> {
                    // Minutes become seconds and are compared with the first bus's runTime. For
                    // example, 3 gives 180, and runTime "150" triggers the alert. This needs a
                    // non-empty busPosition, since first() and !! throw otherwise.
                    val expectedTime = upTipsOrDown * 60
                    if (lineStationBusPosition.busPosition?.first()?.runTime?.toIntSafely()!! <= expectedTime
                    ) {
                        arrivalsStationDialog()
                    }
                }
            }
            return
        }
    }

    /**
     * Switches to alighting mode, replacing any boarding alert. The popup texts are updated only
     * if the popup has already been built.
     */
    fun setDownStation(downBusStation: BusStation) {
        upTipsOrDown = -3
        this.downBusStation = downBusStation
        popup?.contentView?.findViewById<TextView>(R.id.btn_up_bus_tips)?.text = "上车提醒"
        popup?.contentView?.findViewById<TextView>(R.id.btn_down_bus_tips)?.text = "取消下车提醒"
        binding.button.text = "下车提醒"
        ToastUtil.showLongToast(context, "设置成功")
    }

    /**
     * Shows the arrival alert for the current mode. The -1 guard makes extra calls after the first
     * alert do nothing until a new mode is set.
     */
    private fun arrivalsStationDialog() {
        if (upTipsOrDown == -1) return  //不处理
        val contentView = popup?.contentView
        contentView?.findViewById<TextView>(R.id.btn_up_bus_tips)?.text = "上车提醒"
        contentView?.findViewById<TextView>(R.id.btn_down_bus_tips)?.text = "下车提醒"
        binding.button.text = "乘车提醒"

        // The sound and message are chosen from upTipsOrDown, so this must happen before it is
        // reset to -1 below. The player loops until the dialog is dismissed and pauses it. It is
        // recreated for each alert so the chosen sound is played.
        var res = BackgroundConfig.getUpNoticeMp3()
        var msg = "您好，车辆即将到站，请准备上车！"
        when (upTipsOrDown) {
            -2 -> {
                res = BackgroundConfig.getUpNoticeMp3()
            }
            -3 -> {
                res = BackgroundConfig.getDownNoticeMp3()
                msg = "您好，车辆即将到站，请准备下车！"
            }
            in 1..10 -> {
                res = BackgroundConfig.getUpNoticeMp3()
            }
            else -> msg = ""  //置空
        }

        // Releasing the previous player first keeps only one MediaPlayer alive.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, res).apply {
            isLooping = true
        }
        mediaPlayer!!.start()
        // On dismiss the host gets code -1, the button and popup texts return to their neutral
        // values, and the looping sound is paused, not released.
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setPositiveButton("确定", null)
            .setOnDismissListener {
                busTipsListener?.busTipsCallback(-1)
                binding.button.text = "乘车提醒"
                mediaPlayer?.pause()

                contentView?.findViewById<TextView>(R.id.btn_down_bus_tips)?.text = "下车提醒"
                contentView?.findViewById<TextView>(R.id.btn_up_bus_tips)?.text = "上车提醒"
            }
            .show()
        // Reset right after show() rather than on dismiss, so forecasts that arrive while the
        // dialog is open raise no second alert.
        upTipsOrDown = -1
    }

    /**
     * Stops and releases the player. The field keeps its reference, and arrivalsStationDialog
     * releases it again before creating a new one.
     */
    fun releaseAudio() {
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
    }

    /**
     * Fills one prediction slot after setHide resets it. For running buses, stationCount is
     * station seq minus bus seq. If the count is below 1 the bus has arrived. If the bus is one
     * stop away with status "2", it is "即将到站" unless it is still more than 300 away and more than
     * 60 seconds out. Otherwise runTime of 60 or more is shown in whole minutes, and less is shown
     * in seconds.
     */
    private fun setBusStatus(
        bus: BusPosition,
        statusView: PredictionTimeView,
        statusSub: TextView,
        tvTimeTitleFirst: TextView
    ) {
        statusView.setHide()
        when (bus.status) {
            "1", "2" -> {
                val stationCount = station!!.seq.toIntSafely() - bus.seq.toIntSafely()
                when {
                    stationCount < 1 -> {
                        statusView.setStatus("已到站", com.vellarex.ibd.base.model.R.color.bus_status)
                        statusSub.text = ""
                    }
                    stationCount == 1 && bus.status == "2" -> {  //上一站运行中，距离该站的距离要小于300米
                        // A bus one stop away with status "1" skips this branch and is handled by
                        // the runTime branches below.
                        if (bus.distance.toIntSafely() > 300 && bus.runTime.toIntSafely() > 60) {
                            // Style "1" shows the stop count as the main value and hides tv1, with
                            // time and distance in the hint. Other styles show time as the main
                            // value, with stops and distance in the hint.
                            if (CarCache.rtbDetailePredictedShowStyle == "1") {
                                statusView.setTime(stationCount.toString(), "站")
                                statusView.findViewById<TextView>(R.id.tv1).run {
                                    visibility = View.GONE
                                }
                                statusSub.text =
                                    "约${bus.runTime.toIntSafely() / 60}分钟/${getFriendlyLength(bus.distance.toIntSafely())}"
                            } else {
                                // Integer division truncates the time. For example, runTime 150
                                // shows "2" 分钟, and the hint reads "1站/…".
                                statusView.setTime(
                                    (bus.runTime.toIntSafely() / 60).toString(), "分钟"
                                )
                                statusSub.text =
                                    "${stationCount}站/${getFriendlyLength(bus.distance.toIntSafely())}"
                            }
                        } else {
                            statusView.setStatus("即将到站", com.vellarex.ibd.base.model.R.color.colorPrimary)
                            statusSub.text = ""
                        }
                    }
                    // For example, stationCount 3, runTime 400 and a non-"1" style show "6" 分钟
                    // with "3站/…" as the hint.
                    bus.runTime.toIntSafely() >= 60 -> {  //超过一分钟，超过一分钟展示几站信息
                        if (CarCache.rtbDetailePredictedShowStyle == "1") {
                            statusView.setTime(stationCount.toString(), "站")
                            statusView.findViewById<TextView>(R.id.tv1).run {
                                visibility = View.GONE
                            }
                            statusSub.text =
                                "约${bus.runTime.toIntSafely() / 60}分钟/${getFriendlyLength(bus.distance.toIntSafely())}"
                        } else {
                            statusView.setTime((bus.runTime.toIntSafely() / 60).toString(), "分钟")
                            statusSub.text =
                                "${stationCount}站/${getFriendlyLength(bus.distance.toIntSafely())}"
                        }
                    }
                    else -> {
                        if (CarCache.rtbDetailePredictedShowStyle == "1") {
                            statusView.setTime(stationCount.toString(), "站")
                            statusView.findViewById<TextView>(R.id.tv1).run {
                                visibility = View.GONE
                            }
                            statusSub.text =
                                "约${bus.runTime.toIntSafely()}秒/${getFriendlyLength(bus.distance.toIntSafely())}"
                        } else {
                            statusView.setTime(bus.runTime, "秒")
                            statusSub.text =
                                "${stationCount}站/${getFriendlyLength(bus.distance.toIntSafely())}"
                        }
                    }
                }
                if (bus.status == "2") {
                }
            }
            "0" -> {
                // Status "0" means the bus has not departed yet, so its scheduled departure time
                // is shown.
                statusView.setStatus("下一班次", com.vellarex.ibd.base.model.R.color.colorPrimary)
                statusSub.text = "预计 ${bus.departureTime} 发车"
            }
            else -> {
                // Any other status shows the server's statusMsg in red, or an empty string when
                // there is none.
                statusView.setStatus(bus.statusMsg ?: "", com.vellarex.ibd.base.model.R.color.red)
                statusSub.text = ""
            }
        }
    }

    /**
     * Codes sent here: 2 when the plain alighting button is tapped, and -1 when an arrival dialog
     * is dismissed.
     */
    interface BusTipsListener {
        fun busTipsCallback(code: Int)
    }

    /**
     * Implemented by the host to react when the reverse-direction button is tapped.
     */
    interface ExchangeLineListener {
        /**
         * 已经切换
         */
        fun exchanged()
    }

    /**
     * Replaces any earlier listener. With none set, the alert code callbacks are skipped.
     */
    fun setBusTipsListener(busTipsListener: BusTipsListener) {
        this.busTipsListener = busTipsListener
    }
}
