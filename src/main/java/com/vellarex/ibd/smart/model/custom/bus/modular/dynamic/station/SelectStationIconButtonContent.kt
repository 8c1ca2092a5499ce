package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** 搜索展开时的关闭按钮图标 */
internal val selectStationScreenIconButtonContent: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Close, contentDescription = "关闭搜索")
}
