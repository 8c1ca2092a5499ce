/*
 * Bundle keys and result request keys shared by PickerDialogs and the dialogs, so both sides write
 * and read the same entries.
 */
package com.vellarex.ibd.base.model.weidget.picker

const val PICKER_KEY_MILLIS = "com.vellarex.picker.key.millis"
const val PICKER_KEY_GROUP = "com.vellarex.picker.key.group"
const val PICKER_KEY_OPTION = "com.vellarex.picker.key.option"

const val PICKER_REQUEST_DATE_TIME = "com.vellarex.picker.request.date_time"
const val PICKER_REQUEST_GROUPED = "com.vellarex.picker.request.grouped"
