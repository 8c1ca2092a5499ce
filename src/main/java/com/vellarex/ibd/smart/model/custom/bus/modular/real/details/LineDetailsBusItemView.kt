/*
 * Shows one group of bus departure times as a collapsible grid. The view inflates its binding in
 * the constructor and sets up a four-column RecyclerView. Its inner adapter reads the view's own
 * list and nextTime fields directly. A tap on the group header, or a call to isOpenTimes, hides or
 * shows the grid while rotating the arrow. setDataChanged must be called to fill the grid: it
 * swaps in the new list, picks the next departure and refreshes the adapter.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.BusDepartureTime
import com.vellarex.customize.bus.http.bean.BusDepartureTimeDetails
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemRealbusTimeBinding

class LineDetailsBusItemView : LinearLayout {
    private lateinit var binding: ItemRealbusTimeBinding
    private lateinit var mAdapter: DetailsBusItemAdapter
    /**
     * Shared with the inner adapter, which binds and counts straight from this field, so replacing
     * it must be followed by notifyDataSetChanged.
     */
    private var list: ArrayList<BusDepartureTimeDetails> = ArrayList()
    /**
     * Holds the timeStr of the first entry whose status is not "-1"; while empty, no entry is
     * highlighted red.
     */
    private var nextTime = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ItemRealbusTimeBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ItemRealbusTimeBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    /**
     * Delegates to the two-argument constructor, so inflation and initView also run for views
     * created in code.
     */
    constructor(context: Context) : this(context, null)

    private fun initView() {
        binding.timeGroupName.text = ""
        mAdapter = DetailsBusItemAdapter()
        binding.itemTimes.adapter = mAdapter
        // Four columns, so a group of 10 times fills three rows, with the last row holding two.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        binding.itemTimes.layoutManager = layoutManager
        // A header tap toggles the grid, turning the arrow from 0 to 180 degrees on collapse and
        // back again on expand.
        binding.llGroup.setOnClickListener {
            if (binding.itemTimes.isVisible) {
                binding.itemTimes.visibility = View.GONE
                imageAnumation(0f, 180f, binding.imageArrow)
            } else {
                if (binding.itemTimes.isVisible) return@setOnClickListener
                binding.itemTimes.visibility = View.VISIBLE
                imageAnumation(180f, 0f, binding.imageArrow)
            }
        }
    }

    /**
     * Rotates about the view's centre for 200 ms; fillAfter keeps the end angle so the arrow stays
     * turned after the animation finishes.
     */
    fun imageAnumation(star: Float, end: Float, view: View) {
        val mRotateAnimation = RotateAnimation(star, end,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        mRotateAnimation.duration = 200
        mRotateAnimation.fillAfter = true
        view.startAnimation(mRotateAnimation)
    }

    fun setDataChanged(bean: BusDepartureTime) {
        binding.timeGroupName.text = bean.timeGroup
        list = bean.departureTimeList
        // For example, statuses "-1", "-1", "0" make the third entry's time the nextTime.
        val isFind = list.find { it.status != "-1" }
        isFind?.let { nextTime = it.timeStr }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the state directly instead of toggling; the arrow animation plays even when the grid
     * already had that visibility.
     */
    fun isOpenTimes(bean: Boolean) {
        if (!bean) {
            binding.itemTimes.visibility = View.GONE
            imageAnumation(0f, 180f, binding.imageArrow)
        } else {
            binding.itemTimes.visibility = View.VISIBLE
            imageAnumation(180f, 0f, binding.imageArrow)
        }
    }

    inner class DetailsBusItemAdapter : RecyclerView.Adapter<DetailsBusItemAdapter.MyViewHold>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_textview_line,
                parent,
                false
            )
            return MyViewHold(view)
        }

        override fun onBindViewHolder(holder: MyViewHold, position: Int) {
            val bean = list[position]
            holder.tvValue.text = bean.timeStr
            // Entries with status "-1" are grey, the entry matching nextTime is red and the rest
            // are black_35; the match compares time strings, so every entry with an equal string
            // turns red.
            if (bean.status == "-1") {
                holder.tvValue.setTextColor(
                    ContextCompat.getColor(context, com.vellarex.ibd.base.model.R.color.grey_8)
                )
            } else {
                if (nextTime.isNotEmpty() && nextTime == bean.timeStr) {
                    holder.tvValue.setTextColor(
                        ContextCompat.getColor(context, com.vellarex.ibd.base.model.R.color.red)
                    )
                } else {
                    holder.tvValue.setTextColor(
                        ContextCompat.getColor(context, com.vellarex.ibd.base.model.R.color.black_35)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvValue: TextView = itemView.findViewById(R.id.textview_line)
        }
    }
}
