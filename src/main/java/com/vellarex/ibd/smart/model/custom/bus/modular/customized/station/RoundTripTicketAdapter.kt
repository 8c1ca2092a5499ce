/*
 * Lists the ticket shifts of one line and direction as RecyclerView rows, with single selection
 * and an optional time cutoff. selectedIndex marks the chosen row. Tapping another row reports the
 * new item, its position and the previous index through itemSelectedClick, and clearSelectedIndex
 * reports null and -1. refresh(time) stores an HH:mm cutoff, resets the selection and calls the
 * refresh callback; during binding, shifts earlier than the cutoff are dimmed and disabled. When
 * isShowTime is true, each row's button opens ScheduleFragment with the shift time, line UUID and
 * direction.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseDelegate
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoundTripTicketBinding
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * lineName becomes the title passed to openFragment, and lineUuid and directionType go into its
 * bundle.
 */
class RoundTripTicketAdapter(val lineName:String,val lineUuid:String,val directionType:String,val isShowTime:Boolean=false) :
    BaseDelegate<ShiftTicketInfo, RoundTripTicketAdapter.ViewHolder>() {

    inner class ViewHolder(
        parent: ViewGroup,
        val binding: CustomItemRoundTripTicketBinding = CustomItemRoundTripTicketBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * -1 means no row is selected; clearSelectedIndex sets it back, and so does refresh when the
     * time changes.
     */
    var selectedIndex: Int = -1
    override fun onCreateViewHolder(parent: ViewGroup): RoundTripTicketAdapter.ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RoundTripTicketAdapter.ViewHolder,
        position: Int,
        item: ShiftTicketInfo
    ) {

        holder.binding.apply {

            // Both branches set every color, the background, the alpha and the enabled state,
            // because a recycled holder would otherwise keep the previous row's look.
            if (selectedIndex == position) {

                tvShift.setTextColor(Color.WHITE)
                tvTicketNum.setTextColor(Color.WHITE)
                tvPrice.setTextColor(Color.WHITE)
                tv1.setTextColor(Color.WHITE)
                btn.setTextColor(Color.WHITE)

                root.setBackgroundResource(R.drawable.base_bg_theme_radius_8)
                root.alpha= 1.0f;

                root.isEnabled = true;
                btn.isEnabled = true;

            } else {
                tvShift.setTextColor(Color.BLACK)
                    tvTicketNum.setTextColor(ContextCompat.getColor(root.context, com.vellarex.ibd.base.model.R.color.colorPrimary))
                    tvPrice.setTextColor(ContextCompat.getColor(root.context, com.vellarex.ibd.base.model.R.color.colorPrimary))
                tv1.setTextColor(Color.BLACK)
                btn.setTextColor(ContextCompat.getColor(root.context, com.vellarex.ibd.base.model.R.color.colorPrimary))
                root.setBackgroundResource(R.drawable.base_bg_white_radius_8)
                root.isEnabled = true;

                btn.isEnabled = true;
                root.alpha= 1.0f;
            }
            //设置了时间时，早于该时间的班次不可选
            if(time.length>0) {
                //比较设置的时间与班次时间
                val result = isStartTimeAfterEndTime(time, item.shiftTime)

                // Example: with a cutoff of "09:00", a shift at "08:30" gives true and is dimmed
                // to 0.4 and disabled. A shift at "09:00" gives false, because isAfter is strict.
                if(result) {
                    root.alpha= 0.4f;

                    root.isEnabled = false;
                    btn.isEnabled = false;
                }else{
                    root.alpha= 1.0f;

                    root.isEnabled = true;
                    btn.isEnabled = true;
                }


            }


            tvShift.text = "${item.shiftStatusExplain}:${item.shiftTime}"
            tvTicketNum.text = "余票:${item.ticketSurplus}张"
            // The struck-through original price is shown only when it differs from the discount
            // price.
            if(item.originalPrice==item.discountPrice) {
                tvOriginalPrice.visibility = View.GONE;
            }else {
                tvOriginalPrice.visibility = View.VISIBLE;
            }
            // The strike-through flag is ORed in on every bind, so it stays set on recycled
            // holders.
            tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.text = fenToYuan("${item.originalPrice}") + "元"
            tvPrice.text =  fenToYuan("${item.discountPrice}") + "元"




                // Tapping the selected row does nothing. The callback receives the old index
                // before selectedIndex changes, so the caller can rebind both rows; this adapter
                // does not notify any change itself.
                root.setOnClickListener {
                    if (selectedIndex != position) {
                        itemSelectedClick?.invoke(item, position, selectedIndex)
                        selectedIndex = position
                    }
                }
            if(isShowTime) {
                btn.visibility=View.VISIBLE;

            }else {
                btn.visibility=View.GONE;
            }


            // The bundle is built before the double-click check, and a fast second tap returns
            // before openFragment.
            btn.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("shiftTime", item.shiftTime)
                bundle.putString("lineUuid", lineUuid)
                bundle.putString("directionType", directionType)

                val context = root.context


                if (BtnClickUtils.isFastDoubleClick()) {
                    //防止快速点击
                    return@setOnClickListener
                }
                openFragment(
                    context,
                    ScheduleFragment::class.java.name,
                    lineName,
                    bundle
                )

            }


        }

    }

    fun clearSelectedIndex() {
        // The old index is saved first so the callback can reach the row that was selected; null
        // and -1 signal that nothing is selected.
        val lastSelectedIndex = selectedIndex
        selectedIndex = -1
        itemSelectedClick?.invoke(null,-1,lastSelectedIndex)
    }
    public var itemSelectedClick: ((item: ShiftTicketInfo?, index: Int, lastSelectedIndex: Int) -> Unit)? =
        null

    /**
     * Set only by refresh; the empty value disables the cutoff check in binding.
     */
    private var time: String = ""

    /**
     * This callback shares its name with the refresh(time) function, which calls it as
     * refresh!!().
     */
    public var refresh: (()-> Unit)? = null

    fun refresh(time:String) {
        // Passing the same time does nothing, so repeated calls neither clear the selection nor
        // reload. Resetting selectedIndex here does not call itemSelectedClick.
        if(this.time!=time) {
            //重新刷新数据
            selectedIndex =-1  ;
            this.time=time;

            if(refresh!=null) {
                refresh!!();
            }

        }
    }

    //判断开始时间是否晚于截止时间
    fun isStartTimeAfterEndTime(startTime: String, endTime: String): Boolean {
        // Any parse failure returns false. For example, "9:00" does not match the two-digit HH
        // field, and "08:30:00" does not fit HH:mm.
        try {
            // 定义时间格式：HH:mm
            val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
            // 将时间字符串转为LocalTime对象
            val start = LocalTime.parse(startTime, timeFormatter)
            // The formatter is created again on each call.
            val end = LocalTime.parse(endTime, timeFormatter)
            // 判断开始时间是否在截止时间之后
            return start.isAfter(end)
        } catch (e: Exception) {
            // 时间格式错误时，默认返回false（不禁用button）
            return false
        }
    }

}
