/*
 * One titled group of options that callers pass to showGroupedSingleChoice.
 */
package com.vellarex.ibd.base.model.weidget.picker

data class PickerGroup(
    val title: CharSequence,
    val options: List<CharSequence>,
)
