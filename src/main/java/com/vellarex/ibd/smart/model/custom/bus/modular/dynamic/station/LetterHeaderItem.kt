/*
 * Draws a letter header inside a lazy list item. The letter must not be null, or the !! throws.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.LetterHeaderItem(
    letter: String?
) {
    AlphabetHeader(letter!!)
}
