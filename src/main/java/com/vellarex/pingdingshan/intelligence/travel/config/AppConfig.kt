package com.vellarex.pingdingshan.intelligence.travel.config

/**
 * 平顶山市中心（纬度, 经度）：定位失败或不在本市时的默认位置。
 */
val cityCenter = doubleArrayOf(33.7662, 113.1925)
