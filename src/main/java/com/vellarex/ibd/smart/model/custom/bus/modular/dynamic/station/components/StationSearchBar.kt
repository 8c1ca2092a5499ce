/*
 * Shows a text field for station queries with a result list under it; the list is composed only
 * while expanded, and focus drives the expanded flag. The caller owns query, results and expanded,
 * and every change is reported back through the callbacks. The field therefore shows nothing new
 * until the caller updates its state. The second overload maps the line-list naming onto the first
 * and passes an empty placeholder.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.vellarex.customize.bus.http.bean.Station

/**
 * 站点搜索框：输入即筛选；展开时（输入框获得焦点）在下方列出匹配的站点，点一个即选中
 */
@Composable
fun StationSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    searchResults: List<Station>,
    onResultClick: (Station) -> Unit,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    placeholder: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Focus changes call onExpandedChange only when they differ from expanded, so gaining
        // focus expands and losing it collapses without repeated calls for the same value; the
        // keyboard's search action sends the current query to onSearch.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused != expanded) onExpandedChange(it.isFocused) },
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(query) })
        )
        // While collapsed the results are not composed at all, so a long searchResults list costs
        // nothing until the field is focused.
        if (expanded) {
            LazyColumn {
                items(searchResults) {
                    // clickable comes before padding, so the whole padded row takes the tap, not
                    // just the text.
                    Text(it.stationName, Modifier.fillMaxWidth().clickable { onResultClick(it) }.padding(12.dp))
                }
            }
        }
    }
}

/** 线路站点列表页的叫法：filteredStations / onStationSelect / onActiveChange，无占位文字 */
@Composable
fun StationSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    filteredStations: List<Station>,
    onStationSelect: (Station) -> Unit,
    expanded: Boolean,
    onActiveChange: (Boolean) -> Unit,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
) = StationSearchBar(
    query, onQueryChange, onSearch, filteredStations, onStationSelect, expanded, onActiveChange,
    placeholder = {}, leadingIcon = leadingIcon, trailingIcon = trailingIcon
)
