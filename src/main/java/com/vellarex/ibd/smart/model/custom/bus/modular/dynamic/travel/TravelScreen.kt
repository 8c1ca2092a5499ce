/*
 * Shows an order's trip on an AMap map, with the driver's car moving along polled positions and a
 * panel for match status, driver details, dialing and cancellation. Polling, the refund rule and
 * toasts come from TravelViewModel. The map instance arrives later through the AMapComponent
 * callback, so map work waits until aMap is non-null. Cancelling takes three steps: queryRefund
 * fills the rule, the dialog shows it, and confirming calls refund.
 */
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicOrderDetails
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.ibd.map.model.overlay.LocalAMap
import com.vellarex.ibd.map.model.utils.moveCameraLatLngBounds
import com.vellarex.ibd.model.common.data.map.AMapComponent
import com.vellarex.ibd.smart.model.custom.bus.R

/**
 * 行程详情：地图上是上车站到下车站的弧线和司机的车（每次轮询移到新位置），下面是车辆匹配状态、司机和车牌、联系司机、取消行程；
 * ticketStatus 4 行程中、5 已完成、3 已取消时不能取消
 */
@Composable
fun TravelScreen(viewModel: TravelViewModel, orderInfoResponse: OrderInfoResponse, navigateUp: () -> Unit) {
    val context = LocalContext.current
    // The State object itself is kept, besides the delegated value, so BitmapTarget can be handed
    // it and read its current value at read time instead of a captured one.
    val driverState = viewModel.driver.collectAsState()
    val driver by driverState
    val rule by viewModel.refundRule.collectAsState()
    LaunchedEffect(orderInfoResponse.orderUuid) {
        // startPolling ignores the call while its loop is running, so re-running this effect does
        // not start a second loop.
        viewModel.startPolling(orderInfoResponse.orderUuid)
    }
    LaunchedEffect(Unit) {
        // Collected for as long as the screen is composed; toasts emitted while nothing is
        // collecting are dropped.
        viewModel.toast.collect(ToastCollector(context))
    }
    // 订单的 otherInfo 是行程详情（上下车站及其经纬度）
    val travel = remember(orderInfoResponse.otherInfo) {
        // Malformed or missing otherInfo gives null, which skips the arc and the camera fit.
        runCatching { Travel(Gson().fromJson(orderInfoResponse.otherInfo, DynamicOrderDetails::class.java)) }.getOrNull()
    }
    val aMap = remember { mutableStateOf<AMap?>(null) }
    val isBitmapLoading = remember { mutableStateOf(false) }
    // Stays null until the first car marker exists; the effect below uses it to choose between the
    // first placement and a smooth move.
    val smoothMarkerState = remember { mutableStateOf<MovingPointOverlay?>(null) }
    // Runs again on each new driver value and once the map arrives; it returns early while either
    // coordinate is missing or cannot be parsed, or while the map is not ready.
    LaunchedEffect(driver, aMap.value) {
        val lat = driver?.lat?.toDoubleOrNull() ?: return@LaunchedEffect
        val lng = driver?.lng?.toDoubleOrNull() ?: return@LaunchedEffect
        if (aMap.value == null) return@LaunchedEffect
        val marker = smoothMarkerState.value
        if (marker == null) {
            // 派车后第一次有位置时放上车的图标，之后每次轮询平滑移到新位置
            Glide.with(context).asBitmap().load(R.drawable.ic_dynamics_bus).into(BitmapTarget(isBitmapLoading, smoothMarkerState, driverState, aMap))
        } else {
            // Moves from the marker's current spot to the new fix, so each poll animates one
            // segment.
            marker.setPoints(listOf(marker.position, LatLng(lat, lng)))
            marker.startSmoothMove()
        }
    }
    Column(Modifier.fillMaxSize()) {
        // The map takes all the height the panel leaves; once ready it frames both stations with
        // padding 100.
        AMapComponent(Modifier.fillMaxWidth().weight(1f), { AMapOptions() }) { map ->
            aMap.value = map
            travel?.let { moveCameraLatLngBounds(map, listOf(it.upStation.latLng, it.downStation.latLng), 100) }
        }
        CompositionLocalProvider(LocalAMap provides aMap.value) {
            // The arc layer reads the map from LocalAMap, which stays null until the map callback
            // has run.
            travel?.let { ArcLayer(it)() }
        }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            val status = driver
            Text(status?.title ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The !! holds because this test is false whenever status is null.
            if (!status?.subTitle.isNullOrEmpty()) Text(status!!.subTitle)
            if (!status?.driverName.isNullOrEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text("${status!!.driverName} ${status.busNumber}")
                OutlinedButton(onClick = {
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + status.driverPhone)))
                }) { Text("联系司机") }
            }
            Spacer(Modifier.height(24.dp))
            // Only ticketStatus "1" and "2" show the cancel button; any other value, or no status
            // yet, hides it.
            if (status != null && status.ticketStatus in arrayOf("1", "2")) {
                Button(onClick = { viewModel.queryRefund(orderInfoResponse.orderUuid) }, modifier = Modifier.fillMaxWidth()) {
                    Text("取消行程")
                }
            }
            TextButton(onClick = navigateUp) { Text("返回") }
        }
    }
    // Shown while a rule is loaded; tapping outside or the dismiss button clears it through
    // dismissRefund.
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
