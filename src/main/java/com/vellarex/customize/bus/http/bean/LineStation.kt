package com.vellarex.customize.bus.http.bean

/**
 * 按线路查询得到的线路（离用户最近的站点），与站点上的线路同构
 */
typealias LineStation = LineBasicInfo
