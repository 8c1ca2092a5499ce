/*
 * Shows a bottom-sheet dialog for picking a date from a horizontal row and a time from hour and
 * minute wheels, then reports the chosen epoch millis. newInstance stores the initial, min and max
 * millis, the title and the request key as arguments, and onViewCreated turns them into a list of
 * local dates and a starting index, hour and minute in the system zone. Item clicks change
 * selectedDateIndex and restyle the row, while wheel listeners write hour and minute. confirm
 * joins these fields into millis, clamps them to the min and max arguments, posts them under the
 * request key and closes the dialog.
 */
package com.vellarex.ibd.base.model.weidget.picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.insets.DialogInsets
import com.vellarex.ibd.base.model.databinding.BaseDialogDateTimePickerBinding
import com.vellarex.ibd.base.model.databinding.BaseItemPickerDateBinding
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * 日期时间选择弹窗。
 *
 * 传入起始毫秒、最小/最大毫秒，展示横向日期列表 + 时/分滚轮。
 * 起始时间不在可选区间内时落到范围首尾。
 * 确认后通过 [setFragmentResult] 返回 `com.vellarex.picker.key.millis`。
 */
class DateTimePickerDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are not held past the view
     * lifecycle.
     */
    private var binding: BaseDialogDateTimePickerBinding? = null

    /**
     * These three are first set in onViewCreated, and confirm and applyDateSelection read them
     * later.
     */
    private lateinit var zone: ZoneId
    private lateinit var today: LocalDate
    private lateinit var dates: List<LocalDate>
    /**
     * Indexes both dates and dateItems, which are built in the same order.
     */
    private var selectedDateIndex = 0
    private var hour = 0
    private var minute = 0

    /** 日期项：条目绑定 + 实际日期。 */
    private val dateItems = mutableListOf<Pair<BaseItemPickerDateBinding, LocalDate>>()

    override fun getTheme(): Int = R.style.BaseDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BaseDialogDateTimePickerBinding.inflate(inflater, container, false)
        // The `!!` cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val args = requireArguments()

        // The same zone is later passed to toMillis in confirm, so converting to local time and
        // back uses one offset.
        zone = ZoneId.systemDefault()
        today = LocalDate.now(zone)

        // Only the calendar date of min and max is kept here; the time of day inside those bounds
        // is enforced by the clamp in confirm.
        val dateMin = Instant.ofEpochMilli(args.getLong(ARG_MIN_MILLIS)).atZone(zone).toLocalDate()
        val dateMax = Instant.ofEpochMilli(args.getLong(ARG_MAX_MILLIS)).atZone(zone).toLocalDate()
        dates = PickerDates.range(dateMin, dateMax)
        // With no dates, the dialog closes before the buttons and wheels are wired up, so confirm
        // cannot index an empty list.
        if (dates.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        val initialDateTime =
            Instant.ofEpochMilli(args.getLong(ARG_INITIAL_MILLIS)).atZone(zone).toLocalDateTime()
        hour = initialDateTime.hour
        minute = initialDateTime.minute

        val initialDate = initialDateTime.toLocalDate()
        // Initial date before dateMin gives 0 and after dateMax gives the last index; otherwise
        // indexOf is used, and a -1 for a date not in the list becomes 0.
        selectedDateIndex =
            when {
                initialDate.isBefore(dateMin) -> 0
                initialDate.isAfter(dateMax) -> dates.lastIndex
                else -> dates.indexOf(initialDate).coerceAtLeast(0)
            }

        // A null or empty title falls back to the default text.
        b.topBar.pickerTitle.text =
            args.getString(ARG_TITLE).takeUnless { it.isNullOrEmpty() } ?: "选择时间"
        b.topBar.pickerTitle.visibility = View.VISIBLE
        b.topBar.pickerCancel.setOnClickListener { dismiss() }
        b.topBar.pickerOk.setOnClickListener { confirm() }

        buildDateItems(b)
        setupWheels(b)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        view?.let { DialogInsets.applyBottom(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dateItems.clear()
        binding = null
    }

    // region 日期列表

    private fun buildDateItems(b: BaseDialogDateTimePickerBinding) {
        // Starting from an empty row and list keeps each item's position equal to its index in
        // dates.
        b.dateRow.removeAllViews()
        dateItems.clear()
        dates.forEachIndexed { index, date ->
            val itemBinding =
                BaseItemPickerDateBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    b.dateRow,
                    false,
                )
            itemBinding.dateText.text = PickerDates.monthDay(date)
            // Compared with the today value captured when the view was created, not at bind time.
            itemBinding.dateSub.text = if (date == today) "今天" else PickerDates.weekday(date)
            // The click captures its own index, so selecting an item needs no lookup.
            itemBinding.root.setOnClickListener {
                selectedDateIndex = index
                applyDateSelection()
            }
            b.dateRow.addView(itemBinding.root)
            dateItems.add(itemBinding to date)
        }
        // Highlights the starting date once all items exist.
        applyDateSelection()
    }

    private fun applyDateSelection() {
        val context = requireContext()
        val primary = PickerStyles.primary(context)
        // Every item is restyled, so the item selected before loses its highlight.
        dateItems.forEachIndexed { index, (itemBinding, _) ->
            val selected = index == selectedDateIndex
            itemBinding.root.background =
                if (selected) PickerStyles.selectedBackground(context) else null
            itemBinding.dateText.setTextColor(if (selected) primary else COLOR_TITLE)
            itemBinding.dateSub.setTextColor(
                if (selected) ColorUtils.setAlphaComponent(primary, 179) else COLOR_SUB,
            )
        }
    }

    // endregion

    // region 时 / 分滚轮

    private fun setupWheels(b: BaseDialogDateTimePickerBinding) {
        // The position in each list equals its number (position 7 is "07"), so the stored hour and
        // minute can be used directly as wheel positions.
        val hours = (0..23).map { "%02d".format(Locale.CHINA, it) }
        val minutes = (0..59).map { "%02d".format(Locale.CHINA, it) }

        b.hourWheel.setValues(hours, hour)
        b.minuteWheel.setValues(minutes, minute)

        // The listener's value is stored as-is, which relies on position equalling the value.
        b.hourWheel.setOnSelectedListener { hour = it }
        b.minuteWheel.setOnSelectedListener { minute = it }
    }

    // endregion

    // region 确认

    private fun confirm() {
        val date = dates[selectedDateIndex]
        // Example: if min falls at 10:30 on the first date and the user picks 09:00 that day, the
        // result becomes min. If min is greater than max, the second clamp makes the result max.
        val millis =
            PickerDates.toMillis(date, hour, minute, zone)
                .coerceAtLeast(requireArguments().getLong(ARG_MIN_MILLIS))
                .coerceAtMost(requireArguments().getLong(ARG_MAX_MILLIS))
        // A missing key becomes an empty request key.
        val requestKey = requireArguments().getString(ARG_REQUEST_KEY).orEmpty()
        setFragmentResult(
            requestKey,
            bundleOf("com.vellarex.picker.key.millis" to millis),
        )
        dismiss()
    }

    // endregion

    companion object {
        /** DialogFragment 的 tag。 */
        const val TAG = "DateTimePickerDialog"

        /**
         * Only newInstance writes these keys, and onViewCreated and confirm read them back.
         */
        private const val ARG_INITIAL_MILLIS = "initial_millis"
        private const val ARG_MIN_MILLIS = "min_millis"
        private const val ARG_MAX_MILLIS = "max_millis"
        private const val ARG_TITLE = "title"
        private const val ARG_REQUEST_KEY = "request_key"

        private val COLOR_TITLE = Color.rgb(0x5B, 0x61, 0x69)
        private val COLOR_SUB = Color.rgb(0x9A, 0xA0, 0xA9)

        fun newInstance(
            initialMillis: Long,
            minMillis: Long,
            maxMillis: Long,
            title: CharSequence?,
            requestKey: String,
        ): DateTimePickerDialog =
            DateTimePickerDialog().apply {
                // The title is stored as a plain String, so any styling on the CharSequence is
                // dropped.
                arguments =
                    bundleOf(
                        ARG_INITIAL_MILLIS to initialMillis,
                        ARG_MIN_MILLIS to minMillis,
                        ARG_MAX_MILLIS to maxMillis,
                        ARG_TITLE to title?.toString(),
                        ARG_REQUEST_KEY to requestKey,
                    )
            }
    }
}
