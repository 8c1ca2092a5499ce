/*
 * Lists the ad slots; each value is the key AdRepository.loadAd matches on and appends to the
 * manifest meta-data name it reads the slot id from.
 */
package com.vellarex.ibd.model.common.data.ad

/**
 * 广告位。value 是广告位的键：AdRepository 用它找广告位 id（manifest meta-data
 * `com.vellarex.ibd.ad.<value>`）和展示它的广告页面。
 */
enum class AdPosition(val value: String) {
    /**
     * Only this slot and the next get their own routes in loadAd; every other slot uses the banner
     * route.
     */
    OPEN_SCREEN("open_screen"),
    SECOND_OPEN_SCREEN("second_open_screen"),
    HOME_PAGE_BANNER("home_page_banner"),
    RTB_HOME("rtb_home"),
    RTB_DETAIL("rtb_detail"),
    SEARCH("search"),
    TRANSER("transer"),
    CUSTOM_BUS_LIST_BOTTOM("custom_bus_list_bottom"),
    MINE_PAGE_BOTTOM("mine_page_bottom"),
    SERVER_ROOM_BOTTOM("server_room_bottom"),
    ORDER_DETAIL("order_detail"),
    INFORMATION_CONTAINER_TOP("information_container_top"),
    INFORMATION_INSERT_LIST("information_insert_list"),
}
