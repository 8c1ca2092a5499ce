/*
 * Shows the content slot on Success; for any other state it shows a centred full-size column
 * holding an empty notice, an error message with a retry button that calls onRetry, or a spinner.
 */
package com.vellarex.ibd.model.common.data.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vellarex.ibd.base.model.base.RequestState

/**
 * 按请求状态显示：加载中、空、失败（可重试），成功时显示 content。
 */
@Composable
fun UiStateContent(state: RequestState<*>, onRetry: () -> Unit, content: @Composable () -> Unit) {
    // Returning before the Column leaves content to size itself, not fill and centre.
    if (state is RequestState.Success<*>) {
        content()
        return
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (state) {
            is RequestState.Empty -> Text("暂无数据")
            is RequestState.Error -> {
                // A null msg falls back to the generic failure text.
                Text(state.msg ?: "加载失败")
                Button(onClick = onRetry) { Text("重试") }
            }
            // Idle counts as loading: the first request is about to start.
            else -> Box { CircularProgressIndicator() }
        }
    }
}
