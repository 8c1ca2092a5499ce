package com.vellarex.ibd.model.widget.app

import com.vellarex.ibd.base.model.base.BaseAppLogic

/**
 * 描述：widget 模块的应用逻辑。The module's screens start their own presenters, so there is nothing
 * to set up at start-up.
 */
class WidgetApplication : BaseAppLogic()
