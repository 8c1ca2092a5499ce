package com.vellarex.ibd.base.model.util

/** The account's sex code as shown: 0 女, 1 男, anything else 未知. */
fun getGenderString(sex: Int): String = when (sex) {
    0 -> "女"
    1 -> "男"
    else -> "未知"
}
