/*
 * Collects list positions and sets visibleLetter to the group that holds each position. Each group
 * takes one header slot plus one slot per station, in the sorted key order of the map.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vellarex.customize.bus.http.bean.Station
import kotlinx.coroutines.flow.FlowCollector
import java.util.SortedMap

internal class VisibleLetterUpdater(
    private val groupedContacts: State<SortedMap<String, List<Station>>>,
    private val visibleLetter: MutableState<String>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var index = 0
        groupedContacts.value.forEach { (letter, contacts) ->
            val nextIndex = index + contacts.size
            // Example: with sizes A=3 and B=2, A covers positions 0–3 and B covers 4–6, so
            // position 5 selects B. A position past the end leaves the letter unchanged.
            if (value <= index) {
                if (visibleLetter.value != letter) {
                    visibleLetter.value = letter
                }
                return
            } else if (value < nextIndex + 1) {
                if (visibleLetter.value != letter) {
                    visibleLetter.value = letter
                }
                return
            }
            index = nextIndex + 1
        }
    }
}
