package com.vellarex.ibd.smart.model.custom.bus.config

/** 单选列表用的人数 "1".."maxNum" */
fun getNumList(maxNum: Int): Array<String> = Array(maxNum) { (it + 1).toString() }

/** 中学生乘车人的年级 */
val middleInfoGrade = arrayOf("初一", "初二", "初三", "高一", "高二", "高三")

/** 中学生乘车人的班级 */
val middleInfoClass = Array(20) { "${it + 1}班" }
