/*
 * Shows a bottom dialog for picking an appointment date and a time slot from a JSON list passed in
 * the arguments under "object". The left list shows dates and the right list shows the chosen
 * date's slots. The dateChose and timeChose indexes and the items' isChecked flags are kept in
 * step by the two item-click listeners. The OK button accepts only a slot whose status is "0",
 * then hands the date and slot to the callback and dismisses.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingAlertPickBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter

class AppointmentAlertPickFragment : DialogFragment() {

    /**
     * Index into srcList of the selected date; starts at the first date.
     */
    private var dateChose = 0
    /**
     * Index into the selected date's item list; reset to 0 whenever the date changes.
     */
    private var timeChose = 0

    private lateinit var binding: CustomFragmentBookingAlertPickBinding

    private val dateDelegate = DelegationAdapter()
    private val timeDelegate = DelegationAdapter()

    /**
     * Gets the chosen date and slot when OK passes its status check; it must be set before the
     * user taps OK or the choice is dropped.
     */
    var callback: Callback? = null

    override fun getTheme(): Int = R.style.MyDialogStyle

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val layoutParams = window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            // Two thirds of the screen height, e.g. 1920 pixels gives 1280.
            height = 2 * resources.displayMetrics.heightPixels / 3
        }
        window?.attributes = layoutParams
        // A transparent window background lets the layout draw its own background.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentBookingAlertPickBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.alertTitle.text = "请选择预约时间"
        val srcList: ArrayList<AppointmentPlanDate> = Gson().fromJson(arguments?.getString("object"), object : TypeToken<ArrayList<AppointmentPlanDate>>() {}.type)
        dateDelegate.addDelegate(AppointmentPlanDateAdapter(0))
        binding.leftRecyclerView.adapter = dateDelegate
        binding.leftRecyclerView.layoutManager = LinearLayoutManager(context)
        dateDelegate.dataItems = srcList
        // The first date and its first slot start selected, so there must be at least one date and
        // the first date must have at least one slot. The adapter holds this same list, so the
        // flags show up in the rows.
        srcList.first().isChecked = true
        srcList.first().item.first().isChecked = true
        binding.leftRecyclerView.addOnItemTouchListener(RecyclerViewClickListenerImpl(binding.leftRecyclerView, object : RecyclerViewOnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (position != dateChose) {
                    val dataList = dateDelegate.dataItems as List<AppointmentPlanDate>
                    dataList[dateChose].isChecked = false
                    // The slot list shown on the right is a copy of this list but holds the same
                    // objects, so this also clears the highlighted slot.
                    dataList[dateChose].item[timeChose].isChecked = false
                    dateChose = position
                    dataList[dateChose].isChecked = true
                    dateDelegate.notifyDataSetChanged()
                    // A new date always starts on its first slot, so every date needs at least one
                    // slot.
                    timeChose = 0
                    // A fresh copy is handed to the right adapter so it gets a new list to show.
                    val list = srcList[dateChose].item.toMutableList()
                    list[timeChose].isChecked = true
                    timeDelegate.dataItems = list
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {}
        }))
        timeDelegate.addDelegate(AppointmentPlanDateAdapter(1))
        binding.rightRecyclerView.adapter = timeDelegate
        binding.rightRecyclerView.layoutManager = LinearLayoutManager(context)
        timeDelegate.dataItems = srcList.first().item.toMutableList()
        binding.rightRecyclerView.addOnItemTouchListener(RecyclerViewClickListenerImpl(binding.rightRecyclerView, object : RecyclerViewOnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                if (position != timeChose) {
                    val dataList = timeDelegate.dataItems as List<AppointmentPlanDate>
                    // Only the old and new rows change their flag; the whole list is then redrawn.
                    dataList[timeChose].isChecked = false
                    timeChose = position
                    dataList[timeChose].isChecked = true
                    timeDelegate.notifyDataSetChanged()
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {}
        }))
        binding.alertCancel.setOnClickListener {
            dismiss()
        }
        binding.alertOk.setOnClickListener {
            // Both indexes are read here, so they must still point inside srcList and the date's
            // slots.
            val itemDate: AppointmentPlanDate = srcList[dateChose]
            val itemTime: AppointmentPlanDate? = itemDate.item[timeChose]
            // A missing slot or any status other than "0" keeps the dialog open and shows a toast.
            if (itemTime == null || itemTime.status != "0") {
                ToastUtil.showLongToast(context, "无法预约当前时间")
                return@setOnClickListener
            }
            callback?.callback(itemDate, itemTime)
            dismiss()
        }
    }

    /**
     * Functional interface, so a lambda can be assigned to callback.
     */
    fun interface Callback {
        fun callback(date: AppointmentPlanDate, time: AppointmentPlanDate)
    }
}
