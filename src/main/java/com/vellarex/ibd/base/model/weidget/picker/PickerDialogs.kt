/*
 * Shows a date-time picker and a grouped single-choice picker from a fragment and hands each
 * result back through the Fragment Result API. Both methods follow the same order. First they skip
 * showing when state is saved or a dialog with the same tag exists. Then they clear any stored
 * result and register a listener on the fragment under the request key. Last, they show the dialog
 * on the fragment's parentFragmentManager with that key. The listener clears the result again and
 * calls the callback only when the expected key is in the bundle.
 */
package com.vellarex.ibd.base.model.weidget.picker

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import kotlin.jvm.JvmStatic

object PickerDialogs {

    @JvmStatic
    @JvmOverloads
    fun showDateTime(
        fragment: Fragment,
        initialMillis: Long,
        minMillis: Long,
        maxMillis: Long,
        title: CharSequence? = null,
        onSelected: (Long) -> Unit,
    ) {
        // Fails with IllegalArgumentException before anything is registered or shown.
        require(minMillis <= maxMillis) { "minMillis must not be later than maxMillis" }
        val fragmentManager = fragment.parentFragmentManager
        // Returning quietly avoids showing a dialog after state is saved, which would throw, and
        // avoids a second dialog while one with this tag is open.
        if (fragment.isStateSaved || fragmentManager.isStateSaved || fragmentManager.findFragmentByTag("DateTimePickerDialog") != null) {
            return
        }

        // A result already stored under this key would be delivered to the new listener as soon as
        // it is set, so it is dropped first.
        fragmentManager.clearFragmentResult(PICKER_REQUEST_DATE_TIME)
        fragment.setFragmentResultListener(PICKER_REQUEST_DATE_TIME) { _, bundle ->
            fragmentManager.clearFragmentResult(PICKER_REQUEST_DATE_TIME)
            // A bundle without the millis key does not reach onSelected.
            if (bundle.containsKey(PICKER_KEY_MILLIS)) {
                onSelected(bundle.getLong(PICKER_KEY_MILLIS))
            }
        }
        DateTimePickerDialog.newInstance(initialMillis, minMillis, maxMillis, title, PICKER_REQUEST_DATE_TIME)
            .show(fragmentManager, "DateTimePickerDialog")
    }

    @JvmStatic
    @JvmOverloads
    fun showGroupedSingleChoice(
        fragment: Fragment,
        title: CharSequence?,
        groups: List<PickerGroup>,
        initial: PickerSelection? = null,
        onSelected: (groupIndex: Int, optionIndex: Int) -> Unit,
    ) {
        val fragmentManager = fragment.parentFragmentManager
        if (fragment.isStateSaved || fragmentManager.isStateSaved || fragmentManager.findFragmentByTag("GroupedListPickerDialog") != null) {
            return
        }

        fragmentManager.clearFragmentResult(PICKER_REQUEST_GROUPED)
        fragment.setFragmentResultListener(PICKER_REQUEST_GROUPED) { _, bundle ->
            fragmentManager.clearFragmentResult(PICKER_REQUEST_GROUPED)
            if (bundle.containsKey(PICKER_KEY_GROUP)) {
                // Only the group key is checked, so a missing option index reads as 0.
                onSelected(bundle.getInt(PICKER_KEY_GROUP), bundle.getInt(PICKER_KEY_OPTION))
            }
        }

        // Titles and options are turned into plain Strings in ArrayLists to fit the Serializable
        // PickerGroupData, so any text styling is lost.
        GroupedListPickerDialog
            .newInstance(
                title,
                groups.map { PickerGroupData(it.title.toString(), ArrayList(it.options.map { option -> option.toString() })) },
                initial,
                PICKER_REQUEST_GROUPED
            )
            .show(fragmentManager, "GroupedListPickerDialog")
    }
}
