/*
 * Vertical wheel picker: a RecyclerView of fixed-height text rows that snaps one row to the
 * center. A band behind the list marks the center slot, and gradient fades cover the top and
 * bottom edges. setValues loads the list and scrolls to a start index. Once any scroll comes to
 * rest, the row the snap helper has centered becomes the selection, the adapter restyles the old
 * and new rows, and the listener is called. The view's selected field and the adapter's
 * selectedPosition are updated together in setValues and notifySelection.
 */
package com.vellarex.ibd.base.model.weidget.picker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class WheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val recyclerView = RecyclerView(context)
    private val snapHelper = LinearSnapHelper()
    private val adapter = WheelAdapter()
    /**
     * The same 44dp height is used for the band and every row, so the band covers exactly one row.
     */
    private val itemHeight = dp(44)

    private var selected = 0
    private var onSelected: ((Int) -> Unit)? = null

    init {
        // Together with the rounded background, this clips the band, list and fades to the rounded
        // corners.
        clipToOutline = true
        background = roundedRect(COLOR_BG, dp(14).toFloat())

        val band = View(context).apply {
            isClickable = false
            background = roundedRect(COLOR_BAND, dp(10).toFloat())
        }
        // The band is added first, so it is drawn behind the list. It is vertically centered and
        // one row tall.
        addView(
            band,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                itemHeight,
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = dp(10)
                rightMargin = dp(10)
            },
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.clipToPadding = false
        // The 78dp padding lets the first and last rows reach the middle. The first row's center
        // sits at 78 + 22 = 100dp, which is the exact middle only when the view is 78 + 44 + 78 =
        // 200dp tall.
        recyclerView.setPadding(0, dp(78), 0, dp(78))
        recyclerView.setHasFixedSize(true)
        addView(
            recyclerView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
        )

        // The fades are added after the list, so they are drawn over it. They run from opaque
        // background at the edge to transparent inward.
        addView(fade(COLOR_BG, fromTop = true), LayoutParams(LayoutParams.MATCH_PARENT, dp(58), Gravity.TOP))
        addView(fade(COLOR_BG, fromTop = false), LayoutParams(LayoutParams.MATCH_PARENT, dp(58), Gravity.BOTTOM))

        snapHelper.attachToRecyclerView(recyclerView)
        // The selection is read only when scrolling goes idle, so the listener is not called
        // during drags or flings.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifySelection()
            }
        })
    }

    fun setValues(values: List<String>, selectedIndex: Int = 0) {
        // Clamps the index to the list. With 5 values, an index of 9 becomes 4. With an empty
        // list, max(0, -1) gives 0.
        val safeIndex = selectedIndex.coerceIn(0, max(0, values.lastIndex))
        adapter.submit(values, safeIndex)
        selected = safeIndex
        // Posted so the scroll runs after the data change is laid out. An offset of 0 puts the row
        // just below the top padding. setValues does not call the listener.
        recyclerView.post {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(safeIndex, 0)
        }
    }

    fun setOnSelectedListener(listener: (Int) -> Unit) {
        onSelected = listener
    }

    fun selectedIndex(): Int = selected

    /**
     * Takes the row the snap helper considers centered and maps it to an adapter position. It
     * returns early if there is no layout manager, no snap view, no valid position or no change,
     * so the listener fires only when the index really changes.
     */
    private fun notifySelection() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val snapView = snapHelper.findSnapView(manager) ?: return
        val position = recyclerView.getChildAdapterPosition(snapView)
        if (position == RecyclerView.NO_POSITION || position == selected) return

        val oldSelected = selected
        selected = position
        adapter.updateSelected(oldSelected, position)
        onSelected?.invoke(position)
    }

    private fun fade(color: Int, fromTop: Boolean): View =
        View(context).apply {
            isClickable = false
            background = GradientDrawable(
                if (fromTop) GradientDrawable.Orientation.TOP_BOTTOM else GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(color, Color.TRANSPARENT),
            )
        }

    private fun roundedRect(color: Int, radius: Float): GradientDrawable =
        GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class WheelAdapter : RecyclerView.Adapter<WheelAdapter.Holder>() {
        private val values = mutableListOf<String>()
        private var selectedPosition = 0

        // Replaces the whole list and rebinds every row.
        fun submit(newValues: List<String>, selectedIndex: Int) {
            values.clear()
            values.addAll(newValues)
            selectedPosition = selectedIndex
            notifyDataSetChanged()
        }

        // Only the two affected rows are rebound to move the selected style.
        fun updateSelected(oldIndex: Int, newIndex: Int) {
            selectedPosition = newIndex
            notifyItemChanged(oldIndex)
            notifyItemChanged(newIndex)
        }

        override fun getItemCount(): Int = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(COLOR_TEXT_OUT)
                isClickable = true
            }
            return Holder(view)
        }

        // Views are recycled, so every bind sets size, color and typeface. A reused selected row
        // would otherwise keep its 22sp bold style.
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = values[position]
            val isSelected = position == selectedPosition
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 22f else 15f)
            holder.text.setTextColor(if (isSelected) COLOR_TEXT_IN else COLOR_TEXT_OUT)
            holder.text.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text) {
            init {
                // Tapping only scrolls toward the row. The selection changes later, when scrolling
                // goes idle, to whichever row is centered.
                text.setOnClickListener {
                    val index = bindingAdapterPosition
                    if (index != RecyclerView.NO_POSITION) {
                        recyclerView.smoothScrollToPosition(index)
                    }
                }
            }
        }
    }

    private companion object {
        val COLOR_BG = Color.rgb(250, 251, 252)
        val COLOR_BAND = Color.rgb(242, 244, 247)
        val COLOR_TEXT_IN = Color.rgb(28, 31, 36)
        val COLOR_TEXT_OUT = Color.rgb(199, 204, 212)
    }
}
