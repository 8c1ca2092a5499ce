/*
 * Decides where a tapped menu entry leads. openMenuAction checks the app version against the
 * entry's minimum first. It then requires login for entries whose loginType is not "2". Only after
 * both checks does it open a native fragment found in NATIVE_PAGES or the entry's url through
 * RouterForwardUtils.
 */
package com.vellarex.customize.bus.http.widget.menu.view

import android.content.Context
import android.os.Bundle
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.getVersionCode
import com.vellarex.ibd.base.model.util.openFragment

/** type "2" 菜单的原生页面（nativeAction 的 "-" 之前部分），按类名打开 */
private val NATIVE_PAGES = mapOf(
    "NoticeAction" to "com.vellarex.user.infomation.TabInformationFragment",
    "EvaluationAction" to "com.vellarex.user.customerservice.EvaluationFragment",
    "LostFoundAction" to "com.vellarex.user.customerservice.LostAndFoundManagerFragment",
)

/**
 * 打开菜单：版本低于 androidMinVersion 时打开关于页并提示更新；loginType 不为 "2" 时需先登录；
 * type "2" 打开 nativeAction 对应的页面（"NoticeAction-21,RM21" 的 tabString 为 "21,RM21"），其余按 url 跳转
 */
fun openMenuAction(context: Context, menu: InformationMenuResponse) {
    // String.toInt throws on a non-numeric androidMinVersion. For example, version code 120 with
    // minimum "130" opens the about page.
    if (context.getVersionCode() < menu.androidMinVersion.toInt()) {
        // The toast shows even when a fast double tap stops the page from opening.
        if (!BtnClickUtils.isFastDoubleClick()) {
            openFragment(context, "com.vellarex.user.about.AboutFragment", "关于我们", Bundle())
        }
        ToastUtil.showLongToast(context, "当前版本较低,请先检查更新版本")
        return
    }
    if (menu.loginType != "2" && !UserLoginCache.isLogin()) {
        UserLoginCache.openLogin(context)
        return
    }
    if (menu.type == "2") {
        // An unknown prefix opens nothing, so "FooAction-21" finds no page and returns.
        val page = NATIVE_PAGES[menu.nativeAction.substringBefore("-")] ?: return
        val bundle = Bundle()
        // With the "" default, "NoticeAction" without a dash gives an empty tabString.
        bundle.putString("tabString", menu.nativeAction.substringAfterLast("-", ""))
        if (!BtnClickUtils.isFastDoubleClick()) {
            openFragment(context, page, menu.name, bundle)
        }
    } else {
        val bundle = Bundle()
        bundle.putInt("arg1", 2)
        RouterForwardUtils.openWebOrNativeAction(context, menu.url, menu.name, "", bundle)
    }
}
