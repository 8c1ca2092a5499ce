/*
 * Lists the information and notice channel codes, each entry carrying its channelCode string.
 */
package com.vellarex.customize.bus.http.widget.notice.config

/**
 * 资讯/公告栏目编码
 */
enum class NoticeChannel(val channelCode: String) {
    CODE_11("11"),
    CODE_X11("X11"),
    COSE_RM21("RM21"),
    CODE_LSXXQD("LSXXQD"),
    CODE_21("21"),
    CODE_70("70"),
    CODE_19("19"),
    CODE_12("12"),
    CODE_1120("1120"),
    CODE_1001("1001"),
    CODE_40("40"),
    CODE_31("31"),
    CODE_17("17"),
    CODE_16("16"),
    CODE_13("13"),
}
