/*
 * Routes a line tap either to the flexible-line home or to the ticket-sales entry, passing the
 * line as JSON together with the group's line ids.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.content.Context
import android.os.Bundle
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.router.RouterForwardUtils

/**
 * 打开定制线路：先到选站页（ordinaryBusTicketSalesAction），选站页再按线路类型进入
 * 微公交下单、招募报名或购票；灵活线路（lineType 5001，微公交 lineClass 8 除外）进入
 * 灵活线路首页（dynamicLineHomePageAction）。lineList 为同组线路的 lineUuid（逗号分隔）
 */
fun openCustomLinePage(context: Context, bean: DynamicCarLinesResponse, lineList: String = "") {
    val bundle = Bundle()
    bundle.putString("LineBaseInfo", BaseModelApplication.getGson().toJson(bean))
    bundle.putString("lineList", lineList)
    // lineType "5001" with lineClass "8" still takes the ticket-sales route, as does every other
    // lineType.
    if (bean.lineType == "5001" && bean.lineClass != "8") {
        bundle.putString("currentLineId", bean.lineUuid)
        RouterForwardUtils.startFragmentRouter(context, "dynamicLineHomePageAction", bean.lineName, bundle)
        return
    }
    RouterForwardUtils.startFragmentRouter(context, "ordinaryBusTicketSalesAction", bean.lineName, bundle)
}

/**
 * Both functions compile to static methods taking (Context, DynamicCarLinesResponse, String) in
 * the same file class; the separate JVM name avoids that clash.
 */
@JvmName("openCustomLinePageFrom")
fun Context.openCustomLinePage(bean: DynamicCarLinesResponse, lineIds: String) {
    openCustomLinePage(this, bean, lineIds)
}
