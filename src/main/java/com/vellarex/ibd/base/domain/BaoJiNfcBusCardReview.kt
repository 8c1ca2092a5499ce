package com.vellarex.ibd.base.domain

/** 描述：NFC 公交卡年审：卡类型代码与名称。 */
object BaoJiNfcBusCardReview {

    private val cardTypes = mapOf("01" to "老年卡", "02" to "学生卡", "03" to "爱心卡", "04" to "优待卡")

    /** The card type's name; an unknown code is shown as it is, none as "". */
    fun getCardType(cardType: String?): String = cardTypes[cardType] ?: cardType ?: ""
}
