/*
 * Shows a bottom-anchored picker in which the user chooses one option string from one of several
 * groups, and returns the choice as a fragment result. newInstance packs the title, groups,
 * optional initial selection and request key into the arguments. onViewCreated unpacks them, shows
 * an empty state when no group is visible, and otherwise resolves the starting selection. It then
 * builds the date area and the option list. Both views read and update the shared `selected` pair.
 * confirm sends the group and option indices under the request key and then dismisses. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.vellarex.ibd.base.model.weidget.picker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.insets.DialogInsets
import com.vellarex.ibd.base.model.databinding.BaseDialogGroupedListPickerBinding
import com.vellarex.ibd.base.model.databinding.BaseItemPickerDateBinding
import com.vellarex.ibd.base.model.databinding.BaseItemPickerShiftBinding
import java.time.LocalDate

/**
 * 分组列表选择器弹层：
 *  - 顶栏含标题、取消与确定
 *  - 日期区：单日展示为纯标签，多日横向滑动卡片，点选某卡片切换该组可选项
 *  - 可选项列表：高度随项数、不撑满
 *  - 无可见分组时显示空状态并禁用确定
 *
 * 用 [androidx.fragment.app.setFragmentResult] 回传选择。
 */
class GroupedListPickerDialog : DialogFragment() {

    override fun getTheme(): Int = R.style.BaseDialogStyle

    private var binding: BaseDialogGroupedListPickerBinding? = null
    private var groups: List<PickerGroupData> = emptyList()

    /**
     * Group index and option index of the current choice. It is replaced in onViewCreated, by
     * selectGroup and by option clicks, and confirm reads it.
     */
    private var selected: PickerSelection = PickerSelection(0, 0)

    /**
     * Each inflated date card is paired with its index into `groups`, not its position among the
     * visible groups, so applyDateCardSelection can restyle all cards after a change.
     */
    private val dateCards = mutableListOf<Pair<BaseItemPickerDateBinding, Int>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = BaseDialogGroupedListPickerBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        val args = requireArguments()

        groups = readGroups(args)

        // When this list is empty the empty branch below runs. When it has one entry the date area
        // becomes a plain label, and with more it becomes a row of cards.
        val visible = GroupedListModel.visibleIndices(groups)
        // A missing or empty title falls back to the default text.
        val title = args.getString(ARG_TITLE)?.takeIf { it.isNotEmpty() } ?: "选择时间"
        viewBinding.topBar.pickerTitle.text = title
        viewBinding.topBar.pickerTitle.visibility = View.VISIBLE
        viewBinding.topBar.pickerCancel.setOnClickListener { dismiss() }
        viewBinding.topBar.pickerOk.setOnClickListener { confirm() }

        // No selection is resolved and no list is built here; the disabled OK button keeps confirm
        // from running with the default (0, 0) selection.
        if (visible.isEmpty()) {
            viewBinding.dateScroll.visibility = View.GONE
            viewBinding.dayLabel.visibility = View.GONE
            viewBinding.optionList.visibility = View.GONE
            viewBinding.emptyState.visibility = View.VISIBLE
            viewBinding.topBar.pickerOk.isEnabled = false
            viewBinding.topBar.pickerOk.alpha = 0.4f
            return
        }

        // The initial pair is read only when the group key is present; newInstance writes both
        // keys or neither.
        val initial = if (args.containsKey(ARG_INITIAL_GROUP)) {
            PickerSelection(args.getInt(ARG_INITIAL_GROUP), args.getInt(ARG_INITIAL_OPTION))
        } else {
            null
        }
        selected = GroupedListModel.resolveInitial(groups, initial)

