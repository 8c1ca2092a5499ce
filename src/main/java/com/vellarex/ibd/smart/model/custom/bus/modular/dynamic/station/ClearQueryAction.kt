/*
 * Shows a close icon only while visible is true. Tapping it empties the shared query state, and
 * every reader of that state sees the change when it next recomposes.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.vellarex.ibd.smart.model.custom.bus.R

@Composable
internal fun ClearQueryAction(
    visible: Boolean,
    query: MutableState<String>
) {
    // When visible is false nothing is emitted, so the icon takes up no space.
    if (visible) {
        Icon(
            modifier = Modifier.clickable {
                query.value = ""
            },
            painter = painterResource(R.drawable.cutson_ic_close_24),
            contentDescription = null
        )
    }
}
