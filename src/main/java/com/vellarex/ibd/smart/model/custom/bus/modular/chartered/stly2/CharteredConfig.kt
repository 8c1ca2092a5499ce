/*
 * Mutable holder for six limits, each kept as a string that starts empty rather than as a number.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

/**
 * 第二种包车样式的上限：定制选车（charaterCar）与区域用车（regionCar）的车数、人数、途经站数
 */
class CharteredConfig {
    var charaterCarNumber: String = ""
    var charaterCarParssengerNumber: String = ""
    var charaterCarStationNumber: String = ""
    var regionCarNumber: String = ""
    var regionCarParssengerNumber: String = ""
    var regionCarStationNumber: String = ""
}
