/*
 * Group and option index pair that sets the grouped picker's initial selection.
 */
package com.vellarex.ibd.base.model.weidget.picker

data class PickerSelection(val groupIndex: Int, val optionIndex: Int)
