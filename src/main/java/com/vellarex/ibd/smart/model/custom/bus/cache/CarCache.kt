/*
 * A single shared holder for one mutable display setting, defaulting to "0".
 */
package com.vellarex.ibd.smart.model.custom.bus.cache

/**
 * 实时公交的显示设置：rtbDetailePredictedShowStyle "1" 预计到站以时间为主，其他以站数为主
 */
object CarCache {
    var rtbDetailePredictedShowStyle: String = "0"
}