        buildDateArea(viewBinding, visible)
        renderOptions()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // 按内容高度贴底，不占满
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Bottom insets are applied again each time the dialog starts.
        view?.let { DialogInsets.applyBottom(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // References to view bindings are dropped so nothing holds the destroyed views;
        // onViewCreated rebuilds them.
        optionAdapter = null
        dateCards.clear()
        binding = null
    }

    /**
     * This is replaced on every renderOptions call, and the click callback reaches the current
     * adapter through this field.
     */
    private var optionAdapter: OptionAdapter? = null

    private fun buildDateArea(viewBinding: BaseDialogGroupedListPickerBinding, visible: List<Int>) {
        // With one visible group no cards exist, so selectGroup can never run and the selection
        // stays as resolved in onViewCreated.
        if (visible.size == 1) {
            // 单日：纯标签，无多余卡片块
            viewBinding.dateScroll.visibility = View.GONE
            viewBinding.dayLabel.visibility = View.VISIBLE
            viewBinding.dayLabel.text = GroupedListModel.displayTitle(
                groups[visible.first()], PickerDates.monthDay(LocalDate.now())
            )
            return
        }

        viewBinding.dayLabel.visibility = View.GONE
        viewBinding.dateScroll.visibility = View.VISIBLE
        // Clearing both the row and dateCards before inflating keeps a rebuild from duplicating
        // cards.
        viewBinding.dateRow.removeAllViews()
        dateCards.clear()
        // Today's month-day string is computed once and passed to dateParts for every card.
        val todayMd = PickerDates.monthDay(LocalDate.now())

        visible.forEach { groupIndex ->
            val dateBinding = BaseItemPickerDateBinding.inflate(
                LayoutInflater.from(requireContext()), viewBinding.dateRow, false
            )
            val parts = GroupedListModel.dateParts(groups[groupIndex], todayMd)
            dateBinding.dateText.text = parts.date
            dateBinding.dateSub.text = parts.sub
            // The subtitle view collapses when dateParts returns no subtitle text.
            dateBinding.dateSub.visibility = if (parts.sub.isEmpty()) View.GONE else View.VISIBLE
            dateBinding.root.setOnClickListener { selectGroup(groupIndex) }
            viewBinding.dateRow.addView(dateBinding.root)
            dateCards += dateBinding to groupIndex
        }
        applyDateCardSelection()
    }

    private fun applyDateCardSelection() {
        val context = requireContext()
        val primary = PickerStyles.primary(context)
        dateCards.forEach { (bindingCard, groupIndex) ->
            val on = groupIndex == selected.groupIndex
            bindingCard.root.background = if (on) PickerStyles.selectedBackground(context) else null
            bindingCard.dateText.setTextColor(if (on) primary else COLOR_TITLE)
            bindingCard.dateSub.setTextColor(if (on) ColorUtils.setAlphaComponent(primary, 0xB3) else COLOR_SUB)
        }
    }

    private fun selectGroup(groupIndex: Int) {
        // Switching groups always resets the option to the first one, even if the previous index
        // would fit the new group.
        selected = PickerSelection(groupIndex, 0)
        applyDateCardSelection()
        renderOptions()
    }

    private fun renderOptions() {
        val viewBinding = binding ?: return
        // A missing group or a group with no options returns early and leaves the list exactly as
        // it was.
        val group = groups.getOrNull(selected.groupIndex) ?: return
        val options = group.options
        if (options.isEmpty()) return

        // A new adapter is built per group. On a click the callback first stores the new option in
        // `selected`, keeping the current group index, and then asks the adapter to move the
        // highlight.
        val adapter = OptionAdapter(options, selected.optionIndex) { optionIndex ->
            selected = PickerSelection(selected.groupIndex, optionIndex)
            optionAdapter?.select(optionIndex)
        }
        optionAdapter = adapter
        viewBinding.optionList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.optionList.adapter = adapter

        // 列表不撑满：高度随项数（3 到 6 行）
        val rows = options.size.coerceIn(3, 6)
        viewBinding.optionList.updateLayoutParams {
            height = PickerStyles.dp(requireContext(), rows * 44 + 10)
        }
        // The scroll is posted so it runs after the list has laid out with the new adapter and
        // height. It brings the selected option to the top.
        viewBinding.optionList.post {
            (viewBinding.optionList.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(selected.optionIndex, 0)
        }
    }

    private fun confirm() {
        val group = groups.getOrNull(selected.groupIndex) ?: return
        // An option index outside the group's range sends no result and leaves the dialog open.
        if (selected.optionIndex !in group.options.indices) return
        val requestKey = requireArguments().getString(ARG_REQUEST_KEY).orEmpty()
        setFragmentResult(requestKey, bundleOf(
            KEY_RESULT_GROUP to selected.groupIndex,
            KEY_RESULT_OPTION to selected.optionIndex,
        ))
        dismiss()
    }

    private fun readGroups(args: Bundle): List<PickerGroupData> {
        // A missing or mistyped groups argument yields an empty list, and any element that is not
        // PickerGroupData is dropped.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return (args.getSerializable(ARG_GROUPS) as? ArrayList<*>)
            ?.filterIsInstance<PickerGroupData>().orEmpty()
    }

    private class OptionAdapter(
        private val options: List<String>,
        private var selectedIndex: Int,
        private val onSelect: (Int) -> Unit,
    ) : RecyclerView.Adapter<OptionAdapter.Holder>() {

        /**
         * Re-selecting the same row does nothing. Otherwise only the old and new rows are rebound.
         */
        fun select(index: Int) {
            if (index == selectedIndex) return
            val old = selectedIndex
            selectedIndex = index
            notifyItemChanged(old)
            notifyItemChanged(index)
        }

        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = BaseItemPickerShiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val context = holder.binding.root.context
            val on = position == selectedIndex
            holder.binding.root.text = options[position]
            holder.binding.root.background = if (on) PickerStyles.selectedBackground(context) else null
            holder.binding.root.setTextColor(if (on) PickerStyles.primary(context) else COLOR_TEXT)
            // The bound position is captured in the click listener; the options list never changes
            // after construction.
            holder.binding.root.setOnClickListener { onSelect(position) }
        }

        class Holder(val binding: BaseItemPickerShiftBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val TAG = "GroupedListPickerDialog"

        private const val KEY_RESULT_GROUP = "com.vellarex.picker.key.group"
        private const val KEY_RESULT_OPTION = "com.vellarex.picker.key.option"

        private const val ARG_TITLE = "title"
        private const val ARG_GROUPS = "groups"
        private const val ARG_INITIAL_GROUP = "initial_group"
        private const val ARG_INITIAL_OPTION = "initial_option"
        private const val ARG_REQUEST_KEY = "request_key"

        private val COLOR_TITLE = Color.rgb(0x5B, 0x61, 0x69)
        private val COLOR_SUB = Color.rgb(0x9A, 0xA0, 0xA9)
        private val COLOR_TEXT = Color.rgb(0x1C, 0x1F, 0x24)

        /**
         * @param requestKey 结果写入的 key（[setFragmentResult]）。
         */
        fun newInstance(
            title: CharSequence?,
            groups: List<PickerGroupData>,
            initial: PickerSelection?,
            requestKey: String,
        ): GroupedListPickerDialog = GroupedListPickerDialog().apply {
            // Each group is rebuilt with its options in an ArrayList, and the groups are wrapped
            // in an ArrayList too, so readGroups can read them back as an ArrayList.
            arguments = bundleOf(
                ARG_TITLE to title?.toString(),
                ARG_GROUPS to ArrayList(groups.map { PickerGroupData(it.title, ArrayList(it.options)) }),
                ARG_REQUEST_KEY to requestKey,
            ).apply {
                // Without an initial selection both keys are omitted, which makes onViewCreated
                // pass null to resolveInitial.
                if (initial != null) {
                    putInt(ARG_INITIAL_GROUP, initial.groupIndex)
                    putInt(ARG_INITIAL_OPTION, initial.optionIndex)
                }
            }
        }
    }
}
