package com.vellarex.user.integral

import com.vellarex.ibd.base.model.weidget.AlertPickFragment

/**
 * The month picked in the dialog becomes the page's month and is loaded.
 */
class DatePickCallback(private val frag: IntegralTradeFragment) : AlertPickFragment.Callback {
    override fun callback(year: String, month: String) {
        val text = "$year-$month"
        frag.binding.tvDate.text = text
        frag.requestIntegralTrade(text)
    }
}
