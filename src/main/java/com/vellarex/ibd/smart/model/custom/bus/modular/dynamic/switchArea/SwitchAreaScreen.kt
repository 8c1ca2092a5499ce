/*
 * Shows a map of operating areas or directions above a scrolling picker, and hands the chosen
 * AreaOption back through selectStationCallback when the button is pressed. The view model is
 * asked to load data for pageName, and its data and loadState flows drive everything else. One
 * shared selected value links the chips, the map highlight and the confirm action. Whenever the
 * map, the data or the selection changes, every shape is redrawn and the selected one is
 * recoloured and framed by the camera. The overlay caches are rebuilt on each redraw so that the
 * highlight step can restyle shapes that were already added.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.map.model.utils.moveCameraLatLngBounds
import com.vellarex.ibd.model.common.data.container.UiStateContent
import com.vellarex.ibd.model.common.data.map.AMapComponent

@Composable
fun SwitchAreaScreen(
    viewModel: SwitchAreaViewModel,
    pageName:String,
    lineUuid: String? = null, // 初始选中的线路
    selectStationCallback: (AreaOption) -> Unit,
) {

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load runs once when the screen enters composition; a later change
        // of pageName does not restart it.
        viewModel.processIntent(SwitchAreaIntent.GetOperationArea(pageName))
    }

    val loadState by viewModel.loadState.collectAsState()
    val data by viewModel.data.collectAsState()
    // Holds one number that the initial pick, the map highlight and the confirm action read as a
    // position in mapItems, while the chips compare it with each option's index field; null means
    // nothing is chosen.
    val selected: MutableState<Int?> = remember { mutableStateOf(null) }
    // Stays null until the map component reports ready, and the rendering effect does nothing
    // until then.
    val cacheMap: MutableState<AMap?> = remember { mutableStateOf(null) }
    val context = LocalContext.current
    // Plain maps rather than Compose state, so filling them never triggers recomposition; each key
    // holds a list because one direction can have several shapes.
    val polylineCache = remember { mutableMapOf<Int, MutableList<Polyline>>() }
    val polygonCache  = remember { mutableMapOf<Int, MutableList<Polygon>>()}

    // ===== 初始选中当前线路 =====
    LaunchedEffect(data, lineUuid) {

        // Reruns when either data or lineUuid changes.
        val mapItems = data.mapItems

        if (mapItems.isEmpty()) {
            // With no items, the selection is cleared, so there is no highlight and the confirm
            // button does nothing.
            selected.value = null
            return@LaunchedEffect
        }

        // 如果已有选中，不自动覆盖
        if (selected.value != null && selected.value in mapItems.indices) {
            // A pick that is still in range survives a data reload; for example, 3 stays with five
            // items, but with two items the code falls through and picks again.
            return@LaunchedEffect
        }

        // Picks the first item with a line whose lineUuid matches, or else 0; if lineUuid "L2"
        // sits in mapItems[1], the result is 1, and a null or unmatched lineUuid gives -1, which
        // becomes 0.
        selected.value = mapItems
            .indexOfFirst { direction ->
                lineUuid != null && direction.lines.any { it.lineUuid == lineUuid }
            }
            .takeIf { it >= 0 }
            ?: 0
    }

    // ===== 地图渲染 =====
    LaunchedEffect(cacheMap.value, data, selected.value) {

        // The map arrives asynchronously through onMapReady, and the effect restarts once cacheMap
        // changes.
        val map = cacheMap.value ?: return@LaunchedEffect
        val mapItems = data.mapItems

        // 清空旧数据
        map.clear()
        // The caches are emptied along with the map's overlays, because their entries would point
        // at removed shapes; they are refilled below, keyed by direction.index.
        polylineCache.clear()
        polygonCache.clear()

        // 绘制所有图形
        mapItems.forEach { direction ->
            direction.shapes.forEach { shapeLatLngs ->

                if (direction.isArea) {

                    // Area items are drawn as closed polygons with a stroke and a translucent fill
                    // of the base colour.
                    val polygon = map.addPolygon(
                        PolygonOptions()
                            .addAll(shapeLatLngs)
                            .strokeWidth(8f)
                            .strokeColor(AndroidColor.parseColor("#52C2EA"))
                            .fillColor(AndroidColor.parseColor("#2052C2EA"))
                    )

                    polygonCache
                        .getOrPut(direction.index) { mutableListOf() }
                        .add(polygon)

                } else {

                    // Non-area items are drawn as polylines with zIndex 2, so they draw above
                    // overlays that have a lower zIndex.
                    val polyline = map.addPolyline(
                        PolylineOptions()
                            .addAll(shapeLatLngs)
                            .width(8f)
                            .color(AndroidColor.parseColor("#52C2EA"))
                            .zIndex(2f)
                    )

                    polylineCache
                        .getOrPut(direction.index) { mutableListOf() }
                        .add(polyline)
                }
            }
        }

        // ===== 选中高亮 =====
        val selectedDirection = selected.value?.let {
            // getOrNull guards against a selection that no longer fits the current data.
            mapItems.getOrNull(it)
        }

        if (selectedDirection != null) {

            // 更新样式
            polylineCache[selectedDirection.index]?.forEach {
                // The highlight recolours the overlays that were just added instead of drawing
                // them again, and it finds them through the cache entry for this item's index.
                it.setColor(AndroidColor.parseColor("#FF5722"))
            }

            polygonCache[selectedDirection.index]?.forEach {
                // Only the polygon stroke changes, and the fill keeps the base colour.
                it.setStrokeColor(AndroidColor.parseColor("#FF5722"))
            }

            // ===== 镜头移动 =====
            val allPoints = selectedDirection.shapes.flatten()

            // Frames the camera on every point of every shape of the selected item, with a padding
            // of dp2px(context, 100f) truncated to an Int.
            moveCameraLatLngBounds(
                map,
                allPoints,
                dp2px(context, 100f).toInt()
            )
        }
    }


    // Which content appears is decided by loadState.
    UiStateContent(loadState, onRetry = {  }) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // ===== 地图区域 =====
            val center = remember(data) {
                // Uses the first point of the first shape of the first item, and is null when any
                // of these is empty.
                data.mapItems.firstOrNull()?.shapes?.firstOrNull()?.firstOrNull()
            }

            val mapOptions = remember(center) {
                {
                    // Remembered on center, so a new factory lambda is only built when the first
                    // point changes; with a point, the camera starts there at zoom 12 with no tilt
                    // or bearing.
                    if (center != null) {
                        AMapOptions().camera(
                            CameraPosition(center, 12f, 0f, 0f)
                        )
                    } else {
                        AMapOptions()
                    }
                }
            }

            // Takes the top 52% of the Box, and the 50% sheet drawn after it sits on top, so the
            // lowest 2% of the map lies under the sheet's rounded corners.
            AMapComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.52f)
                    .align(Alignment.TopCenter),
                mapOptionsFactory = mapOptions,
                onMapReady = remember { { cacheMap.value = it } }
            )

            // ===== 底部滚动区域 =====
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)
                    .verticalScroll(rememberScrollState())
            ) {

                // 内容区
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f) // 占满可用空间
                ) {
                    /**********  标题区 ************/
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Group mode talks about directions and the other mode about areas; the
                        // count comes from data.totalCount, not from counting the lists shown.
                        Text(
                            text = if (data.isGroupMode) "选择运营方向"else "选择运营区",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Text(
                            text = if (data.isGroupMode) "共${data.totalCount}个运营方向"else"共${data.totalCount}个运营区",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(Modifier.height(8.dp))


                    /**********  内容区 ************/
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {

                        // ===== 运营方向 =====
                        if (data.isGroupMode) {
                            // Group mode shows only directions, without a section title.
                            AreaContent(
                                title = null,
                                list = data.directions,
                                selectedIndex = selected.value,
                                onSelect = {
                                    selected.value = it
                                }
                            )
                        } else {

                            // ===== 线路 =====
                            if (data.lineOptions.isNotEmpty()) {
                                // Outside group mode, lines and areas are separate titled sections
                                // that share the same selected value, and each section is hidden
                                // when its list is empty.
                                AreaContent(
                                    title = "线路选择",
                                    list = data.lineOptions,
                                    selectedIndex = selected.value,
                                    onSelect = {
                                        selected.value = it
                                    }
                                )
                            }

                            // ===== 区域 =====
                            if (data.areaOptions.isNotEmpty()) {
                                AreaContent(
                                    title = "区域选择",
                                    list = data.areaOptions,
                                    selectedIndex = selected.value,
                                    onSelect = {
                                        selected.value = it
                                    }
                                )
                            }
                        }
                    }
                }
                // 👇 底部按钮
                val confirmAction = remember(
                    data,
                    selectStationCallback
                ) {
                    {
                        // Reads selected.value when clicked rather than when remembered, so the
                        // selection does not need to be a remember key; nothing happens if it is
                        // null or out of range.
                        val mapItems = data.mapItems
                        selected.value?.let { index ->
                            mapItems.getOrNull(index)?.let { previewData ->
                                selectStationCallback(previewData)
                            }
                        }
                    }
                }

                Button(
                    onClick = { confirmAction() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    // The button label comes from SwitchAreaConfirmButtonContent.
                    SwitchAreaConfirmButtonContent()
                }
            }
        }
    }

}
/** ================= 子组件区 ================= **/
@Composable
private fun AreaContent(
    title: String?,
    list: List<AreaOption>,
    selectedIndex: Int?,
    onSelect: (Int) -> Unit
) {
    // Lays out the options two per row; with five options, i takes the values 0, 2 and 4, and the
    // last row holds option 4 plus a spacer.
    Column(modifier = Modifier.fillMaxWidth()) {
        // 标题
        title?.let {
            Text(
                text = it,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // ===== 两两一组 =====
        for (i in list.indices step 2) {
            // Both cells use weight 1, so each chip gets half the row less the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // ✅ 第一个
                AreaItem(
                    option = list[i],
                    selected = selectedIndex == list[i].index,
                    modifier = Modifier.weight(1f),
                    onSelect = onSelect
                )

                // ✅ 第二个（可能不存在）
                if (i + 1 < list.size) {
                    // A second chip is drawn only if one exists, and otherwise a weighted Spacer
                    // keeps the single chip at half width.
                    AreaItem(
                        option = list[i + 1],
                        selected = selectedIndex == list[i + 1].index,
                        modifier = Modifier.weight(1f),
                        onSelect = onSelect
                    )
                } else {
                    // ✅ 占位，保证布局稳定
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun AreaItem(
    option: AreaOption,
    selected: Boolean,
    modifier: Modifier,
    onSelect: (Int) -> Unit
) {
    // Unselected chips use a 10% alpha tint of the theme primary with black text, and selected
    // chips use solid primary with white text.
    val primary = MaterialTheme.colorScheme.primary

    val chipColors = FilterChipDefaults.filterChipColors(
        containerColor = primary.copy(alpha = 0.1f),
        labelColor = Color.Black,
        selectedContainerColor = primary,
        selectedLabelColor = Color.White
    )

    // The unselected border is transparent, and the selected border keeps the FilterChipDefaults
    // value.
    val chipBorder = FilterChipDefaults.filterChipBorder(
        enabled = true,
        selected = selected,
        borderColor = Color.Transparent // 没选中→透明
    )

    // A click reports option.index, not the chip's position in the list.
    FilterChip(
        selected = selected,
        onClick = { onSelect(option.index) },
        label = {
            Text(
                text = option.label,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        },
        modifier = modifier,
        colors = chipColors,
        border = chipBorder
    )
}

@Preview(showBackground = true)
@Composable
fun SwitchAreaScreenPreview() {
}

@Preview
@Composable
fun AreaContentPreview() {
}
