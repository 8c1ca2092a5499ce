/*
 * Turns a server list of shift dates into picker groups, and maps a picker selection back to a
 * ShiftsTime. build adds nowText as an extra first option in the "today" group, which moves that
 * group's real shifts down by one index. resolve reverses that shift, so it needs the same shifts
 * list and nowText that build used. Options carries the groups, the today index and a suggested
 * initial selection.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

import com.vellarex.customize.bus.http.bean.ShiftsListResponse
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.weidget.picker.PickerGroup
import com.vellarex.ibd.base.model.weidget.picker.PickerSelection

/**
 * 班次选择器数据模型。
 *
 * 无状态：接收服务端原始 shifts 列表 + 即时时间字符串，拼装班组/班次文案分组，
 * 并识别出"今日"班组位置。时间字符串由调用方传入（[nowText] / [todayText]）。
 */
object ShiftPickerData {

    /** 今日班组 label 字面量。 */
    private const val TODAY_LABEL = "今日"

    /** 拼装选项 + 算出"今日"所在组下标。 */
    fun build(
        shifts: List<ShiftsListResponse>,
        nowText: String,
        todayText: String = getTimeToString(format = getDateFormatDate()),
    ): Options {
        // 第一遍：找出"今日"班组位置
        val nowGroupIndex = shifts.indexOfFirst { it.shiftDate == TODAY_LABEL || it.shiftDate == todayText }
            .takeIf { it >= 0 }

        // 第二遍：拼装选项；"今日"的 nowText 作为首项，其他班次照常追加
        val groups = shifts.mapIndexed { gIndex, shift ->
            val options = buildList {
                // Only the first matching group gets it; e.g. shifts [date X, 今日 with A,B] give
                // group 1 options [nowText, A, B].
                if (gIndex == nowGroupIndex) add(nowText)
                shift.shiftTimeList.forEach { add(it.shiftTime) }
            }
            // The title is the raw shiftDate, so the literal "今日" or a date string is shown as is.
            PickerGroup(title = shift.shiftDate, options = options)
        }
        return Options(groups = groups, nowGroupIndex = nowGroupIndex)
    }

    /**
     * 根据用户当前选择下标命中实际 [ShiftsTime]。
     * - `optionIndex == 0` 且位于"今日"组时返回 `ShiftsTime(nowText)`。
     * - 其他情况按下标直接取对应 [ShiftsTime]。
     */
    fun resolve(
        options: Options,
        shifts: List<ShiftsListResponse>,
        groupIndex: Int,
        optionIndex: Int,
        nowText: String,
    ): ShiftsTime? {
        if (optionIndex < 0) return null
        val shift = shifts.getOrNull(groupIndex) ?: return null
        // Reverses build's offset: in the today group option 2 maps to shiftTimeList[1], while
        // other groups map one to one; out-of-range indices give null.
        return if (groupIndex == options.nowGroupIndex) {
            if (optionIndex == 0) {
                ShiftsTime(nowText)
            } else {
                shift.shiftTimeList.getOrNull(optionIndex - 1)
            }
        } else {
            shift.shiftTimeList.getOrNull(optionIndex)
        }
    }

    /** UI 层所需的选项快照。 */
    data class Options(
        /** UI 展示用的班组/班次分组。 */
        val groups: List<PickerGroup>,
        /** "今日"班组所在下标；未找到则 null。 */
        val nowGroupIndex: Int?,
    ) {
        /**
         * 建议初始选中：优先"今日"第一项；否则落到第一个非空组；全部为空返回 null。
         */
        val initialSelection: PickerSelection? get() {
            // The today group always has nowText as option 0, so that index exists even with no
            // shifts listed.
            nowGroupIndex?.let { return PickerSelection(groupIndex = it, optionIndex = 0) }
            // Groups with no options are skipped so the initial selection never points at an empty
            // column.
            val firstNonEmpty = groups.indexOfFirst { it.options.isNotEmpty() }
            return if (firstNonEmpty >= 0) PickerSelection(groupIndex = firstNonEmpty, optionIndex = 0) else null
        }
    }
}
