package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

/**
 * 车辆说明（区域用车）：车型说明与选择同定制选车
 */
class CarExplanationFragment : SelectCarFragment()
