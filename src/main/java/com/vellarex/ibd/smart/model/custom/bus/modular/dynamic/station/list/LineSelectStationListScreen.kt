/*
 * Renders a station picker for one bus line: a search bar, a segmented section selector and a
 * vertical timeline of the line's stations, all driven by flows exposed by the view model. User
 * actions become intents passed to `processIntent`. One filter intent fires when the screen is
 * first composed, and a section load fires whenever the selected segment changes. On a down line,
 * `upStationIndex` splits the timeline: rows after it get the active colours and accept taps,
 * while rows at or before it are greyed out and disabled. A static preview draws the same timeline
 * layout from hard-coded names.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.list

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components.SegmentedStationSelector
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components.StationSearchBar
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.sectionByIndex
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.sectionViewState

/**
 * Each `collectAsState` call recomposes the screen when its flow emits, so list, filter results
 * and section state stay in step with the view model without explicit callbacks.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun LineSelectStationListScreen(
    viewModel: LineSelectStationListViewModel,
    data: DynamicSelectSite,
    onSelectStation: (Station) -> Unit,
    onMapClick: () -> Unit
) {
    val selectStationState by viewModel.selectStationState.collectAsState()
    // `query` uses plain `remember`, so it starts empty again after the activity is recreated,
    // while `expanded` and `selectedIndex` use `rememberSaveable` and keep their values.
    var query by remember { mutableStateOf("") }
    var expanded by rememberSaveable { mutableStateOf(false) }
    val filteredStations by viewModel.filteredStations.collectAsState()
    val stationList by viewModel.stationList.collectAsState()
    val upStationIndex by viewModel.upStationIndex.collectAsState()

    // 进入页面时筛选站点
    LaunchedEffect(Unit) {
        // Keyed on `Unit`, this runs once per entry into composition and hands the view model the
        // full station list and the boarding station to classify.
        viewModel.processIntent(
            LineSelectStationListIntent.FilterStationType(data.stations, data.upStation)
        )
    }

    // -1 is the starting segment index, before the user picks any segment in the selector.
    var selectedIndex by rememberSaveable { mutableStateOf(-1) }
    // 加载站点列表
    LaunchedEffect(selectedIndex) {
        // Runs on first composition and again on every index change; when `sectionByIndex` yields
        // null for the index (possibly -1), no load intent is sent.
        sectionByIndex(selectedIndex)?.let { type ->
            viewModel.processIntent(LineSelectStationListIntent.LoadSection(type, data.upLineOrDown, data.lineUuid))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // Every keystroke both updates the local text and asks the view model to refilter, so
        // `filteredStations` follows the typed text; `onSearch` refilters with the submitted text.
        StationSearchBar(
            query = query,
            onQueryChange = { newQuery ->
                query = newQuery
                viewModel.processIntent(LineSelectStationListIntent.FilteredStations(newQuery))
            },
            onSearch = { searchQuery ->
                viewModel.processIntent(LineSelectStationListIntent.FilteredStations(searchQuery))
            },
            filteredStations = filteredStations,
            onStationSelect = { result ->
                onSelectStation(result)
            },
            expanded = expanded,
            onActiveChange = { expanded = it },
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.cutson_ic_search),
                    contentDescription = null,
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.cutson_ic_close_24),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The local query and expanded state are reset and the filter is cleared.
                        query = ""
                        // The empty query is sent to the view model as well, so the filtered
                        // results match the cleared field before the bar collapses.
                        viewModel.processIntent(LineSelectStationListIntent.FilteredStations(""))
                        expanded = false
                    }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Recomputed on each recomposition from the current index and the latest
        // `selectStationState`, so the selector shows loading, error or content for whichever
        // segment is active.
        val sectionState = sectionViewState(selectedIndex, selectStationState)
        SegmentedStationSelector(
            modifier = Modifier,
            selectedIndex = selectedIndex,
            sectionState = sectionState,
            onSelect = { selectedIndex = it },
            onRetry = {
                sectionByIndex(selectedIndex)?.let {
                    // Same load as the `selectedIndex` effect, except for the trailing `true`
                    // argument; it is only sent when the current index maps to a section.
                    viewModel.processIntent(
                        LineSelectStationListIntent.LoadSection(it, data.upLineOrDown, data.lineUuid, true)
                    )
                }
            },
            onMapClick = onMapClick,
            onStationSelect = { onSelectStation(it) }
        )

        Spacer(modifier = Modifier.height(32.dp))

        // 站点 items
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(horizontal = 24.dp, vertical = 8.dp)) {
            // Each row is a `BoxWithConstraints` so the connector lines below can be sized from
            // the row's measured `maxWidth` and `maxHeight`; row height is kept between 32 and 40
            // dp.
            itemsIndexed(stationList) { indexStation, item ->
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(32.dp, 40.dp)
                ) {
                    /*
                     * 站点样式
                     * */
                    // 小圆圈
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(55.dp)
                            .align(Alignment.CenterStart)
                    ) {
                        // The dot colour depends on the row's position in the line and, for down
                        // lines, on where it falls relative to `upStationIndex`; see
                        // `getStationIndicatorColor`.
                        val color = getStationIndicatorColor(
                            index = indexStation,
                            stationCount = stationList.size,
                            isDownStation = data.upLineOrDown == UpLineOrDownLineEnum.DOWN_LINE,
                            upStationIndex = upStationIndex
                        )
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .background(
                                    color = color,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .align(Alignment.Center)
                        )
                    }
                    // 判断是站点还是道岔
                    if (item.switchOrStation == 0) {
                        // When `nowStation` is null the right-hand side is null, so a row is
                        // highlighted only if its uuid equals the current station's.
                        val isCurrentStation = item.stationUuid == data.nowStation?.currentStation
                        // Providing `LocalContentColor` colours the `Text` below, which sets no
                        // colour of its own, red for the current station.
                        CompositionLocalProvider(LocalContentColor provides (if (isCurrentStation) Color.Red else MaterialTheme.colorScheme.onSurface)) {
                            // The name carries the tap target; whether the tap is enabled comes
                            // from `isStationClickable`, so on a down line names at or before the
                            // boarding index ignore taps.
                            Text(
                                text = item.stationName,
                                Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 40.dp)
                                    .clickable(
                                        enabled = isStationClickable(
                                            isDownStation = data.upLineOrDown == UpLineOrDownLineEnum.DOWN_LINE,
                                            index = indexStation,
                                            indexStation = upStationIndex
                                        )
                                    ) {
                                        onSelectStation.invoke(item)
                                    },
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    } else {
                        // Rows whose `switchOrStation` is not 0 show a fixed label and have no
                        // click handler, so they can never be selected.
                        CompositionLocalProvider(LocalContentColor provides (MaterialTheme.colorScheme.onSurface)) {
                            Text(
                                "道岔",
                                Modifier.align(Alignment.CenterStart)
                                    .padding(start = 40.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }

                    /*
                    * 顶部线
                    * */
                    if (indexStation != 0) {
                        // A divider rotated 90 degrees serves as the connector segment; its
                        // required width is the row height plus 8 dp so consecutive rows' segments
                        // meet. The first row gets no upper segment. On a down line with
                        // `upStationIndex` 3, row 5 is primary and row 2 light grey.
                        HorizontalDivider(
                            Modifier
                                .rotate(90f)
                                .offset(x = (-maxWidth * 0.5f))
                                .align(Alignment.Center)
                                .requiredWidth(maxHeight * 1f + 8.dp),
                            color = if (data.upLineOrDown == UpLineOrDownLineEnum.DOWN_LINE) {
                                // This test is the same as the middle-row dot rule, so a row's dot
                                // and both of its segments switch colour together.
                                if (upStationIndex < indexStation) MaterialTheme.colorScheme.primary else Color.LightGray
                            } else {
                                MaterialTheme.colorScheme.primary
                            }
                        )
                    }

                    /*
                    * 底部线
                    * */
                    if (indexStation != stationList.lastIndex) {
                        // The last row gets no lower segment, so the timeline ends at the final
                        // dot; the colour follows the same rule as the upper segment.
                        HorizontalDivider(
                            Modifier
                                .rotate(90f)
                                .offset(x = (-maxWidth * 0.5f))
                                .align(Alignment.Center)
                                .requiredWidth(maxHeight * 1f + 8.dp),
                            color = if (data.upLineOrDown == UpLineOrDownLineEnum.DOWN_LINE) {
                                if (upStationIndex < indexStation) MaterialTheme.colorScheme.primary else Color.LightGray
                            } else {
                                MaterialTheme.colorScheme.primary
                            }
                        )
                    }
                }
            }
        }
    }
}

