package com.vellarex.customize.bus.http.bean

/**
 * 短信验证码已发送（无字段）
 */
class MessageMsm
