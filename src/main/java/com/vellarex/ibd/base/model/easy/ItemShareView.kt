/*
 * A FrameLayout that inflates its own layout when built and shows one share target's icon and
 * name; the last ShareInfo passed to setShareInfo stays readable through bean.
 */
package com.vellarex.ibd.base.model.easy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.ibd.base.model.databinding.ItemShareViewBinding

class ItemShareView : FrameLayout {

    private lateinit var binding: ItemShareViewBinding
    var bean: ShareInfo? = null
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors delegate here, so every path inflates the binding before
     * setShareInfo can touch it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ItemShareViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setShareInfo(src: ShareInfo) {
        bean = src
        binding.ivIcon.setImageResource(src.icon)
        binding.tvName.text = src.name
    }
}
