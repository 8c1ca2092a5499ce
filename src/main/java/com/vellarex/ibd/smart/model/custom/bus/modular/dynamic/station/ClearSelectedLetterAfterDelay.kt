/*
 * Waits one second and then clears the selected letter. If the caller is cancelled during the
 * wait, the letter keeps its value.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearSelectedLetterAfterDelay(
    selectedLetter: MutableState<String?>
) {
    delay(1000)
    selectedLetter.value = null
}
