/*
 * Defines the invoice form's MVI contract. InvoiceApplyIntent values go into the view model,
 * InvoiceApplyUiState is the single state it exposes, and InvoiceApplyEffect carries one-off
 * actions such as a toast, closing, or opening the company picker.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.invoice.bill

import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo

/**
 * 申请发票页面的用户意图
 */
sealed class InvoiceApplyIntent {
    /** 从抬头列表选中的企业信息 */
    data class ApplyCompanyInfo(val info: InvoiceCompanyInfo) : InvoiceApplyIntent()
    /** 1 企业，2 个人 */
    data class ChangeTitleType(val type: Int) : InvoiceApplyIntent()
    data class ChangeTitle(val text: String) : InvoiceApplyIntent()
    data class ChangeTaxNum(val text: String) : InvoiceApplyIntent()
    data class ChangeEmail(val text: String) : InvoiceApplyIntent()
    /**
     * Carries no data. The view model answers it with the OpenCompanyPicker effect instead of
     * changing state.
     */
    object PickCompany : InvoiceApplyIntent()
    object Submit : InvoiceApplyIntent()
}

/**
 * 一次性的页面效果
 */
sealed class InvoiceApplyEffect {
    data class Toast(val message: String) : InvoiceApplyEffect()
    object Close : InvoiceApplyEffect()
    object OpenCompanyPicker : InvoiceApplyEffect()
}

/**
 * 表单状态；price 为开票金额（元）
 */
data class InvoiceApplyUiState(
    val price: String = "0.00",
    val titleType: Int = 1,
    val title: String = "",
    val taxNum: String = "",
    val email: String = "",
    val accountAddress: String = "",
    val accountBank: String = "",
    val submitting: Boolean = false,
)
