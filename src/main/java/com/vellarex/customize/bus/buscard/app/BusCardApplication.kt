package com.vellarex.customize.bus.buscard.app

import com.vellarex.ibd.base.model.base.BaseAppLogic

/**
 * 公交卡模块：卡数据进入页面时向服务器取，启动时无需初始化
 */
class BusCardApplication : BaseAppLogic()
