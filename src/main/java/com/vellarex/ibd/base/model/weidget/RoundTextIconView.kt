/*
 * A LinearLayout that inflates an icon-and-text layout and fills it from the round_text_bg,
 * text_title and round_text_icon XML attributes. Only the two-argument constructor, which is used
 * when inflating from XML, builds this content; the one-argument constructor leaves the view
 * empty.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.databinding.BaseViewRoundTextIconBinding

class RoundTextIconView : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val binding = BaseViewRoundTextIconBinding.inflate(LayoutInflater.from(context), this, true)
        // The inflated root fills the parent's width and wraps its height.
        binding.root.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        val obtainStyledAttributes: TypedArray =
            context!!.obtainStyledAttributes(attrs, R.styleable.RoundTextIconView)
        val bgDrawable: Drawable? =
            obtainStyledAttributes.getDrawable(R.styleable.RoundTextIconView_round_text_bg)
        val textContent: String? =
            obtainStyledAttributes.getString(R.styleable.RoundTextIconView_text_title)
        val iconDrawable: Drawable? =
            obtainStyledAttributes.getDrawable(R.styleable.RoundTextIconView_round_text_icon)
        //加载属性
        binding.imageView.background = bgDrawable
        // The background drawable sits behind the icon on the same image view; an attribute that
        // is absent yields null, which clears that slot.
        binding.imageView.setImageDrawable(iconDrawable)
        binding.textView.text = textContent

        //必须回收
        obtainStyledAttributes.recycle()

    }

}
