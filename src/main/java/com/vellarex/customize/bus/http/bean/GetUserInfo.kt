package com.vellarex.customize.bus.http.bean

import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache

/** 当前登录用户，未登录为 null */
fun getUserInfo(): UserInfo? = UserLoginCache.getUserInfo()
