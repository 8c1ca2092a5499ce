/*
 * Opens the live-bus line details page for one line.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailsFragment

/**
 * 打开实时公交线路详情：线路（含候车站、方向）以 JSON 放在 "object"，标题为线路名
 */
fun openLineDetailsPage(context: Context, line: LineBasicInfo) {
    // A second tap inside the guard's window returns before anything is built or opened.
    if (BtnClickUtils.isFastDoubleClick()) return
    val bundle = Bundle().apply { putString("object", Gson().toJson(line)) }
    // The page is opened by class name, with lineName as its title.
    openFragment(context, LineDetailsFragment::class.java.name, line.lineName, bundle)
}
