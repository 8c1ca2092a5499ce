/*
 * Builds a pointer-input block for the alphabet side bar. The drag start and each drag move turn
 * the pointer's vertical offset into an index with calculateIndex, then report the letter at that
 * index. Drag end calls onSelectionEnd.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal fun alphabetSideBarDragHandler(
    letters: List<String>,
    onLetterSelected: (String) -> Unit,
    columnHeight: MutableFloatState,
    itemHeight: MutableFloatState,
    onSelectionEnd: () -> Unit
): suspend PointerInputScope.() -> Unit {
    // Both heights are read from their float states at each event, so later layout measurements
    // take effect during a drag. The index must fall within letters, or the list lookup throws.
    return {
        detectDragGestures(
            onDragStart = { offset ->
                onLetterSelected(
                    letters[calculateIndex(
                        offset.y, letters,
                        columnHeight.floatValue,
                        itemHeight.floatValue
                    )]
                )
            },
            onDragEnd = {
                onSelectionEnd()
            }
        ) { change, _ ->
            change.consume()
            // The change is consumed first, which marks the move as handled for any other pointer
            // input that checks consumption.
            onLetterSelected(
                letters[calculateIndex(
                    change.position.y,
                    letters,
                    columnHeight.floatValue,
                    itemHeight.floatValue
                )]
            )
        }
    }
}
