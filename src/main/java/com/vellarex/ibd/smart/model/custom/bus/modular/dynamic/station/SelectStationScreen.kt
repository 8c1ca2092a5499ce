/*
 * Compose screen for choosing a bus station from a list grouped by letter, with a search bar and a
 * segmented section selector above it. SelectStationScreen asks the view model for stations once,
 * then collects its flows for the grouped list, side letters, search results and section state. A
 * side index bar turns a touch position into a letter with calculateIndex, and scrollToLetter
 * turns that letter into a list position. A snapshot collector does the reverse, finding the
 * letter of the first visible row. Both rely on the list being laid out as one header item
 * followed by that group's stations, in key order. A letter picked on the bar (selectedLetter)
 * takes priority over the scroll-derived letter (visibleLetter), and is cleared when scrolling
 * stops or the gesture ends.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components.SegmentedStationSelector
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.components.StationSearchBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.SortedMap

/**
 * The date argument is sent whole with the initial station request, and its upLineOrDown and
 * lineUuid fields go with every section load.
 */
@Composable
fun SelectStationScreen(
    viewModel: SelectStationViewModel,
    date: DynamicSelectSite,
    clickable: (Station) -> Unit,
    onClear: () -> Unit = {},
) {
    // The map is passed to scrollToLetter as a SortedMap, so iterating its keys always gives the
    // same order as the headers drawn in the list.
    val groupedContacts = viewModel.stationList.collectAsState()
    val sideLetters = viewModel.sideLetters.collectAsState()
    // Holds the letter under the user's finger while they touch the side bar. It is null
    // otherwise, apart from the initial preselection below.
    val selectedLetter = remember { mutableStateOf<String?>(null) }
    val isLetterIndicatorVisible = remember { mutableStateOf(false) }
    // Holds the group whose header or stations sit at the top of the list; it is updated only by
    // the scroll collector.
    val visibleLetter = remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    val searchQuery = remember { mutableStateOf("") }
    val searchedContacts = viewModel.filteredStations.collectAsState()
    val selectStationState by viewModel.selectStationState.collectAsState()
    val isSearchExpanded = rememberSaveable { mutableStateOf(false) }
    // Starts at -1 before any segment is picked, and is saved across recreation so the chosen
    // segment survives.
    var selectedIndex by rememberSaveable { mutableStateOf(-1) }
    val hapticFeedback = LocalHapticFeedback.current

    // The Unit key makes this request run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.processIntent(SelectStationIntent.GetStationList(date))
    }
    // Preselects the first group once data arrives. The null check stops a later list update from
    // overwriting a letter the user is touching.
    LaunchedEffect(groupedContacts.value) {
        if (groupedContacts.value.isNotEmpty() && selectedLetter.value == null) {
            selectedLetter.value = groupedContacts.value.keys.first()
        }
    }
    // Fires on every change to a non-null letter, so dragging across the bar gives one haptic tick
    // per new letter.
    LaunchedEffect(selectedLetter.value) {
        if (selectedLetter.value != null) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }

    // Runs on first composition and again on each segment change. A null from sectionByIndex means
    // nothing is loaded.
    LaunchedEffect(key1 = selectedIndex) {
        val intentType = sectionByIndex(selectedIndex)
        if (intentType != null) {
            viewModel.processIntent(
                intent = SelectStationIntent.LoadSection(
                    intentType,
                    date.upLineOrDown,
                    date.lineUuid
                )
            )
        }
    }

    // snapshotFlow emits only when the value changes, so this runs at the end of each scroll,
    // including the animated scroll started from the side bar. The bar then falls back to showing
    // visibleLetter.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling && selectedLetter.value != null) {
                selectedLetter.value = null
            }
        }
    }
    // This recomputes only when the first visible index changes, reading the map as it is at that
    // moment.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { firstVisibleItemIndex ->
            if (groupedContacts.value.isNotEmpty()) {
                // Each group occupies one header item plus its stations
                var itemIndex = 0
                var firstDisplayedLetter: String? = null
                for ((letter, contactsInGroup) in groupedContacts.value) {
                    // Worked example with group A holding 2 stations and B holding 3. Index 2 is
                    // below the running end 3, so it maps to A. Index 3 fails against 3 but is
                    // below 7, so it maps to B.
                    itemIndex += 1 + contactsInGroup.size
                    if (firstVisibleItemIndex < itemIndex) {
                        firstDisplayedLetter = letter
                        break
                    }
                }
                if (firstDisplayedLetter != null && firstDisplayedLetter != visibleLetter.value) {
                    visibleLetter.value = firstDisplayedLetter
                }
            }
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Each keystroke both stores the text locally and re-filters in the view model, and
        // submitting sends the same filter again.
        StationSearchBar(
            query = searchQuery.value,
            onQueryChange = {
                searchQuery.value = it
                viewModel.processIntent(intent = SelectStationIntent.FilteredStations(it))
            },
            onSearch = {
                viewModel.processIntent(intent = SelectStationIntent.FilteredStations(it))
            },
            searchResults = searchedContacts.value,
            onResultClick = {
                clickable(it)
            },
            expanded = isSearchExpanded.value,
            onExpandedChange = {
                isSearchExpanded.value = it
            },
            placeholder = {},
            leadingIcon = {
                Crossfade(isSearchExpanded.value,
                    animationSpec = tween(300)
                ) {}
            },
            trailingIcon = {
                Crossfade(searchQuery.value.isNotEmpty(),
                    animationSpec = tween(300)
                ) {}
            }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The segment's display state is derived on each recomposition from the chosen index and
        // the view model's state.
        SegmentedStationSelector(
            modifier = Modifier,
            selectedIndex = selectedIndex,
            sectionState = sectionViewState(selectedIndex, selectStationState),
            onSelectedIndexChange = { index ->
                selectedIndex = index
            },
            onSectionClick = {
                val intentType = sectionByIndex(selectedIndex)
                if (intentType != null) {
                    // A click on the section reloads it with an extra true argument that the
                    // selection-change load does not pass.
                    viewModel.processIntent(
                        intent = SelectStationIntent.LoadSection(
                            intentType,
                            date.upLineOrDown,
                            date.lineUuid,
                            true
                        )
                    )
                }
            },
            onClear = onClear,
            onStationClick = { clickable(it) }
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The side bar and letter indicator are drawn over the list, so they stay fixed while it
        // scrolls.
        Box(modifier = Modifier.fillMaxSize()) {
            // This header-then-stations order is what the index arithmetic in the scroll collector
            // and in scrollToLetter assumes.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                groupedContacts.value.forEach { (letter, contactsInGroup) ->
                    item { AlphabetHeader(letter) }
                    items(contactsInGroup) {
                        StationItem(it, clickable)
                    }
                }
            }
            // The side bar gets its own remembered scope, separate from the one used for list
            // scrolling and clearing the selection.
            AlphabetSideBar(
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
                letters = sideLetters.value,
                selected = selectedLetter.value ?: visibleLetter.value,
                onLetterSelected = { letter ->
                    selectedLetter.value = letter
                    if (!isLetterIndicatorVisible.value) isLetterIndicatorVisible.value = true
                    scrollToLetter(letter, groupedContacts.value, listState, coroutineScope)
                },
                onSelectionEnd = {
                    isLetterIndicatorVisible.value = false
                    coroutineScope.launch { selectedLetter.value = null }
                },
                scope = rememberCoroutineScope()
            )
            // The enlarged letter shows only while a bar gesture is active and a letter has been
            // chosen.
            if (isLetterIndicatorVisible.value) {
                selectedLetter.value?.let {
                    LetterIndicator(modifier = Modifier.align(Alignment.Center), letter = it)
                }
            }
        }
    }
}

