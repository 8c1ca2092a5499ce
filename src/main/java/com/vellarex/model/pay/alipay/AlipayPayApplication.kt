package com.vellarex.model.pay.alipay

import com.vellarex.ibd.base.model.base.BaseAppLogic

/**
 * 支付宝模块：支付参数由服务器给出，启动时无需初始化
 */
class AlipayPayApplication : BaseAppLogic()
