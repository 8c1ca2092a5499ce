/*
 * Shows one menu entry as a list row with an icon, a title and a divider line. setMenu stores the
 * bean, loads its icon with Glide, sets the title and hides the divider on the last row. The click
 * listener set in init reads the stored bean, so a tap before binding is ignored. Each tap opens
 * the entry and reports it on mainScope, whose children are cancelled on detach.
 */
package com.vellarex.customize.bus.http.widget.menu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.customize.bus.http.databinding.HttpItemListMenuBinding
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.ibd.base.model.util.getFullPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ItemListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: HttpItemListMenuBinding =
        HttpItemListMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var bean: InformationMenuResponse? = null
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate)

    init {
        setOnClickListener {

            bean?.let { information ->
                openMenuAction(context, information)
                // A null id goes into the report request as an empty string.
                reportMenuClick(ReportMenuClickRequest(information.id.orEmpty()))
            }
        }
    }

    fun getBean(): InformationMenuResponse? {
        return bean
    }

    fun setMenu(bean: InformationMenuResponse, position: Int, options: MenuOptions) {
        this.bean = bean
        Glide.with(context)
            .load(bean.icon.getFullPath())
            .into(binding.leftIcon)

        // The title comes from the same bean whose icon is loaded above.
        binding.viewIconBtnTitleTv.text = bean.name

        // The divider is hidden only on the last row: with maxSize 5, position 4 hides it, while
        // positions 0 to 3 leave it as it is.
        if (position == bean.maxSize - 1) {
            binding.vLine.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Running work is cancelled but the scope stays active, so launches after a reattach still
        // run.
        mainScope.coroutineContext.cancelChildren()
    }

    private fun reportMenuClick(bean: ReportMenuClickRequest) {
        mainScope.launch(Dispatchers.Main) {
        }
    }

}
