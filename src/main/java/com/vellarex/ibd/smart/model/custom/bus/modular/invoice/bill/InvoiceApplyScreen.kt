/*
 * Compose form for an invoice application, drawn entirely from the view model's state, with every
 * user action sent back as an intent. Nothing is held locally: each text field shows a state value
 * and sends every edit as a Change intent. The visible text therefore updates only after the view
 * model copies the edit into state. The screen reads state only and does not collect effect.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.invoice.bill

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 申请发票表单：抬头类型、抬头（可从已保存的抬头中选）、税号（企业）、邮箱，提交
 */
@Composable
fun InvoiceApplyScreen(viewModel: InvoiceApplyViewModel) {
    // collectAsState recomposes the form whenever the view model replaces the state object.
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("开票金额：${state.price}元", fontSize = 18.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The two chips act as a switch on titleType: 1 selects company and 2 selects
            // personal. The selected flag is derived from state, not remembered here.
            FilterChip(
                selected = state.titleType == 1,
                onClick = { viewModel.processIntent(InvoiceApplyIntent.ChangeTitleType(1)) },
                label = { Text("企业单位") },
            )
            FilterChip(
                selected = state.titleType == 2,
                onClick = { viewModel.processIntent(InvoiceApplyIntent.ChangeTitleType(2)) },
                label = { Text("个人/非企业单位") },
            )
        }
        OutlinedTextField(
            value = state.title,
            onValueChange = { viewModel.processIntent(InvoiceApplyIntent.ChangeTitle(it)) },
            label = { Text("发票抬头") },
            modifier = Modifier.fillMaxWidth(),
        )
        // The picker button and tax-number field exist only for company titles. Switching to 2
        // hides them but leaves taxNum in state, which submit then replaces with an empty string.
        if (state.titleType == 1) {
            OutlinedButton(onClick = { viewModel.processIntent(InvoiceApplyIntent.PickCompany) }) {
                Text("选择抬头")
            }
            OutlinedTextField(
                value = state.taxNum,
                onValueChange = { viewModel.processIntent(InvoiceApplyIntent.ChangeTaxNum(it)) },
                label = { Text("纳税人识别号") },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        OutlinedTextField(
            value = state.email,
            onValueChange = { viewModel.processIntent(InvoiceApplyIntent.ChangeEmail(it)) },
            label = { Text("电子邮箱") },
            modifier = Modifier.fillMaxWidth(),
        )
        // Disabled while submitting is true, so a second tap cannot send another request while one
        // is pending.
        Button(
            onClick = { viewModel.processIntent(InvoiceApplyIntent.Submit) },
            enabled = !state.submitting,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("提交")
        }
    }
}
