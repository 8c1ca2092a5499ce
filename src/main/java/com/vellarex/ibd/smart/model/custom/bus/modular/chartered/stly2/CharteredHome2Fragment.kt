/*
 * Builds the booking form for chartered and regional bus trips, with a notice banner, start, end
 * and via points, a travel time and a passenger count. In onCreate a presenter is bound and
 * observed; its point strings are parsed into latLngList, which the bus mode passes as JSON to the
 * map picker. Each picker opens PoiMapFragment with a posMode, and the SearchPoiEvent sent back is
 * routed by the same number (100, 101 or 102) to the start, end or via fields. Picked points
 * travel as view tags. The submit button reads those tags in route order and opens the next screen
 * for the selected mode.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharteredBudgetPlacePresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.poi.PoiMapFragment
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.getCurrentDate
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomChrteredHome2Binding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CharteredHome2Fragment : BaseFragment(), BaseCallback {
    companion object {

        /**
         * Only cardName and pageCard go into the arguments, so the six limit keys read in
         * initChildView fall back to their defaults unless a caller adds them to the bundle.
         */
        fun newInstance(cardName: String, pageCard: String): CharteredHome2Fragment {
            val fragment = CharteredHome2Fragment()
            fragment.tabName = cardName
            val args = Bundle()
            args.putString("cardName", cardName)
            args.putString("pageCard", pageCard)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nulled in onDestroyView, so every access goes through ?. and clicks or events arriving after
     * the view is gone do nothing.
     */
    private var binding: CustomChrteredHome2Binding? = null
    private lateinit var bannerView: NoticeBannerFragment
    /**
     * Its limits are kept as strings and converted with toInt() at each use, so a non-numeric
     * argument value throws there rather than here.
     */
    private var charteredConfig = CharteredConfig()
    /**
     * One inner list per returned item, holding that item's points in order. It is filled only by
     * the presenter observer, and each successful response appends to it.
     */
    private   val latLngList=ArrayList<ArrayList<LatLng>>()
    private lateinit var charteredBudgetPlacePresenter: CharteredBudgetPlacePresenter

    override fun initRootView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CustomChrteredHome2Binding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun  onCreate(
            savedInstanceState: Bundle?
    )  {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so searchLineResult receives picker results for
        // the whole fragment lifetime, including while the view is destroyed.
        EventBus.getDefault().register(this);
        charteredBudgetPlacePresenter = CharteredBudgetPlacePresenter()
        charteredBudgetPlacePresenter.bindView(this)
        // Points are parsed only when code is 0, the data is non-empty and its first item has
        // point text. Items with empty text after that are skipped.
        charteredBudgetPlacePresenter.observe(  this ){
            if(it.code==0){
                it.data?.let {
                    if(it.isNotEmpty()){
                        if(!it[0].tbaLngLat.isNullOrEmpty()) {
                            it.forEach {
                                if( !it.tbaLngLat.isNullOrEmpty()) {
                                    // each point is "lng,lat", points separated by ";"
                                    val list = it.tbaLngLat.split(";").filter { s -> s.isNotBlank() }
                                    val subLatLngList = ArrayList<LatLng>()
                                    list.forEach {
                                        val latlngList = it.split(",")
                                        // The text gives longitude first, so the indices are
                                        // swapped for LatLng. For example,
                                        // "120.1,30.2;120.3,30.4;" yields two points, the first
                                        // being LatLng(30.2, 120.1). A point without a comma or
                                        // with a non-number throws.
                                        val latLng =
                                            LatLng(latlngList[1].toDouble(), latlngList[0].toDouble())
                                        subLatLngList.add(latLng)
                                    }
                                    latLngList.add(subLatLngList)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        bannerView = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_16.channelCode)
        onAddChildFragment(R.id.vp_information, bannerView)
        // The defaults here are strings because the fields are strings. They give 3 via stations,
        // 5 passengers and 1 vehicle for bus mode, and 99, 999 and 10 for chartered mode.
        charteredConfig.charaterCarNumber = arguments?.getString("charaterCarNumber", "10") ?: "10"
        charteredConfig.charaterCarParssengerNumber = arguments?.getString("charaterCarParssengerNumber", "999") ?: "999"
        charteredConfig.charaterCarStationNumber = arguments?.getString("charaterCarStationNumber", "99") ?: "99"
        charteredConfig.regionCarNumber = arguments?.getString("regionCarNumber", "1") ?: "1"
        charteredConfig.regionCarParssengerNumber = arguments?.getString("regionCarParssengerNumber", "5") ?: "5"
        charteredConfig.regionCarStationNumber = arguments?.getString("regionCarStationNumber", "3") ?: "3"
        // Loads the bus-area points. The pickers call this again if the list is still empty when
        // they open.
        request()
    }

    private fun request() {
        charteredBudgetPlacePresenter.get()
    }

    override fun initListener() {

        binding?.reduceNum?.setOnClickListener(View.OnClickListener {
            // Empty or non-numeric text counts as 0. For example, "1" gives 0 and "" gives -1, and
            // both are refused with a toast. The upper bound of 999 is fixed here and does not
            // depend on the mode.
            val num: Int = (binding?.etCount?.text.toString().trim().toIntOrNull() ?: 0) - 1
            if (num in 1..999) {
                binding?.etCount?.setText(num.toString().trim())
            }else{
                showLongToast("最少选择1人!")
            }
        })
        binding?.ivAddNum?.setOnClickListener({
            addNumber()
        })
        // The watcher does nothing, so typed text is checked only on submit.
        binding?.etCount?.addTextChangedListener(NoOpCountWatcher())
        binding?.ivAddStation?.setOnClickListener(View.OnClickListener {
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                // Uses >= so a new stop is refused once the count reaches the limit. With the
                // default of 3, a fourth chip cannot be added.
                if ((binding?.linearLayout?.childCount ?: 0) >= charteredConfig.regionCarStationNumber.toInt()) {
                    showLongToast("途径站不可超过${charteredConfig.regionCarStationNumber}站")
                    return@OnClickListener
                }
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbChartered) {
                if ((binding?.linearLayout?.childCount ?: 0) >= charteredConfig.charaterCarStationNumber.toInt()) {
                    showLongToast("途径站不可超过${charteredConfig.charaterCarStationNumber}站")
                    return@OnClickListener
                }
            }
            val bundle = Bundle()
            // 102 makes the returned event add a chip in searchLineResult.
            bundle.putInt("posMode", 102)
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                // Bus mode limits the map to the loaded areas. If none have loaded yet, the map
                // opens without them and a reload is started for the next open.
                if ( latLngList.isNotEmpty()) {
                    bundle.putString("lngLat", BaseModelApplication.gson.toJson(latLngList))
                }else{
                    request()
                }
            }
            val currentContext = context!!
            // The double-click check comes after the bundle is built, so a rapid second tap can
            // still start a reload.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            openFragment(currentContext, PoiMapFragment::class.java.name, "请选择途径站", bundle)
        })
        binding?.tvTime?.setOnClickListener {
            // The time picker opens only after a date is chosen. The combined "$date $time" text
            // must match getDateFormatDateAndMinute, or parsing on submit fails.
            TimePickerHelper.showDatePicker(context!!, 0, System.currentTimeMillis(), getCurrentDate()) { year, month, day, date ->
                TimePickerHelper.showTimePicker(context!!) { hour, minute, time ->
                    binding?.tvTime?.text = "$date $time"
                }
            }

        }
        binding?.tvStartStation?.setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                if (latLngList.isNotEmpty()) {
                    bundle.putString("lngLat", BaseModelApplication.gson.toJson(latLngList))
                }else{
                    request()
                }
            }
            // 100 routes the result to the start field in searchLineResult.
            bundle.putInt("posMode", 100)
            val currentContext = context!!
            if (BtnClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            openFragment(currentContext, PoiMapFragment::class.java.name, "请选择出发地点", bundle)
        })
        binding?.tvEndStation?.setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                if (latLngList.isNotEmpty()) {
                    bundle.putString("lngLat", BaseModelApplication.gson.toJson(latLngList))
                }else{
                    request()
                }
            }
            // 101 routes the result to the end field.
            bundle.putInt("posMode", 101)
            val currentContext = context!!
            if (BtnClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            openFragment(currentContext, PoiMapFragment::class.java.name, "请选择目的地点", bundle)
        })
        // Checks run in a fixed order: login, via-stop count, start, end, time, future time, then
        // passenger count. The first failure shows its toast and stops.
        binding?.button?.setOnClickListener(View.OnClickListener {
            if (!UserLoginCache.isLogin()) {
                UserLoginCache.openLogin(context)
                return@OnClickListener
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                // Uses > here, unlike the add button's >=, so exactly the limit is accepted, for
                // example 3 chips with the default of 3.
                if ((binding?.linearLayout?.childCount ?: 0) > charteredConfig.regionCarStationNumber.toInt()) {
                    showLongToast("途径站不可超过${charteredConfig.regionCarStationNumber}站")
                    return@OnClickListener
                }
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbChartered) {
                if ((binding?.linearLayout?.childCount ?: 0) > charteredConfig.charaterCarStationNumber.toInt()) {
                    showLongToast("途径站不可超过${charteredConfig.charaterCarStationNumber}站")
                    return@OnClickListener
                }
            }
            if (binding?.tvStartStation?.text.isNullOrEmpty()) {
                showLongToast("请选择起点")
                return@OnClickListener
            }
            if (binding?.tvEndStation?.text.isNullOrEmpty()) {
                showLongToast("请选择终点")
                return@OnClickListener
            }
            if (binding?.tvTime?.text.isNullOrEmpty()) {
                showLongToast("请选择用车时间")
                return@OnClickListener
            }
            val SELECT_CURRENT_TIME_MILLIS = System.currentTimeMillis()
            val mCurDate = getTimeToString(SELECT_CURRENT_TIME_MILLIS, getDateFormatDateAndMinute())
            // The current time is formatted to the minute and parsed back, which drops seconds.
            // For example, at 10:30:45 the current value is 10:30, so 10:30 is refused and 10:31
            // is accepted.
            val SELECT_CURRENT_TIME = getTimeFromString(mCurDate, getDateFormatDateAndMinute())
            val mSelectDate = getTimeFromString(binding?.tvTime?.text.toString(), getDateFormatDateAndMinute())
            if (mSelectDate <= SELECT_CURRENT_TIME) {
                showLongToast("用车时间不能小于等于当前时间")
                return@OnClickListener
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                // Empty or non-numeric text counts as 0 and is refused.
                (binding?.etCount?.text.toString().trim().toIntOrNull() ?: 0).let {
                    // With the bus default of 5, "0", "" and "6" are refused and 1 to 5 are
                    // accepted.
                    if (it < 1 || it > charteredConfig.regionCarParssengerNumber.toInt()) {
                        showLongToast("人数应该在1~${charteredConfig.regionCarParssengerNumber}范围内")
                        return@OnClickListener
                    }
                }
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbChartered) {
                (binding?.etCount?.text.toString().trim().toIntOrNull() ?: 0).let {
                    if (it < 1 || it > charteredConfig.charaterCarParssengerNumber.toInt()) {
                        showLongToast("人数应该在1~${charteredConfig.charaterCarParssengerNumber}范围内")
                        return@OnClickListener
                    }
                }
            }
            // Points are collected in route order: start, then via chips in on-screen order, then
            // end. Each chip's tag is set to a PoiInfo in searchLineResult, so the cast holds for
            // chips added there.
            val mPoiInfos = mutableListOf<PoiInfo>()
            val mPoiInfoFromStartStation = binding?.tvStartStation?.tag
            if (null != mPoiInfoFromStartStation) {
                mPoiInfos.add(mPoiInfoFromStartStation as PoiInfo)
            }
            if ((binding?.linearLayout?.childCount ?: 0) > 0) {
                for (i in 0..(binding?.linearLayout?.childCount ?: 0) - 1) {
                    val mPoiInfoFromWayStation = binding?.linearLayout?.getChildAt(i)?.tag
                    mPoiInfos.add(mPoiInfoFromWayStation as PoiInfo)
                }
            }
            val mPoiInfoFromEndStation = binding?.tvEndStation?.tag
            if (null != mPoiInfoFromEndStation) {
                mPoiInfos.add(mPoiInfoFromEndStation as PoiInfo)
            }
            if (binding?.rg?.checkedRadioButtonId == R.id.rbBus) {
                val bundle = Bundle()
                // Bus mode passes 2 as the first argument and the regional vehicle count. The
                // passenger text is sent as typed after trimming.
                bundle.putString("charteredDataBean", BaseModelApplication.gson.toJson(
                        CharteredDataBean(2,
                                binding?.tvTime?.text.toString(),
                                binding?.etCount?.text.toString().trim(),
                                null,
                                mPoiInfos,
                                charteredConfig.regionCarNumber.toInt(),
                                0
                        )))
                val currentContext = context!!
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(currentContext, CarExplanationFragment::class.java.name, "车辆说明", bundle)
                }
            } else if (binding?.rg?.checkedRadioButtonId == R.id.rbChartered) {
                val bundle = Bundle()
                // Chartered mode passes 1 and the chartered vehicle count, then opens the vehicle
                // selection screen instead.
                bundle.putString("charteredDataBean", BaseModelApplication.gson.toJson(
                        CharteredDataBean(1,
                                binding?.tvTime?.text.toString(),
                                binding?.etCount?.text.toString().trim(),
                                null,
                                mPoiInfos,
                                charteredConfig.charaterCarNumber.toInt(),
                                0
                        )))
                val currentContext = context!!
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(currentContext, SelectCarFragment::class.java.name, "定制选车", bundle)
                }
            }
        })
        // Switching mode clears the texts, count and chips, because the limits and areas differ
        // per mode. The start and end tags are kept, but submit refuses empty text until a point
        // is picked again, and picking one replaces the tag.
        binding?.rg?.setOnCheckedChangeListener { group, checkedId ->
            binding?.tvStartStation?.text = ""
            binding?.tvEndStation?.text = ""
            binding?.tvTime?.text = ""
            binding?.etCount?.setText("1")
            binding?.linearLayout?.removeAllViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(event: SearchPoiEvent) {
        when (event.type) {
            100 -> {
                binding?.tvStartStation?.text = event.poiInfo.name
                binding?.tvStartStation?.tag = event.poiInfo
            }
            101 -> {
                binding?.tvEndStation?.text = event.poiInfo.name
                binding?.tvEndStation?.tag = event.poiInfo
            }
            102 -> {
                // Each chip's close button removes that chip, which lowers the count that the
                // station limits check.
                val view = LayoutInflater.from(context).inflate(R.layout.custom_item_chip, null)
                view.findViewById<TextView>(R.id.tvContent).text = event.poiInfo.name
                view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                    binding?.linearLayout?.removeView(view)
                }
                view.tag = event.poiInfo
                binding?.linearLayout?.addView(view)
            }

        }

    }

    private fun  addNumber() {
        // With no mode checked the limit is 0, so every increase is refused. With chartered mode
        // at its default of 999, "999" becomes 1000 and is refused.
        val METHOD_OF_SINGLE_PEOPLE: Int = when (binding?.rg?.checkedRadioButtonId ?: 0) {
            R.id.rbChartered -> charteredConfig.charaterCarParssengerNumber.toInt()
            R.id.rbBus -> charteredConfig.regionCarParssengerNumber.toInt()
            else -> 0
        }
        val num: Int = (binding?.etCount?.text.toString().trim().toIntOrNull() ?: 0) + 1
        if (num in 1..METHOD_OF_SINGLE_PEOPLE) {
            binding?.etCount?.setText(num.toString().trim())
        } else {
            showLongToast("最多选择${METHOD_OF_SINGLE_PEOPLE}人!")
        }
    }

    /**
     * Failures are ignored, so latLngList stays empty and the next bus-mode picker open retries
     * the request.
     */
    override fun onFail(presenter: Any?, error: String?) {

    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {

    }

    /**
     * Every callback is empty, so registering this watcher has no effect on the count field.
     */
    class NoOpCountWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
        ) {
        }

        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
        }

    }

}
