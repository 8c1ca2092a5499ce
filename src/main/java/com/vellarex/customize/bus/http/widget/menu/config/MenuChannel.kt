/*
 * Lists the menu group codes, each entry holding the groupCode that MenuChannelFragment sends in
 * InformationMenuRequest.
 */
package com.vellarex.customize.bus.http.widget.menu.config

/**
 * 菜单组编码（InformationMenuRequest.groupCode）
 */
enum class MenuChannel(val groupCode: String) {
    CODE_1("1"),
    CODE_2("2"),
    CODE_101("101"),
    CODE_501("501"),
    CODE_502("502"),
    CODE_503("503"),
    CODE_1001("1001"),
    CODE_BUS_CARD("BUS_CARD"),
    SHOP_MALL("SHOP_MALL"),
}
