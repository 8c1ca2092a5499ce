/*
 * Gathers module-wide settings as top-level properties and two holders. The server root is rebuilt
 * from a system property on each read and forced to end in "/". userIntegral asks ActiveCache on
 * each read, so it stays false until the route table has been set.
 */
package com.vellarex.ibd.base.model.config

import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.cache.ActiveCache

/** 服务器与 H5 页面的根地址（以 "/" 结尾），取系统属性 vellarex.baseUrl。 */
val configBaseUrl: String
    get() = System.getProperty("vellarex.baseUrl", "http://127.0.0.1:18080/")!!.let { if (it.endsWith("/")) it else "$it/" }

/** 车票显示线路起终点。 */
var dyTicketStatus: Boolean = false

/** 实时公交地图上车辆按方向旋转。 */
var realBusMapAngle: Boolean = false

/** 用户中心显示积分：应用注册了自己的积分页面（userIntegralHomeV2Action）时显示。 */
val userIntegral: Boolean
    get() = ActiveCache.getNavInfo("userIntegralHomeV2Action") != null

/** 描述：页面背景与提示音资源。 */
object BackgroundConfig {
    @JvmStatic fun getUpNoticeMp3(): Int = R.raw.up_bus_tips
    @JvmStatic fun getDownNoticeMp3(): Int = R.raw.down_bus_tips
    @JvmStatic fun getHomeResId(): Int = R.mipmap.base_ic_home_defalut
    @JvmStatic fun getUserHomeResId(): Int = R.mipmap.base_ic_user_ticket_default
    @JvmStatic fun getUserLoginResId(): Int = R.mipmap.base_ic_user_login_default
    @JvmStatic fun getUserBusHotLine(): Int = R.mipmap.base_bg_bus_hot_line
}

/** 菜单打开页面的方式。 */
enum class OpenPageAction(val model: Int) {
    DEFAULT(0),
    H5_ACTION(1)
}
