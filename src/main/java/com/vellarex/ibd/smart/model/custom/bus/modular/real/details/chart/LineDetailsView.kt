/*
 * Shows one bus line's details in an inflated layout: the line name, the terminal it heads to, a
 * one-line summary of length, fare and first and last bus times, and an exchange control. Callers
 * pass a bean to setLineDetailsInfo, which stores it and fills the texts, and can read it back
 * later with getLineDetails. Clicks on the exchange control go to whichever listener was
 * registered last.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewCustomLineInfoDetailsBinding
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength

class LineDetailsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private lateinit var binding: ViewCustomLineInfoDetailsBinding
    private var lineDetails: LineDetailsInfoBean? = null
    private var exchangeLineListener: ExchangeLineListener? = null

    init {
        binding = ViewCustomLineInfoDetailsBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Before any listener is set, the safe call makes a click do nothing.
        binding.tvExchange.setOnClickListener {
            exchangeLineListener?.exchanged()
        }
    }

    fun setOnExchangeListener(exchangeLineListener: ExchangeLineListener) {
        this.exchangeLineListener = exchangeLineListener
    }

    /**
     * A null bean is still stored, but the texts and the exchange visibility already on screen
     * stay as they were.
     */
    fun setLineDetailsInfo ( lineDetails: LineDetailsInfoBean? ) {
        this.lineDetails = lineDetails
        lineDetails?.let {
            binding.tvLineName.text = it.lineName
            binding.tvDirectionInfo.text = "开往：${it.lastStationName}"

            // Show a single price when fixed, otherwise a "basic~total" range
            val price =
                if (it.totalPrice == it.basicPrice) it.totalPrice else "${it.basicPrice}~${it.totalPrice}"

            // An empty or null distance gives empty text; otherwise the string is parsed as a
            // double and truncated, so "1234.7" is formatted from 1234, and non-numeric text
            // throws NumberFormatException.
            val distance =
                if (TextUtils.isEmpty(it.distance)) "" else (it.distance!!.toDouble().toInt()
                    .getFriendlyLength())

            binding.tvOtherInfo.text =
                "全程${distance}  |  票价${price}元  |  首${it.firstBusTime} 末${it.lastBusTime}"
            // Only the exact string "0" shows the exchange control; any other value, null
            // included, hides it.
            if (it.isOneWay == "0") {
                binding.tvExchange.visibility = VISIBLE
            } else {
                binding.tvExchange.visibility = GONE
            }
        }
    }

    fun getLineDetails () : LineDetailsInfoBean? {
        return  lineDetails
    }

    interface ExchangeLineListener {
        fun exchanged()
    }

    enum class StatusModel {
        STATE_COLLAPSED,
        STATE_EXPANDED
    }
}
