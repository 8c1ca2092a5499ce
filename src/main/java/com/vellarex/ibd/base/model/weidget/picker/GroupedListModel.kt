/*
 * Holds pure helpers that turn a list of PickerGroupData into what a grouped picker shows. Groups
 * with no options are hidden, and default and initial selections fall back to the first visible
 * group. Titles are mapped to date and weekday columns or a single line, with the today label
 * handled specially.
 */
package com.vellarex.ibd.base.model.weidget.picker

/**
 * 分组列表选择器的展示模型。
 *
 * [visibleIndices] 过滤空组；[dateParts] 把日期字面量映射为「日期 / 星期」两列展示。
 */
object GroupedListModel {

    /** 「今日」组的固定标题。 */
    const val TODAY_LABEL = "今日"

    /** 展示用的日期/注释分列。 */
    data class DateParts(val date: String, val sub: String)

    /** 返回非空组的下标，保持原顺序。 */
    fun visibleIndices(groups: List<PickerGroupData>): List<Int> =
        groups.indices.filter { groups[it].options.isNotEmpty() }

    /** 默认高亮：第一个非空组的第一项；没有非空组时为 null。 */
    fun defaultSelection(groups: List<PickerGroupData>): PickerSelection? =
        visibleIndices(groups).firstOrNull()?.let { PickerSelection(it, 0) }

    /**
     * 解析初始选中：初始坐标合法且落在非空组内则沿用，否则退到
     * 第一个非空组的第一项；没有非空组时返回 (0, 0)。
     */
    fun resolveInitial(groups: List<PickerGroupData>, initial: PickerSelection?): PickerSelection {
        // Example: option counts [0, 3, 2] give visible [1, 2]. An initial (0, 0) is rejected
        // because group 0 is empty, and (2, 5) is out of range, so both give (1, 0).
        val visible = visibleIndices(groups)
        // This fallback can point at a group that is empty or does not exist.
        if (visible.isEmpty()) return PickerSelection(0, 0)
        if (
            initial != null &&
                initial.groupIndex in visible &&
                initial.optionIndex in groups[initial.groupIndex].options.indices
        ) {
            return initial
        }
        return PickerSelection(visible.first(), 0)
    }

    /**
     * 把一组的标题映射为展示分列。
     *
     * - `"今日"` → 左列为传入的 [todayText]，右列「今天」；
     * - 可解析为日期 → 左列月日，右列星期；
     * - 其它 → 原样放左列，右列为空。
     */
    fun dateParts(group: PickerGroupData, todayText: String): DateParts {
        if (group.title == TODAY_LABEL) return DateParts(todayText, "今天")
        // A title that does not parse as a date stays in the left column, and the right column is
        // empty.
        val d = PickerDates.parseDate(group.title) ?: return DateParts(group.title, "")
        return DateParts(PickerDates.monthDay(d), PickerDates.weekday(d))
    }

    /** 「仅标题」展示条的单行文本：`"今天 09:30"`，其它组为原标题。 */
    fun displayTitle(group: PickerGroupData, todayText: String): String =
        if (group.title == TODAY_LABEL) "今天 $todayText" else group.title
}
