/*
 * Builds a service-point detail screen in code. It parses the "object" argument back into a
 * HotPointResponse with Gson, then stacks the name, the address and, only when present, a tappable
 * phone line in a vertical LinearLayout with 16dp padding.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.HotPointResponse
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.dp2px

/**
 * 服务点详情：名称、地址、电话（点击拨打）；参数 "object" 为 HotPointResponse 的 JSON
 */
class HotPointDetailsFragment : BaseFragment() {

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // requireArguments throws if the fragment was given no arguments.
        val bean = Gson().fromJson(requireArguments().getString("object"), HotPointResponse::class.java)
        val padding = context.dp2px(16f).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            listOf(bean.pointName, "地址：${bean.pointAddress}").forEach { addView(TextView(context).apply { text = it }) }
            // A null or empty mobile adds no phone row, so there is nothing to tap. Otherwise a
            // tap passes that number to callPhone.
            if (!bean.mobile.isNullOrEmpty()) {
                addView(TextView(context).apply {
                    text = "联系电话：${bean.mobile}"
                    setOnClickListener { context.callPhone(bean.mobile) }
                })
            }
        }
    }
}
