/*
 * Three delegates split DynamicCarLinesResponse items by lineType, so a DelegationAdapter can show
 * each kind of line with its own view, and a fourth delegate renders LineBasicInfo rows. Among the
 * three line delegates the checks are exclusive. "1100" goes to RecruitAdapter and "3100" goes to
 * FixedLineAdapter. Every other value goes to DynamicLineInfoAdapter, so each line item matches
 * exactly one of them. All row views are created through holderOf.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.line

import android.view.View
import android.view.ViewGroup
import com.kevin.delegationadapter.AdapterDelegate
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder

/** lineType 1100 招募线路，3100 固定班线，其他（如 5001 微公交）为灵活线路 */
private fun holderOf(view: View): BaseRecyclerViewHolder {
    // Every row created here spans the list width and wraps its content height.
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return BaseRecyclerViewHolder(view)
}

/**
 * 招募线路（报名进度）
 */
class RecruitAdapter : AdapterDelegate<DynamicCarLinesResponse, BaseRecyclerViewHolder>() {
    override fun isForViewType(item: DynamicCarLinesResponse, position: Int) = item.lineType == "1100"

    override fun onCreateViewHolder(parent: ViewGroup) = holderOf(RecruitLineView(parent.context))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: DynamicCarLinesResponse) {
        (holder.contentView as RecruitLineView).setLineInfo(item)
    }
}

/**
 * 固定班线（起终点、方向）
 */
class FixedLineAdapter : AdapterDelegate<DynamicCarLinesResponse, BaseRecyclerViewHolder>() {
    override fun isForViewType(item: DynamicCarLinesResponse, position: Int) = item.lineType == "3100"

    override fun onCreateViewHolder(parent: ViewGroup) = holderOf(FixedLineView(parent.context))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: DynamicCarLinesResponse) {
        (holder.contentView as FixedLineView).setLineInfo(item)
    }
}

/**
 * 灵活线路；lineList 为同组可切换线路的 lineUuid（逗号分隔），点击时带过去
 */
class DynamicLineInfoAdapter(private val lineList: String = "") :
    AdapterDelegate<DynamicCarLinesResponse, BaseRecyclerViewHolder>() {
    /**
     * Catch-all for line types the other two delegates reject. If a delegate for another lineType
     * is added, this check must exclude that type too, or items would match two delegates.
     */
    override fun isForViewType(item: DynamicCarLinesResponse, position: Int) =
        item.lineType != "1100" && item.lineType != "3100"

    override fun onCreateViewHolder(parent: ViewGroup) = holderOf(DynamicLineView(parent.context))

    /**
     * lineList is the same for every row of this adapter; the empty default still reaches
     * setLineInfo as an empty string.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: DynamicCarLinesResponse) {
        (holder.contentView as DynamicLineView).setLineInfo(item, lineList)
    }
}

/**
 * 农村客运线路（实时公交线路），点击进入线路详情
 */
class TravelineAdapter : AdapterDelegate<LineBasicInfo, BaseRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup) = holderOf(ItemTraveLineStationView(parent.context))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: LineBasicInfo) {
        (holder.contentView as ItemTraveLineStationView).setLineInfo(item)
    }
}
