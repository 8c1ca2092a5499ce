package com.vellarex.ibd.base.domain

/** 描述：NFC 公交卡年审：卡类型代码与名称。 */
object BaoJiNfcBusCardReview {

    private val cardTypes = mapOf("1" to "老年卡", "2" to "学生卡", "3" to "爱心卡", "4" to "优待卡")

    /** The card type's name; an unknown code is shown as it is, none as "". */
    fun getCardType(cardType: String?): String = cardTypes[cardType] ?: cardType ?: ""
}
