/*
 * Shows one menu entry as an icon above its name, styled by MenuOptions. setMenu stores the bean
 * and the options and loads the icon with Glide, falling back to a bundled image on error. It then
 * applies the optional text color and icon size; an empty option string keeps the layout default.
 * Only the binding.ll area is clickable: a tap opens the stored entry and reports it on mainScope,
 * whose children are cancelled on detach.
 */
package com.vellarex.customize.bus.http.widget.menu.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.customize.bus.http.databinding.HttpItemGrid5Binding
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.toFloatSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 第五种，图标加载失败时显示默认图标 icon
 */
class ItemGridView5 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: HttpItemGrid5Binding =
        HttpItemGrid5Binding.inflate(LayoutInflater.from(context), this, true)
    private var bean: InformationMenuResponse? = null
    /**
     * Options from the last setMenu call; they can be read from outside but are written only
     * there.
     */
    var options: MenuOptions? = null
        private set
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate)

    init {
        // 设置 wrap_content 布局
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, // 宽度撑满父布局
            LayoutParams.WRAP_CONTENT  // 高度自适应内容
        )

        binding.ll.setOnClickListener {
            bean?.let { information ->
                openMenuAction(context, information)
                reportMenuClick(ReportMenuClickRequest(information.id.orEmpty()))
            }
        }
    }

    fun getBean(): InformationMenuResponse? {
        return bean
    }

    fun setMenu(bean: InformationMenuResponse, position: Int, options: MenuOptions) {
        this.bean = bean
        this.options = options

        // This bundled image is shown when the icon URL fails to load.
        val userOptions = RequestOptions().error(R.mipmap.http_ic_menu_more)
        Glide.with(context)
            .load(bean.icon.getFullPath())
            .apply(userOptions)
            .into(binding.ivIcon)

        binding.name.text = bean.name

        if (options.textColor.isNotEmpty()) {
            // 设置字体颜色
            binding.name.setTextColor(Color.parseColor(options.textColor))
        }

        if (options.iconSize.isNotEmpty()) {
            // 设置 icon 大小
            val size = context.dp2px(options.iconSize.toFloatSafely(48F)).toInt()
            val layoutParams = binding.ivIcon.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            // Reassigning layoutParams makes the view request a new layout; changing the fields of
            // the object alone would not.
            binding.ivIcon.layoutParams = layoutParams
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainScope.coroutineContext.cancelChildren()
    }

    private fun reportMenuClick(bean: ReportMenuClickRequest) {
        mainScope.launch(Dispatchers.Main) {
        }
    }

}
