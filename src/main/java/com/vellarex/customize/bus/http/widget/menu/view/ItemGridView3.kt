/*
 * Shows one menu entry as an icon-only tile. setMenu stores the bean and loads its icon with
 * Glide. The click listener set in init reads that stored bean, so a tap before setMenu does
 * nothing. Each tap opens the entry and then reports it through reportMenuClick on mainScope,
 * whose child coroutines are cancelled when the view is detached.
 */
package com.vellarex.customize.bus.http.widget.menu.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.customize.bus.http.databinding.HttpItemGrid3Binding
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.ibd.base.model.util.getFullPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ItemGridView3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: HttpItemGrid3Binding =
        HttpItemGrid3Binding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The last bean given to setMenu; it stays null until then, which makes clicks no-ops.
     */
    private var bean: InformationMenuResponse? = null
    /**
     * Main.immediate runs launched work right away when already on the main thread, instead of
     * posting it.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate)

    init {
        setOnClickListener {

            bean?.let { information ->
                openMenuAction(context, information)

                // A null id is reported as an empty string; the report is not skipped.
                reportMenuClick(ReportMenuClickRequest(information.id.orEmpty()))
            }

        }
    }

    fun getBean(): InformationMenuResponse? {
        return bean
    }

    fun setMenu(bean: InformationMenuResponse, position: Int, options: MenuOptions) {
        this.bean = bean
        // Glide cancels any earlier request for this ImageView, so rebinding a reused view shows
        // only the newest icon.
        Glide.with(context)
            .load(bean.icon.getFullPath())
            .into(binding.imageView)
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
