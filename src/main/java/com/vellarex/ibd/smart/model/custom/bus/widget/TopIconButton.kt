/*
 * A vertical button with a 24dp icon above a 12sp name. Both setData variants fill the icon and
 * name through show and then replace the click listener. The route variant opens route through
 * RouterForwardUtils, or the item's url when route is empty.
 */
package com.vellarex.ibd.smart.model.custom.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath

/**
 * 图标在上、名称在下的菜单按钮（灵活公交首页地图旁的菜单）
 */
class TopIconButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val icon = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = context.dp2px(24f).toInt()
        addView(icon, LayoutParams(size, size))
        name.textSize = 12f
        // The colour literal includes full alpha, so the text is opaque grey.
        name.setTextColor(0xFF353535.toInt())
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** 点击时执行 onclick */
    fun setData(item: InformationMenuResponse, onclick: () -> Unit) {
        show(item)
        // Each setData call replaces the previous listener, so rebinding a reused button is safe.
        setOnClickListener { onclick() }
    }

    /** 点击时按菜单的 url 打开页面 */
    fun setData(item: InformationMenuResponse, route: String) {
        show(item)
        setOnClickListener {
            // ifEmpty falls back to item.url only for an empty route.
            RouterForwardUtils.openWebOrNativeAction(context, route.ifEmpty { item.url }, item.name)
        }
    }

    private fun show(item: InformationMenuResponse) {
        name.text = item.name
        // With an empty icon nothing is loaded, and the ImageView keeps whatever it showed before.
        if (item.icon.isNotEmpty()) Glide.with(context).load(getFullPath(item.icon)).into(icon)
    }
}
