package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.base.RequestState

/**
 * 选站页的分区选择（热门站点、收藏夹、地图选点）按分区的叫法：sectionState 为所选分区的加载状态，
 * onSectionClick 为重新加载，onClear 为“地图选点”（参数顺序与上面那个不同，两者才能并存）
 */
@Composable
fun SegmentedStationSelector(
    sectionState: RequestState<List<Station>>,
    modifier: Modifier = Modifier,
    selectedIndex: Int = -1,
    onSelectedIndexChange: (Int) -> Unit,
    onSectionClick: () -> Unit,
    onClear: () -> Unit,
    onStationClick: (Station) -> Unit,
) = SegmentedStationSelector(
    modifier = modifier,
    selectedIndex = selectedIndex,
    state = sectionState,
    onSelectionChanged = onSelectedIndexChange,
    onRetry = onSectionClick,
    onMapClick = onClear,
    onStationClick = onStationClick
)

/** 线路站点列表页的叫法：onSelect 选分区，onStationSelect 选站（参数顺序又与上面两个不同，三者才能并存） */
@Composable
fun SegmentedStationSelector(
    modifier: Modifier = Modifier,
    sectionState: RequestState<List<Station>>,
    selectedIndex: Int = -1,
    onSelect: (Int) -> Unit,
    onRetry: () -> Unit,
    onMapClick: () -> Unit,
    onStationSelect: (Station) -> Unit,
) = SegmentedStationSelector(
    modifier = modifier,
    selectedIndex = selectedIndex,
    state = sectionState,
    onSelectionChanged = onSelect,
    onRetry = onRetry,
    onMapClick = onMapClick,
    onStationClick = onStationSelect
)
