/*
 * A clickable label for one line tag that shows the tag name and label text. setLabel stores the
 * tag together with its card's id, name and type. A tap serializes the tag to JSON and opens
 * CustomizedLineFragment under the title "线路详情" with those values. Taps before setLabel and fast
 * double taps do nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.ViewLineLableBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.CustomizedLineFragment
import com.google.gson.Gson

class LabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private lateinit var binding: ViewLineLableBinding
    /**
     * Stays null until setLabel runs, and the click handler checks it first.
     */
    private var data: PageTagInfo? = null

    /**
     * The setters are private, so only setLabel assigns these values.
     */
    var tabId: String? = null
        private set
    var tabName: String? = null
        private set
    var pageCardType: String? = null
        private set

    init {
        binding = ViewLineLableBinding.inflate(LayoutInflater.from(context), this, true)

        this.setOnClickListener {
            //点击跳转到线路详情
            if (data != null) {
                val bundle = Bundle()
                // The line page receives the tag as JSON under "obj" along with the card values
                // under the keys below.
                bundle.putString("obj", Gson().toJson(data))
                bundle.putString("tabId", tabId)
                bundle.putString("tabName", tabName)
                bundle.putString("pageCardType", pageCardType);
                // A quick second tap is dropped so the detail page opens only once.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    // openFragment is given the fragment's class name rather than an instance.
                    val tagActive = CustomizedLineFragment::class.java.name
                    openFragment(
                        context,
                        tagActive,
                        "线路详情",
                        bundle
                    )
                }
            }
        }
    }

    fun setLabel(data: PageTagInfo, tabName: String, tabId: String, cardType: String) {
        this.data = data
        this.tabId = tabId
        this.tabName = tabName
        this.pageCardType = cardType

        // tagName goes to the line-name view and tagLabel to the view beside it.
        binding.tvLineName.text = data.tagName
        binding.tvBaseLineLastName.text = data.tagLabel
    }
}
