/*
 * Pairs an optional DynamicSelectSite with a drop-off filtering flag that defaults to false.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import com.vellarex.customize.bus.http.bean.DynamicSelectSite

data class SelectSiteResult(
    val data: DynamicSelectSite?,
    /**
     * 当前区域是否存在下车站点，但下车站点在其他区域
     */
    val downEmptyAfterFilter: Boolean = false)
