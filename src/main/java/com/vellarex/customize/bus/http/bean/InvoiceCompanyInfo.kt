package com.vellarex.customize.bus.http.bean

/**
 * 发票抬头
 */
data class InvoiceCompanyInfo(
    val companyAddress: String = "",
    val companyBank: String = "",
    val companyBankCardNum: String = "",
    val companyName: String = "",
    val companyTel: String = "",
    val companyUuid: String = "",
    val taxNum: String = "",
)
