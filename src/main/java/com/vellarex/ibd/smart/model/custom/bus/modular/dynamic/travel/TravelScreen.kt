package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellarex.customize.bus.http.bean.OrderInfoResponse

/**
 * 行程详情：车辆匹配状态、司机和车牌、联系司机、取消行程；ticketStatus 4 行程中、5 已完成、3 已取消时不能取消
 */
@Composable
fun TravelScreen(viewModel: TravelViewModel, orderInfoResponse: OrderInfoResponse, navigateUp: () -> Unit) {
    val context = LocalContext.current
    val driver by viewModel.driver.collectAsState()
    val rule by viewModel.refundRule.collectAsState()
    LaunchedEffect(orderInfoResponse.orderUuid) {
        viewModel.startPolling(orderInfoResponse.orderUuid)
    }
    LaunchedEffect(Unit) {
        viewModel.toast.collect(ToastCollector(context))
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val status = driver
        Text(status?.title ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (!status?.subTitle.isNullOrEmpty()) Text(status!!.subTitle)
        if (!status?.driverName.isNullOrEmpty()) {
            Spacer(Modifier.height(12.dp))
            Text("${status!!.driverName} ${status.busNumber}")
            OutlinedButton(onClick = {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + status.driverPhone)))
            }) { Text("联系司机") }
        }
        Spacer(Modifier.height(24.dp))
        if (status != null && status.ticketStatus in arrayOf("1", "2")) {
            Button(onClick = { viewModel.queryRefund(orderInfoResponse.orderUuid) }, modifier = Modifier.fillMaxWidth()) {
                Text("取消行程")
            }
        }
        TextButton(onClick = navigateUp) { Text("返回") }
    }
    rule?.let {
        AlertDialog(
            onDismissRequest = { viewModel.dismissRefund() },
            title = { Text("取消行程") },
            text = { Text(it) },
            confirmButton = { TextButton(onClick = { viewModel.refund(orderInfoResponse.orderUuid) }) { Text("确认取消") } },
            dismissButton = { TextButton(onClick = { viewModel.dismissRefund() }) { Text("再想想") } }
        )
    }
}
