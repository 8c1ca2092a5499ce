/*
 * A bottom dialog picks a year and a month and passes both as strings to a callback. The left list
 * offers last year and this year, and the right list offers months 01–12, with the current year
 * and month checked at start. Both lists use a DelegationAdapter holding a DateAdapter. Mode 0
 * styles year rows with background colours, and mode 1 styles month rows by text colour only.
 * Selection lives in two places that the click handlers keep in step: the checked flag of each
 * DateModel, and the index fields yearChose and monthChose. OK reads the rows at those indices.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.base.insets.DialogInsets
import com.vellarex.ibd.base.model.databinding.BaseFragmentAlertPickBinding
import com.vellarex.ibd.base.model.databinding.BaseItemDateViewBinding
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.kevin.delegationadapter.AdapterDelegate
import com.kevin.delegationadapter.DelegationAdapter

import java.util.ArrayList

class AlertPickFragment : DialogFragment() {
    interface Callback {
        fun callback(year: String, month: String)
    }

    override fun getTheme(): Int = R.style.BaseDialogStyle

    /**
     * Window size is set here because the dialog window exists only after the dialog is created.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The dialog takes half the screen height, for example 1200 px on a 2400 px tall display.
        layoutParams?.height = resources.displayMetrics.heightPixels / 2
        window?.attributes = layoutParams
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view?.let { DialogInsets.applyBottom(it) }
    }

    /**
     * Set this before showing the dialog. If it is null, OK only dismisses. It is a plain field,
     * so it is not restored if the system recreates the fragment.
     */
    var callback: Callback? = null
    private val dateDelegate = DelegationAdapter()
    private val timeDelegate = DelegationAdapter()
    private var binding: BaseFragmentAlertPickBinding? = null
    /**
     * These are indices into dateList and timeList, not year or month values.
     */
    private var yearChose = 0
    private var monthChose = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseFragmentAlertPickBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.alertTitle?.text = "请选时间"
        dateDelegate.addDelegate(DateAdapter(0))
        binding?.leftRecyclerView?.adapter = dateDelegate
        binding?.leftRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The code expects the formatted current date to hold the year as the first '-'-separated
        // field and the month as the second. A non-numeric first field makes toInt throw.
        val dateToString = getTimeToString(format = getDateFormatDate()).split("-")
        val year = dateToString[0].toInt()
        val dateList = ArrayList<DateModel>()
        // The loop counts i from 1 down to 0, so for current year Y the list is Y-1 then Y.
        for (i in 1 downTo 0) {
            dateList.add(DateModel((year - i).toString(), false))
        }
        // This is index 1, so the current year, the last row, starts checked.
        yearChose = dateList.size - 1
        dateList[yearChose].checked = true
        dateDelegate.setDataItems(dateList)
        // The click position is used directly as an index into dateList. This works because the
        // adapter was given that same list in that order.
        binding?.leftRecyclerView?.addOnItemTouchListener(
            RecyclerViewClickListenerImpl(binding?.leftRecyclerView!!, object : RecyclerViewOnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // 单选：只保留当前点击的年份为选中
                    dateList.forEach { it.checked = false }
                    dateList[position].checked = true
                    yearChose = position
                    // All rows are rebound so that the previously checked year loses its
                    // highlight.
                    dateDelegate.notifyDataSetChanged()
                }

                override fun onItemLongClick(view: View, position: Int) {
                }
            })
        )

        timeDelegate.addDelegate(DateAdapter(1))
        binding?.rightRecyclerView?.adapter = timeDelegate
        binding?.rightRecyclerView?.layoutManager = LinearLayoutManager(context)
        val timeList = ArrayList<DateModel>()
        for (j in 1..12) {
            val time = if (j < 10) "0$j" else j.toString()
            // A month is checked only if its padded text exactly equals the second date field, for
            // example "07". If none matches, monthChose stays 0 and OK returns "01".
            val checked = time == dateToString[1]
            if (checked) monthChose = j - 1
            timeList.add(DateModel(time, checked))
        }
        timeDelegate.setDataItems(timeList)
        binding?.rightRecyclerView?.addOnItemTouchListener(
            RecyclerViewClickListenerImpl(binding?.rightRecyclerView!!, object : RecyclerViewOnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // 单选：只保留当前点击的月份为选中
                    timeList.forEach { it.checked = false }
                    timeList[position].checked = true
                    monthChose = position
                    timeDelegate.notifyDataSetChanged()
                }

                override fun onItemLongClick(view: View, position: Int) {
                }
            })
        )
        binding?.alertCancel?.setOnClickListener { dismiss() }
        // OK returns the text of the chosen rows, for example year "Y" and month "07", then
        // closes.
        binding?.alertOk?.setOnClickListener {
            val year = dateList[yearChose].date
            val month = timeList[monthChose].date
            callback?.callback(year, month)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released when the view is destroyed. The click listeners capture dateList
        // and timeList, not the binding.
        binding = null
    }

    /**
     * Each row view inflates its own binding into this FrameLayout. setBean must be called on
     * every bind because recycled rows keep their old colours.
     */
    class ItemDateView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        private var bean: DateModel? = null

        private val binding = BaseItemDateViewBinding.inflate(LayoutInflater.from(context), this, true)

        /**
         * With model 0, text and background colours both change, so a checked year shows orange on
         * white and an unchecked one black on grey. Any other value changes only the text colour
         * and leaves the background as laid out.
         */
        fun setBean(t: DateModel,model:Int) {
            this.bean = t
            if (model == 0) {
                binding.tvName.text = t.date
                if (t.checked){
                    binding.tvName.setTextColor(context.resources.getColor(R.color.orange))
                    binding.tvName.setBackgroundColor(context.resources.getColor(R.color.white))
                }else{
                    binding.tvName.setTextColor(context.resources.getColor(R.color.black_35))
                    binding.tvName.setBackgroundColor(context.resources.getColor(R.color.grey_e))
                }
            } else {
                binding.tvName.text = t.date
                if (t.checked)
                    binding.tvName.setTextColor(context.resources.getColor(R.color.orange))
                else
                    binding.tvName.setTextColor(context.resources.getColor(R.color.black_35))
            }
        }
    }

    /**
     * checked is mutable and is changed in place by the click handlers. As a data-class property
     * it also takes part in equals.
     */
    data class DateModel(val date: String, var checked: Boolean = false)

    /**
     * model is fixed for each adapter and passed to every row to choose the styling: 0 for years,
     * 1 for months.
     */
    class DateAdapter(private val model:Int) : AdapterDelegate<DateModel, BaseRecyclerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseRecyclerViewHolder {
            return BaseRecyclerViewHolder(ItemDateView(parent.context))
        }

        override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int, item: DateModel) {
            (holder.itemView as ItemDateView).setBean(item,model)
        }
    }
}
