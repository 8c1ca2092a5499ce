/*
 * Full-page image viewer: loads the "url" argument into the layout's ImageView with Glide and
 * closes the hosting page through finishThis on a tap.
 */
package com.vellarex.ibd.base.model.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.vellarex.ibd.base.model.R

/** 描述：大图查看：整页显示参数 "url" 的图片，点击关闭。 */
class BigPhotoFragment : BaseFragment() {

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_base_big_photo, container, false)

    /**
     * BaseFragment calls this from onViewCreated, so requireView() returns the wrapper that holds
     * the inflated layout.
     */
    override fun initChildView() {
        val image = requireView().findViewById<ImageView>(R.id.imageView)
        Glide.with(this).load(arguments?.getString("url")).into(image)
        image.setOnClickListener { finishThis() }
    }
}
