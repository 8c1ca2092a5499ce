/*
 * Chooses the search control from the expanded flag. When collapsed, it shows a plain search icon
 * with no click handling. When expanded, it shows a button that clears the query and collapses the
 * search.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun SearchToggleAction(
    expanded: Boolean,
    expandedState: MutableState<Boolean>,
    query: MutableState<String>
) {
    if (expanded) {
        // Clearing the query along with collapsing means the search field is empty when it is
        // opened again.
        IconButton(
            onClick = {
                query.value = ""
                expandedState.value = false
            },
            content = selectStationScreenIconButtonContent
        )
    } else {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
    }
}
