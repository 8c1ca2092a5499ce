package com.vellarex.customize.bus.http.widget.menu.view

import android.content.Context
import android.os.Bundle
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.getVersionCode

/**
 * 打开菜单：版本低于 androidMinVersion 时提示更新；loginType 不为 "2" 时需先登录
 */
fun openMenuAction(context: Context, menu: InformationMenuResponse) {
    if (context.getVersionCode() < menu.androidMinVersion.toInt()) {
        ToastUtil.showLongToast(context, "当前版本较低,请先检查更新版本")
        return
    }
    if (menu.loginType != "2" && !UserLoginCache.isLogin()) {
        UserLoginCache.openLogin(context)
        return
    }
    val bundle = Bundle()
    bundle.putInt("arg1", 2)
    RouterForwardUtils.openWebOrNativeAction(context, menu.url, menu.name, "", bundle)
}