@Composable
fun AlphabetHeader(letter: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFEEEEEE))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = letter,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF666666)
        )
    }
}

@Composable
fun StationItem(contact: Station, onClick: (Station) -> Unit = {}) {
    // The whole row is the click target, and the icon has no content description, so it is treated
    // as decorative.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { onClick(contact) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.custom_dynamic_map_station), contentDescription = null)
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = contact.stationName,
            fontSize = 16.sp,
            color = Color.Black
        )
    }
}

/**
 * Two pointer detectors share the surface: taps pick a letter and end the selection at once, while
 * drags pick continuously and end on release or cancel. Both are keyed on letters, so they restart
 * when the letter list changes.
 */
@Composable
private fun AlphabetSideBar(
    modifier: Modifier = Modifier,
    letters: List<String>,
    selected: String?,
    scope: CoroutineScope,
    onLetterSelected: (String) -> Unit,
    onSelectionEnd: () -> Unit
) {
    // Height of one letter row, captured from the first Text measured with a positive size.
    val componentHeight = remember { mutableFloatStateOf(0f) }
    // Measured height of the letter column, used to locate where the centred letters begin.
    val containerSize = remember { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier
            .pointerInput(letters) {
                detectTapGestures(
                    onTap = { offset ->
                        if (letters.isNotEmpty()) {
                            // Pointer y is relative to the padded Box, while the column starts
                            // 16dp lower, so the padding is subtracted first. The letter list is
                            // non-empty here, which calculateIndex requires.
                            onLetterSelected(
                                letters[calculateIndex(offset.y - 16.dp.toPx(), letters, containerSize.floatValue, componentHeight.floatValue)]
                            )
                        }
                        scope.launch { onSelectionEnd() }
                    }
                )
            }
            .pointerInput(letters) {
                // Drag detection begins only after touch slop, so short touches fall to the tap
                // detector.
                detectVerticalDragGestures(
                    onDragEnd = { onSelectionEnd() },
                    onDragCancel = { onSelectionEnd() }
                ) { change, _ ->
                    if (letters.isNotEmpty()) {
                        onLetterSelected(
                            letters[calculateIndex(change.position.y - 16.dp.toPx(), letters, containerSize.floatValue, componentHeight.floatValue)]
                        )
                    }
                }
            }
            .background(Color.White, shape = RoundedCornerShape(24.dp))
            .border(1.dp, Color.LightGray, RoundedCornerShape(24.dp))
            .padding(vertical = 16.dp, horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.onSizeChanged { size ->
                containerSize.floatValue = size.height.toFloat()
            }
        ) {
            letters.forEach { letter ->
                val isSelected = selected == letter
                Text(
                    text = letter,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (isSelected) Color.White else MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .onSizeChanged { size ->
                            if (componentHeight.floatValue <= 0f) {
                                // Only the first positive height is kept, on the assumption that
                                // every letter row is equally tall.
                                componentHeight.floatValue = size.height.toFloat()
                            }
                        }
                        .then(
                            if (isSelected) {
                                Modifier.background(
                                    MaterialTheme.colorScheme.primary,
                                    shape = CircleShape
                                )
                            } else Modifier
                        )
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                )
            }
        }
    }
}

