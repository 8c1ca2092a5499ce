/*
 * Renders one information item from its own list layout and follows the same flow as
 * ItemInformationBaoJiListView. The constructor inflates the binding and attaches a root click
 * listener. setInformationInfo then stores the item and fills the views. On tap, the listener
 * reads the stored item and opens ConsultingWebViewFragment. The one change in behaviour is the
 * publish time, which keeps only the getTimeRange text before its last space.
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
import com.vellarex.ibd.model.widget.databinding.WidgetItemInformationListBinding

import kotlin.text.substringBeforeLast

class ItemInformationListView : FrameLayout {
    private lateinit var binding: WidgetItemInformationListBinding
    /**
     * Read by the click listener when a tap happens; it stays null until setInformationInfo runs,
     * and until then taps are ignored.
     */
    private var bean: InformationResponse? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = WidgetItemInformationListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.conItemRoot.setOnClickListener(){
            bean?.let {
                val bundle = Bundle()
                // These two entries plus the title are what openFragment hands to the web view
                // fragment.
                bundle.putInt("arg1", 2)
                bundle.putString("url", it.url)
                val fragmentName = ConsultingWebViewFragment::class.java.name
                val title = it.title
                // A tap that BtnClickUtils counts as a fast double click is dropped, so the
                // fragment is not opened twice.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, fragmentName, title, bundle)
                }
            }
        }
    }

    fun setInformationInfo(bean: InformationResponse, showReadCount: Boolean = true) {
        this.bean = bean
        binding.tvTitle.text = bean.title
        // Trims the last space-separated part, so "A B C" shows as "A B"; if the text has no
        // space, substringBeforeLast returns it whole.
        binding.tvPublishTime.text = bean.publishTime.getTimeRange().substringBeforeLast(" ")
        binding.tvReadCount.text = bean.readCount
        val radius = context.dp2px(4f).toInt()
        val options = RequestOptions()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))

        // The image path passes through getFullPath before loading, and the 4 dp rounded-corner
        // transform is applied to it.
        Glide.with(context).load(bean.image.getFullPath()).apply(options).into(binding.image)

        if (showReadCount) {
            binding.tvReadCount.visibility = View.VISIBLE
        } else {
            binding.tvReadCount.visibility = View.GONE
        }

        // Compared against the string "0", so only that exact value hides the tag image.
        binding.imageView3.visibility = if(bean.tagImage == "0"){GONE}else{VISIBLE}
    }

}
