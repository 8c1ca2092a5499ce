/*
 * Draws a station picker: a row of three segments above an area that shows a station list for the
 * first two segments. The caller controls the selection by passing selectedIndex and one
 * RequestState, and this code never stores which tab is active. A tap on a segment goes through
 * SingleChoiceSegmentedButton into the toggle logic in SegmentedStationSelector. A tap on a
 * station row in StationItem passes that Station back out through onStationClick.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.smart.model.custom.bus.R

/**
 * The default selectedIndex of -1 means no tab is chosen, and then only the segment row is drawn.
 * Both list tabs read the same state, so the caller must load the list that matches the tab it
 * last reported.
 */
@Composable
fun SegmentedStationSelector(
    modifier: Modifier = Modifier,
    selectedIndex: Int = -1,
    state: RequestState<List<Station>> = RequestState.Idle,
    onSelectionChanged: (Int) -> Unit = {},
    onRetry: () -> Unit = {},
    onMapClick: () -> Unit = {},
    onStationClick: ((Station) -> Unit) = {},
) {
    Column(modifier) {
        SingleChoiceSegmentedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            selectedIndex = selectedIndex,
            options = listOf("热门站点", "收藏夹", "地图选点"),
            onSelectionChanged = { index ->
                // The third tab opens the map picker; tapping the selected tab again clears the selection
                when (index) {
                    // Index 2 never reaches onSelectionChanged, so whichever tab was selected
                    // before stays selected while the map opens.
                    2 -> onMapClick()
                    else -> onSelectionChanged(if (selectedIndex == index) -1 else index)
                }
            }
        )
        if (selectedIndex == 0 || selectedIndex == 1) {
            when (state) {
                // Idle is drawn the same way as Loading, so a spinner shows even before any
                // request has started.
                RequestState.Idle, is RequestState.Loading -> {
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                is RequestState.Error -> {
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // The button only calls onRetry, so reloading the list and moving state
                        // away from Error are left to the caller.
                        OutlinedButton(onClick = onRetry) {
                            Text("${state.msg},点击重试")
                        }
                    }
                }

                is RequestState.Empty -> {
                    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        Text(state.msg)
                    }
                }

                is RequestState.Success -> {
                    LazyColumn(modifier = Modifier.fillMaxHeight()) {
                        // Rows are addressed by position with no key, so row i shows element i of
                        // state.data.
                        items(
                            count = state.data.size,
                            itemContent = {
                                StationItem(station = state.data[it], onStationClick = onStationClick)
                            })
                    }
                }
            }
        }
    }
}

@Composable
private fun StationItem(station: Station, onStationClick: ((Station) -> Unit) = {}) {
    // clickable comes after padding, so only the inner content responds to taps, not the 16 dp
    // side margins or the 12 dp vertical margins.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { onStationClick(station) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.custom_dynamic_map_station),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(station.stationName, fontSize = 16.sp, color = Color.Black)
    }
}

@Composable
private fun SingleChoiceSegmentedButton(
    modifier: Modifier = Modifier,
    selectedIndex: Int = -1,
    options: List<String> = emptyList(),
    onSelectionChanged: (Int) -> Unit = {}
) {
    SingleChoiceSegmentedButtonRow(modifier = modifier, space = 4.dp) {
        // An index outside options, such as -1, leaves every segment unselected. itemShape gives
        // rounded outer corners to index 0 and to the last index, so with three options the middle
        // segment gets no rounded outer corners.
        options.forEachIndexed { index, label ->
            SegmentedButton(
                selected = selectedIndex == index,
                onClick = { onSelectionChanged(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                border = SegmentedButtonDefaults.borderStroke(Color.White, width = 1.dp),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = MaterialTheme.colorScheme.primary,
                    activeContentColor = Color.White,
                    activeBorderColor = Color.Transparent,
                    inactiveBorderColor = Color.Transparent,
                    inactiveContentColor = Color.White,
                    inactiveContainerColor = MaterialTheme.colorScheme.primary
                ),
            ) {
                Text(label)
            }
        }
    }
}
