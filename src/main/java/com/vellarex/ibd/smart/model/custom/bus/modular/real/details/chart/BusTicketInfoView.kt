/*
 * Shows ticket details for one bus and lets the user ask to buy a ticket. setBusTicketInfo stores
 * the bus and current station and fills the text fields. The buy click set up in init reads those
 * stored values and either posts a BusTicketBuyEvent on the default EventBus or shows a long
 * toast.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.BusPositionBean
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewRealBusTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.BusTicketBuyEvent
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength

import org.greenrobot.eventbus.EventBus

/**
 * 实时页面购票信息
 */
class BusTicketInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var bean: BusPositionBean? = null
    private lateinit var binding: CustomViewRealBusTicketBinding
    private var currentStation: BusStation? = null

    init {
        binding = CustomViewRealBusTicketBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvBuy.setOnClickListener {
            // Buying goes ahead only after setBusTicketInfo has supplied a bean and a non-null
            // station whose stationType is anything but "1". Before that call, every click ends in
            // the toast.
            if (bean != null && currentStation != null && currentStation!!.stationType != "1") {
                EventBus.getDefault()
                    .post(BusTicketBuyEvent(bean!!))
            } else {
                ToastUtil.showLongToast(context, "当前站点无法购买车票")
            }
        }
    }

    fun setBusTicketInfo(bean: BusPositionBean, currentStation: BusStation?) {
        this.bean = bean
        this.currentStation = currentStation
        binding.tvCarNumber.text = bean.busNum
        // The text is built from differenceSeq, a station suffix, and the distance passed through
        // toIntSafely and then getFriendlyLength.
        binding.tvBusInfo.text =
            "${bean.differenceSeq}站/${bean.distance.toIntSafely().getFriendlyLength()}"
        binding.tvStationName.text = "当前站：${bean.stationName}"
    }
}
