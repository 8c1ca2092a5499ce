/*
 * Renders one row of a lazy station list: it looks up the station by index, draws it with a click
 * handler, then a thin divider.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.vellarex.customize.bus.http.bean.Station

class StationListItem(private val items: List<Station>, private val clickable: (station: Station) -> Unit) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index passed to invoke must be within items, or this lookup throws.
        val item = items[index]
        // Rebuilt only when the click callback changes
        val clickAction: (Station) -> Unit = remember(clickable) { { station: Station -> clickable(station) } }
        StationItem(item, clickAction)
        // A divider is drawn after every row, including the last, one dp tall in light gray.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(0xFFEEEEEE)
        )
    }

}
