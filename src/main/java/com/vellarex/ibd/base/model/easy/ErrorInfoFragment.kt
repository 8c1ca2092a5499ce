/*
 * Serves as a fallback page whose whole view is one text view built in code from the inflater's
 * context, centered, at 16 sp, with a fixed notice; no layout resource or container is used.
 */
package com.vellarex.ibd.base.model.easy

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vellarex.ibd.base.model.base.BaseFragment

/**
 * 描述：页面不存在时的兜底页。EasyMainActivity 在类名无法加载时打开它，未注册的路由也落到这里。
 */
class ErrorInfoFragment : BaseFragment() {

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            text = "页面暂未开放"
        }
    }
}
