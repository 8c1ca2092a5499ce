/*
 * Creates the card's tab fragment from three parts. It passes the cardName, the whole card
 * serialized with the app's shared Gson, and a new Bundle copied from args, so keys added on the
 * fragment side don't appear in the caller's Bundle.
 */
package com.vellarex.ibd.smart.model.custom.bus.config

import android.os.Bundle
import com.vellarex.customize.bus.http.bean.PageCardInfo
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.home.CustomizedHomeFragment

/**
 * 定制公交首页一个页卡的页面：页卡的线路标签页（CustomizedHomeFragment），
 * 页面参数（pageName、jumpFirstLine 等）随页卡一起带过去
 */
fun getLineTypeMenuPage(pageCard: PageCardInfo, args: Bundle): BaseFragment {
    return CustomizedHomeFragment.newInstance(
        pageCard.cardName,
        BaseModelApplication.getGson().toJson(pageCard),
        Bundle(args)
    )
}
