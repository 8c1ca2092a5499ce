/*
 * Maps a stored style value to a banner ViewHolder for InformationResponse items. getViewHolder
 * returns the image holder only for IMAGE's value and the text holder for every other value,
 * including unknown ones. The text holder applies the optional NoticeOptions color and more icon
 * over its layout's defaults. The image holder sets the title and loads the full image path with
 * Glide.
 */
package com.vellarex.customize.bus.http.widget.notice.config

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.ibd.base.model.util.getFullPath
import com.zhpan.bannerview.holder.ViewHolder

/**
 * 公告栏样式：TEXT 单行文字，IMAGE 图片加标题
 */
enum class NoticeShowStyle(val value: Int) {
    TEXT(1),
    IMAGE(2);

    companion object {
        fun getViewHolder(value: Int, options: NoticeOptions? = null): ViewHolder<InformationResponse> {
            return if (value == IMAGE.value) ImageNoticeViewHolder() else TextNoticeViewHolder(options)
        }
    }
}

private class TextNoticeViewHolder(private val options: NoticeOptions?) : ViewHolder<InformationResponse> {
    override fun getLayoutId(): Int = R.layout.http_view_notice_style_text

    override fun onBind(itemView: View, data: InformationResponse, position: Int, size: Int) {
        val title = itemView.findViewById<TextView>(R.id.tv_notice_title)
        title.text = data.title
        // An empty or missing color keeps the layout color. A non-empty one goes to
        // Color.parseColor, which throws on a malformed string.
        if (!options?.textColor.isNullOrEmpty()) {
            title.setTextColor(Color.parseColor(options!!.textColor))
        }
        // A moreIcon of 0 keeps the layout's icon.
        if (options != null && options.moreIcon != 0) {
            itemView.findViewById<ImageView>(R.id.imageView3).setImageResource(options.moreIcon)
        }
    }
}

private class ImageNoticeViewHolder : ViewHolder<InformationResponse> {
    override fun getLayoutId(): Int = R.layout.http_view_notice_style_img

    override fun onBind(itemView: View, data: InformationResponse, position: Int, size: Int) {
        itemView.findViewById<TextView>(R.id.tv_banner).text = data.title
        Glide.with(itemView).load(data.image.getFullPath()).into(itemView.findViewById(R.id.iv_banner))
    }
}
