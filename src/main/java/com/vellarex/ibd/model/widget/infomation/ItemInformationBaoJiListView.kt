/*
 * Shows one information item as a row: setInformationInfo stores the item and fills the title, the
 * getTimeRange text of its publish time, the read count and a rounded-corner image. The
 * constructor wires a click listener on the root layout that reads the stored item only when
 * tapped, then opens ConsultingWebViewFragment with that item's url and title. Calling
 * setInformationInfo again on the same view replaces the item the listener uses and overwrites
 * every value it set before.
 */
package com.vellarex.ibd.model.widget.infomation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTimeRange
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.widget.ConsultingWebViewFragment
import com.vellarex.ibd.model.widget.databinding.WidgetItemInformationBaojiListBinding

class ItemInformationBaoJiListView : FrameLayout {
    private lateinit var binding: WidgetItemInformationBaojiListBinding
    /**
     * Last item given to setInformationInfo; it stays null until then, so taps on the row do
     * nothing.
     */
    private var bean: InformationResponse? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = WidgetItemInformationBaojiListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.conItemRoot.setOnClickListener(){
            bean?.let {
                val bundle = Bundle()
                bundle.putInt("arg1", 2)
                bundle.putString("url", it.url)
                val fragmentName = ConsultingWebViewFragment::class.java.name
                val title = it.title
                // The double-click check comes after the bundle is built, so a fast second tap
                // only skips opening the fragment.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, fragmentName, title, bundle)
                }
            }
        }
    }

    fun setInformationInfo(bean: InformationResponse, showReadCount: Boolean = true) {
        this.bean = bean
        binding.tvTitle.text = bean.title
        binding.tvPublishTime.text = bean.publishTime.getTimeRange()
        binding.tvReadCount.text = bean.readCount
        // 4 dp is converted to pixels and truncated by toInt, so a result of 10.5 px gives a
        // radius of 10.
        val radius = context.dp2px(4f).toInt()
        val options = RequestOptions()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))

        Glide.with(context).load(bean.image.getFullPath()).apply(options).into(binding.image)

        // GONE removes the read count from layout, so the space it took is given back to its
        // neighbours.
        if (showReadCount) {
            binding.tvReadCount.visibility = View.VISIBLE
        } else {
            binding.tvReadCount.visibility = View.GONE
        }

        // Only the exact string "0" hides imageView3; any other tagImage value shows it.
        binding.imageView3.visibility = if(bean.tagImage == "0"){GONE}else{VISIBLE}
    }

}