// region 预览站点列表
@SnapShotPreview
@Composable
fun LineSelectStationListScreenPreview() {
    // The preview shows only the static timeline and needs no view model or line data.
    StationListScreen()
}

/**
 * Uses the same row layout as the real list, with hard-coded names and a fixed current index
 * instead of view-model state.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun StationListScreen() {
    // 模拟站点数据
    val stations = listOf("第1站", "第2站", "第3站", "第4站", "第5站", "第6站", "第7站", "第8站", "第9站", "第10站", "第11站", "第12站")

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(stations) { index, station ->
            val currentStationIndex = 6 // 当前站点索引
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(32.dp, 40.dp)
            ) {
                // 小圆圈
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(55.dp)
                        .align(Alignment.CenterStart)
                ) {
                    // 站点圆点
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .background(
                                color = when (index) {
                                    // `when` takes the first matching branch, so the last row is
                                    // red even if it were also the current index.
                                    stations.size - 1 -> Color.Red
                                    currentStationIndex -> Color(0xff1e88e5)
                                    else -> Color(0xffbbdefb)
                                },
                                shape = RoundedCornerShape(8.dp)
                            )
                            .align(Alignment.Center)
                    )
                }
                // Here the label is shifted with `offset` rather than the `padding` used in the
                // real list.
                Text(
                    text = station,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(40.dp),
                    color = if (index == currentStationIndex) Color.Red else Color.Black,
                    fontSize = 18.sp
                )

                // 顶部线
                if (station != "第1站") Divider(
                    Modifier
                        .rotate(90f)
                        .offset((-maxWidth * 0.5f))
                        .align(Alignment.Center)
                        .requiredWidth(maxHeight * 1f + 8.dp),
                    color = when (index) {
                        // The last and current rows get the light blue upper segment; all other
                        // rows get light grey.
                        stations.size - 1 -> Color(0xffbbdefb)
                        currentStationIndex -> Color(0xffbbdefb)
                        else -> Color.LightGray
                    }
                )
                // 底部线
                if (station != stations.lastOrNull()) {
                    // The last row is detected by comparing names with `lastOrNull()`, so any row
                    // whose name equals the last name also loses its lower segment.
                    Divider(
                        Modifier
                            .rotate(90f)
                            .offset((-maxWidth * 0.5f))
                            .align(Alignment.Center)
                            .requiredWidth(maxHeight * 1f + 8.dp),
                        color = when {
                            index == stations.size - 1 -> Color(0xffbbdefb)
                            index == currentStationIndex -> Color(0xffbbdefb)
                            else -> Color.LightGray
                        }
                    )
                }
            }
        }
    }
}
// endregion
private fun isStationClickable(
    isDownStation: Boolean,
    index: Int,
    indexStation: Int
): Boolean {
    // On a down line only rows after the boarding index accept taps: with `indexStation` 2, index
    // 2 is disabled and index 3 is enabled; a negative `indexStation` enables every row. Up lines
    // allow every row.
    return if (isDownStation) {
        indexStation < index
    } else {
        true
    }
}

@Composable
private fun getStationIndicatorColor(
    index: Int,
    stationCount: Int,
    isDownStation: Boolean,
    upStationIndex: Int
): Color {
    // Branches are tried in order, so with `stationCount` 1 the only row matches 0 and gets the
    // start colour, not red. With 5 stations on an up line, row 0 is green, row 4 red and the rest
    // primary. On a down line with `upStationIndex` 2, rows 0–2 are grey, row 3 is primary and row
    // 4 is red.
    return when (index) {
        0 -> if (isDownStation) Color.LightGray else Color(0xff1db985)
        stationCount - 1 -> if (isDownStation) {
            if (upStationIndex < index) Color.Red else Color.LightGray
        } else {
            Color.Red
        }

        else -> if (isDownStation) {
            if (upStationIndex < index) MaterialTheme.colorScheme.primary else Color.LightGray
        } else {
            MaterialTheme.colorScheme.primary
        }
    }
}
