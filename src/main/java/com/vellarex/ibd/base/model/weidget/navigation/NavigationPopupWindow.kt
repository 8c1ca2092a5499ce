/*
 * Builds a popup at the bottom of the screen that lists three map apps and a cancel item. Tapping
 * an app closes the popup and launches that app's route-planning URI from start to end, reading
 * index 0 then index 1 of each coordinate array. The route mode in every URI follows walk. show
 * climbs the context's wrapper chain to find the activity whose window anchors the popup.
 */
package com.vellarex.ibd.base.model.weidget.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.util.ToastUtil

/**
 * 描述：导航弹窗，列出高德、百度、腾讯地图，点选后用该地图应用规划从 start 到 end 的路线。
 * start、end 为 [纬度, 经度]（高德坐标系）；type "2"（公交站点）步行前往，其余（"1" 热点等）乘公交前往。
 * 未安装所选地图时提示。
 */
class NavigationPopupWindow(
    private val context: Context,
    private val start: DoubleArray,
    private val end: DoubleArray,
    private val type: String,
) : PopupWindow(context) {

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        addItem(root, R.id.popup_gaode_map, "高德地图") { open(gaodeIntent(), "高德地图") }
        addItem(root, R.id.popup_baidu_map, "百度地图") { open(baiduIntent(), "百度地图") }
        addItem(root, R.id.popup_tx_map, "腾讯地图") { open(tencentIntent(), "腾讯地图") }
        addItem(root, R.id.cancel, "取消") { dismiss() }
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, and outside touches are allowed, so the back key or a tap outside the list
        // closes the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun addItem(root: LinearLayout, id: Int, text: String, onClick: () -> Unit) {
        // Converts 14dp to pixels for the screen density; for example, 14 × 2.0 gives 28 px.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt()
        root.addView(TextView(context).apply {
            this.id = id
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onClick() }
        })
    }

    /**
     * This is true only when type is exactly "2". Any other string, "1" included, picks the
     * transit mode in all three URIs.
     */
    private val walk get() = type == "2"

    /**
     * setPackage ties the intent to one app, so resolveActivity in open returns null when that app
     * is missing instead of matching some other handler.
     */
    private fun gaodeIntent() = Intent(Intent.ACTION_VIEW, Uri.parse(
        "amapuri://route/plan/?sourceApplication=${context.packageName}" +
            "&slat=${start[0]}&slon=${start[1]}&sname=我的位置&dlat=${end[0]}&dlon=${end[1]}&dname=终点" +
            "&dev=0&t=${if (walk) 2 else 1}"
    )).setPackage("com.autonavi.minimap")

    private fun baiduIntent() = Intent(Intent.ACTION_VIEW, Uri.parse(
        "baidumap://map/direction?origin=latlng:${start[0]},${start[1]}|name:我的位置" +
            "&destination=latlng:${end[0]},${end[1]}|name:终点&coord_type=gcj02" +
            "&mode=${if (walk) "walking" else "transit"}&src=${context.packageName}"
    )).setPackage("com.baidu.BaiduMap")

    private fun tencentIntent() = Intent(Intent.ACTION_VIEW, Uri.parse(
        "qqmap://map/routeplan?type=${if (walk) "walk" else "bus"}" +
            "&from=我的位置&fromcoord=${start[0]},${start[1]}&to=终点&tocoord=${end[0]},${end[1]}" +
            "&referer=${context.packageName}"
    )).setPackage("com.tencent.map")

    private fun open(intent: Intent, name: String) {
        // Dismisses first, so the popup closes even when the app is missing.
        dismiss()
        if (intent.resolveActivity(context.packageManager) == null) {
            ToastUtil.showLongToast(context, "未安装$name")
            return
        }
        // Starting an activity from a context that is not an activity needs a new task; without
        // this flag, startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Shows the list at the bottom of the activity the context belongs to. */
    fun show() {
        var ctx = context
        // Unwraps ContextWrapper layers until an activity is found; if none is found, show does
        // nothing.
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val activity = ctx as? Activity ?: return
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
