/*
 * A pick-up form built entirely in code: a station field, a start time field, an end time field
 * and a button. Tapping the station field opens PoiSearchFragment tagged with POI_MODE. The chosen
 * place comes back as a SearchPoiEvent over EventBus, and only events carrying that tag are used.
 * Each time field runs a date picker and then a time picker and writes both into its TextView.
 * next checks that all three are filled and forwards them to RentalCarInfoFragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.PoiSearchFragment
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 租车首页（rentalCarAction）：选取车地点（PoiSearchFragment）和起止时间（"yyyy-MM-dd HH:mm"），
 * 再到 RentalCarInfoFragment 选车型（arg1 开始、arg2 结束、station_name，station 为 PoiInfo JSON）
 */
class RentalHomeFragment : BaseFragment() {
    /**
     * Set only by searchPoiResult; next treats null as "no place chosen".
     */
    private var station: PoiInfo? = null
    private var stationTv: TextView? = null
    /**
     * Slot 0 holds the start time and slot 1 the end time; next reads them in that order.
     */
    private val times = arrayOfNulls<TextView>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration runs from onCreate to onDestroy, not just while the view exists, which must
        // stay paired with the unregister below.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = requireContext().dp2px(16f).toInt()
        // Local factory so all three fields share the same padding and hint style.
        fun field(hint: String) = TextView(requireContext()).apply { this.hint = hint; setPadding(padding, padding, padding, padding) }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            stationTv = field("请选择取车地点").also { addView(it) }
            listOf("请选择开始时间", "请选择结束时间").forEachIndexed { i, hint -> times[i] = field(hint).also { addView(it) } }
            addView(Button(requireContext()).apply { text = "选择车型"; setOnClickListener { next() } })
        }
    }

    override fun initListener() {
        stationTv?.setOnClickListener {
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            // posMode carries POI_MODE so the returned event can be told apart from other POI
            // searches.
            openFragment(requireContext(), PoiSearchFragment::class.java.name, "选择取车地点", Bundle().apply { putInt("posMode", POI_MODE) })
        }
        times.forEach { tv ->
            tv?.setOnClickListener {
                // The time picker opens only after a date is chosen, and the field text becomes
                // the date and time joined by one space.
                TimePickerHelper.showDatePicker(requireContext()) { _, _, _, date ->
                    TimePickerHelper.showTimePicker(requireContext()) { _, _, time -> tv.text = "$date $time" }
                }
            }
        }
    }

    private fun next() {
        val place = station
        // Destructuring relies on times having exactly two slots; an unpicked field has empty
        // text, which the check below catches.
        val (start, end) = times.map { it?.text.toString() }
        if (place == null || start.isEmpty() || end.isEmpty()) {
            showLongToast("请选择取车地点和时间")
            return
        }
        // Validation runs before the double-click guard, so an incomplete form always shows the
        // toast.
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(requireContext(), RentalCarInfoFragment::class.java.name, "选择车型", Bundle().apply {
            putString("arg1", start)
            putString("arg2", end)
            putString("station_name", place.name)
            // The whole PoiInfo goes along as Gson JSON, and station_name duplicates its name for
            // direct use.
            putString("station", Gson().toJson(place))
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchPoiResult(event: SearchPoiEvent) {
        // Events tagged for other POI searches are ignored here.
        if (event.type != POI_MODE) return
        station = event.poiInfo
        stationTv?.text = event.poiInfo.name
    }

    companion object {
        private const val POI_MODE = 0x1201
    }
}
