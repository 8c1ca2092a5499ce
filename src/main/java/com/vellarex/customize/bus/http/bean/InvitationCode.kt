package com.vellarex.customize.bus.http.bean

/**
 * 新用户激活：userUuid 为空时取当前登录用户，invitationCode 为邀请人的邀请码
 */
data class InvitationCode(val userUuid: String, val invitationCode: String)