// Maps a y position to a letter index, with the letters centred vertically in the column
fun calculateIndex(y: Float, letters: List<String>, columnHeight: Float, itemHeight: Float): Int {
    // Example: 5 letters of height 40 in a column of 300 give a total of 200 and a startY of 50. A
    // y of 85 gives 35/40, or 0.875, which truncates to index 0. Negative results truncate toward
    // zero and are then clamped.
    val totalHeight = letters.size * itemHeight
    val startY = (columnHeight / 2) - (totalHeight / 2)
    val relativeY = y - startY
    // While itemHeight is still 0, the division gives infinity or NaN. toInt turns these into
    // extreme values or 0, and the clamp below maps those to the first or last letter.
    val index = (relativeY / itemHeight).toInt()
    // Given an empty list, coerceIn would have an upper bound of -1 and throw, so callers must
    // check for at least one letter first.
    return index.coerceIn(0, letters.size - 1)
}

@Composable
private fun LetterIndicator(modifier: Modifier, letter: String) {
    // Fixed 80dp translucent black square that shows the current letter large in the middle of the
    // list area.
    Box(
        modifier = modifier
            .size(80.dp)
            .background(Color.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(text = letter, fontSize = 32.sp, fontWeight = FontWeight.Bold, color = Color.White)
    }
}

/**
 * Does nothing if the letter is not a key in the map, since the loop then ends without scrolling.
 */
private fun scrollToLetter(
    letter: String,
    groupedContacts: SortedMap<String, List<Station>>,
    listState: LazyListState,
    coroutineScope: CoroutineScope
) {
    coroutineScope.launch {
        var itemIndex = 0
        // Example: with groups A of 2 and B of 3, C's header sits at index (1+2)+(1+3), which is
        // 7.
        for ((char, contactsInGroup) in groupedContacts) {
            if (char == letter) {
                listState.animateScrollToItem(itemIndex)
                break
            }
            itemIndex += 1 + contactsInGroup.size
        }
    }
}
