package com.vellarex.ibd.base.model.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity

/**
 * Opens the fragment class `name` in an EasyMainActivity; args become its arguments, with
 * "className" and "title" added ("showTitle" may come in args). A page whose route asks for a
 * signed-in user opens the login page instead while nobody is signed in.
 */
fun openFragment(context: Context?, name: String, title: String?, args: Bundle? = null) {
    if (context == null) return
    if (ActiveCache.needLogin(name) && !UserLoginCache.isLogin()) return UserLoginCache.openLogin(context)
    val intent = Intent(context, EasyMainActivity::class.java)
    args?.let { intent.putExtras(it) }
    intent.putExtra("className", name)
    intent.putExtra("title", title)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
