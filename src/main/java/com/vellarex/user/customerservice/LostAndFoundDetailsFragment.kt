/*
 * Shows one found-item entry built entirely in code. initRootView creates a padded vertical
 * LinearLayout and keeps it in root. initChildView then decodes the JSON string argument "object"
 * into a LostAndFound and appends its text and pictures to that layout. initChildView depends on
 * root already being set; while root is null, every addView is skipped.
 */
package com.vellarex.user.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.LostAndFound
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getFullPath

/**
 * 物品详情：列表传来的条目（参数 "object" 中的 JSON），显示描述、时间和照片。
 */
class LostAndFoundDetailsFragment : BaseFragment() {

    private var root: LinearLayout? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 36, 48, 36) }
        return root!!
    }

    override fun initChildView() {
        // requireArguments throws when the fragment was created without arguments.
        val thing = Gson().fromJson(requireArguments().getString("object"), LostAndFound::class.java)
        root?.addView(TextView(requireContext()).apply { text = thing.goodsContent })
        root?.addView(TextView(requireContext()).apply { text = thing.lostCreated })
        // A null image array adds no pictures. Otherwise each URL gets its own 480×480 pixel
        // ImageView, in array order.
        thing.lostImageUrlArray?.forEach { url ->
            val image = ImageView(requireContext())
            root?.addView(image, LinearLayout.LayoutParams(480, 480))
            Glide.with(this).load(getFullPath(url)).into(image)
        }
    }
}
