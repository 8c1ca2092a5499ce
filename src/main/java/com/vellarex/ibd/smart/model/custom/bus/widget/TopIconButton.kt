package com.vellarex.ibd.smart.model.custom.bus.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath

/**
 * 地图页右侧的图标菜单按钮：上图标、下名称
 */
class TopIconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        val size = (36 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        name.textSize = 11f
        name.setTextColor(Color.parseColor("#212121"))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** 点击时执行 onclick */
    fun setData(item: InformationMenuResponse, onclick: () -> Unit) {
        show(item)
        setOnClickListener { onclick() }
    }

    /** 点击时按菜单的 url 打开页面 */
    fun setData(item: InformationMenuResponse, route: String) {
        show(item)
        setOnClickListener { RouterForwardUtils.openWebOrNativeAction(context, item.url.ifEmpty { route }, item.name) }
    }

    private fun show(item: InformationMenuResponse) {
        name.text = item.name
        if (item.icon.isNotEmpty()) Glide.with(this).load(getFullPath(item.icon)).into(icon)
    }
}
