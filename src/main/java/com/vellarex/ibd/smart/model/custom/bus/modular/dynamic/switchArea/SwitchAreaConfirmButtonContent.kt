/*
 * Composable row content that shows the fixed confirm label "确定选择" on the area-switch button.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 切换运营区域的确认按钮内容
 */
@Composable
fun RowScope.SwitchAreaConfirmButtonContent() {
    Text(
        text = "确定选择"
    )
}
