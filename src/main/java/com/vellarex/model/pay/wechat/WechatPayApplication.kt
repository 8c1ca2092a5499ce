package com.vellarex.model.pay.wechat

import com.vellarex.ibd.base.model.base.BaseAppLogic

/**
 * 微信模块：AppId（channelA）在发请求时注册（WxAuthUtil、收银台），启动时无需初始化
 */
class WechatPayApplication : BaseAppLogic()
