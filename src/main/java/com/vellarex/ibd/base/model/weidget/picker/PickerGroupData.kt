/*
 * Serializable, string-only form of PickerGroup handed to the grouped picker dialog.
 */
package com.vellarex.ibd.base.model.weidget.picker

import java.io.Serializable

data class PickerGroupData(
    val title: String,
    val options: List<String>
) : Serializable
