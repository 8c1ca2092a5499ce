/*
 * Holds the invoice form state and runs validation and submission. Callers should run init with
 * the page arguments first, since it loads the ticket list, the limits, busType and the displayed
 * price. processIntent maps each intent to either a state copy or an effect. Submit validates the
 * current snapshot, then launches the request, which sets submitting around the call and sends
 * toasts and Close through the effect channel.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.invoice.bill

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.bean.InvoiceApplyRequest
import com.vellarex.customize.bus.http.bean.InvoiceTicket
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * 申请发票：参数 price（元）、MaxInvoice/MinInvoice（开票限额，元；负数为不限）、
 * ticketArray（InvoiceTicket 列表的 JSON）、busType
 */
class InvoiceApplyViewModel : ViewModel() {

    private val _state = MutableStateFlow(InvoiceApplyUiState())
    val state: StateFlow<InvoiceApplyUiState> = _state.asStateFlow()

    /**
     * BUFFERED lets trySend queue effects while no collector is active, instead of dropping them
     * straight away.
     */
    private val _effect = Channel<InvoiceApplyEffect>(Channel.BUFFERED)
    val effect: Flow<InvoiceApplyEffect> = _effect.receiveAsFlow()

    private var tickets: List<InvoiceTicket> = emptyList()
    private var busType = ""
    /**
     * A negative limit means no limit. -1 is also the fallback when the argument is missing or not
     * a number.
     */
    private var maxInvoice = BigDecimal("-1")
    private var minInvoice = BigDecimal("-1")

    fun init(args: Bundle) {
        busType = args.getString("busType", "")
        maxInvoice = args.getString("MaxInvoice")?.toBigDecimalOrNull() ?: BigDecimal("-1")
        minInvoice = args.getString("MinInvoice")?.toBigDecimalOrNull() ?: BigDecimal("-1")
        // A missing ticketArray yields an empty list, which later blocks submit with the
        // select-record toast.
        tickets = args.getString("ticketArray")?.let {
            Gson().fromJson<List<InvoiceTicket>>(it, object : TypeToken<List<InvoiceTicket>>() {}.type)
        } ?: emptyList()
        _state.value = _state.value.copy(price = args.getString("price", "0.00"))
    }

    fun processIntent(intent: InvoiceApplyIntent) {
        val s = _state.value
        when (intent) {
            is InvoiceApplyIntent.ApplyCompanyInfo -> _state.value = s.copy(
                titleType = 1, title = intent.info.companyName, taxNum = intent.info.taxNum,
                accountAddress = intent.info.companyAddress, accountBank = intent.info.companyBank,
            )
            is InvoiceApplyIntent.ChangeTitleType -> _state.value = s.copy(titleType = intent.type)
            is InvoiceApplyIntent.ChangeTitle -> _state.value = s.copy(title = intent.text)
            is InvoiceApplyIntent.ChangeTaxNum -> _state.value = s.copy(taxNum = intent.text)
            is InvoiceApplyIntent.ChangeEmail -> _state.value = s.copy(email = intent.text)
            // Picking a company is left to the UI through an effect. The chosen info comes back as
            // ApplyCompanyInfo, which also forces titleType to 1.
            InvoiceApplyIntent.PickCompany -> _effect.trySend(InvoiceApplyEffect.OpenCompanyPicker)
            InvoiceApplyIntent.Submit -> submit(s)
        }
    }

    /** 检查表单与开票限额，通过后提交 */
    private fun submit(s: InvoiceApplyUiState) {
        // An unparsable price counts as zero, so any positive minimum rejects it.
        val price = s.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val message = when {
            // Checks run in order and only the first failing one is reported; a submit already in
            // flight returns silently. For example, MinInvoice "10" with price "8.50" gives the
            // minimum toast. MaxInvoice "10" with price "10.00" passes, because BigDecimal
            // comparison ignores scale.
            s.submitting -> return
            tickets.isEmpty() -> "请选择开票记录"
            minInvoice.signum() >= 0 && price < minInvoice -> "开票金额不能低于${minInvoice}元"
            maxInvoice.signum() >= 0 && price > maxInvoice -> "开票金额不能超过${maxInvoice}元"
            s.title.isBlank() -> "请输入发票抬头"
            s.titleType == 1 && s.taxNum.isBlank() -> "请输入纳税人识别号"
            !EMAIL.matches(s.email.trim()) -> "请输入正确的电子邮箱"
            else -> null
        }
        if (message != null) {
            _effect.trySend(InvoiceApplyEffect.Toast(message))
            return
        }
        // For personal titles, the tax number and bank details are sent as empty strings even if
        // state still holds company values.
        val request = InvoiceApplyRequest(
            tickets, busType, s.titleType, s.title.trim(), if (s.titleType == 1) s.taxNum.trim() else "",
            s.email.trim(), if (s.titleType == 1) s.accountAddress else "", if (s.titleType == 1) s.accountBank else "",
        )
        viewModelScope.launch {
            safeRequest(
                api = { userApiService.applyInvoice(request) },
                onStart = { _state.value = _state.value.copy(submitting = true) },
                onComplete = { _state.value = _state.value.copy(submitting = false) },
                onMsg = { _effect.trySend(InvoiceApplyEffect.Toast(it)) },
                onSuc = { _, _ ->
                    _effect.trySend(InvoiceApplyEffect.Toast("开票申请已提交，发票将发送至您的邮箱"))
                    _effect.trySend(InvoiceApplyEffect.Close)
                },
            )
        }
    }

    private companion object {
        val EMAIL = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")
    }
}
