/*
 * Collects the first step of a chartered-bus booking (start, middle and end stations, vehicle
 * type, charter mode, return choice and times), checks it, and hands a PriceBudgetRequest as JSON
 * to StepTwoFragment. Station picks come back over EventBus as SearchPoiEvent, matched to the
 * posMode codes sent to PoiSearchFragment, and start and end stations are kept as PoiInfo in view
 * tags. Vehicle types come from CarTypePresenter through carTypeSuccess. The listeners share the
 * fields charteredCarType, isReturn, timeInterval and carType, which the next button reads to
 * build the request. Presenters and the EventBus registration live from onCreate to onDestroy,
 * while binding lives only while the view exists.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.vellarex.customize.bus.http.bean.PriceBudget
import com.vellarex.customize.bus.http.bean.PriceBudgetRequest
import com.vellarex.customize.bus.http.bean.RentalCarType
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.StationArray
import com.vellarex.customize.bus.http.presenter.custom.chartered.TripCharteredCarPresenter
import com.vellarex.customize.bus.http.presenter.custom.home.CarTypePresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.PoiSearchFragment
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.checkDateIsOverStart
import com.vellarex.ibd.base.model.util.dateDifferenceValue
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.dateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.FragmentCharteredCarStepOneNewBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseCharteredCarEvent
import com.google.gson.Gson
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StepOneFragment : BaseFragment(), TripCharteredCarPresenter.TripCharteredCarCallback, CarTypePresenter.CarTypeCallback {
    private var cardName:String? = null
    private var binding: FragmentCharteredCarStepOneNewBinding? = null
    private lateinit var tripCharteredCarPresenter: TripCharteredCarPresenter
    private lateinit var carTypePresenter: CarTypePresenter
    /**
     * Request codes passed as "posMode" to PoiSearchFragment and matched against
     * SearchPoiEvent.type in searchLineResult, so the three values must stay distinct.
     */
    private val poiStartId = 0x151
    private val poiEndId = 0x512
    private val poiMiddleId = 0x710
    /**
     * Starts as the RentalCarType parsed from the "carType" argument and is replaced by a choice
     * in the car type dialog; the next button refuses to continue while it is null.
     */
    private var carType: RentalCarType? = null

    /**
     * Sent as a string in the request and decides whether a return time is required and whether
     * the end time is read.
     */
    private var isReturn = 0 //是否返程 0：是；1:否
    /**
     * Day span sent as duration in mode 1; reset to 1 when a start date is picked and updated to
     * the absolute date difference when a valid end date is picked.
     */
    private var timeInterval = 1
    companion object {
        /**
         * The carType string must be JSON of a RentalCarType, because initChildView parses it with
         * Gson.
         */
        fun newInstance(cardName:String, cardId:String, carType:String):StepOneFragment {
            val fragment = StepOneFragment()
            fragment.tabName=cardName
            val bundle = Bundle()
            bundle.putString("cardName", cardName)
            bundle.putString("cardId", cardId)
            bundle.putString("carType", carType)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Assigned by the next button; onTripCharteredCarSeccuss reads it, so it must be set before
     * that callback runs or the lateinit read throws.
     */
    private lateinit var request: PriceBudgetRequest
    /**
     * On code 0, copies the price, seconds and miles from the budget into the stored request
     * before serialising it, so StepTwoFragment receives the estimate with the rest of the form.
     */
    override fun onTripCharteredCarSeccuss(data: ResultBean<PriceBudget>) {
        if (data.code == 0){
            request.estimate = data.data.sumPrice
            request.duration = data.data.sumSeconds
            request.distance = data.data.sumMiles
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("request", gson.toJson(request))
            val context = requireContext()
            // Checked just before opening, so a rapid second trigger does not push a second
            // confirmation screen.
            if (BtnClickUtils.isFastDoubleClick()) return
            openFragment(context, StepTwoFragment::class.java.name, "包车信息确认", bundle)
        }else{
            showLongToast("获取价格预算失败，请重新提交")
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // Only the budget request shows a loading dialog; loading car types shows none, although
        // onRequestFinish closes the dialog for any presenter.
        when(presenter){
             is TripCharteredCarPresenter->{
                 buildDialog("提示", "正在获取预估价格...")
             }
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {  }

    /**
     * 0 when the left radio button is checked (one date-and-time per trip), 1 for the right one (a
     * start date, daily times and a day span); sent as a string in the request.
     */
    private var charteredCarType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // destroyed; handlers then see a null binding and their view updates do nothing.
        EventBus.getDefault().register(this)
        tripCharteredCarPresenter = TripCharteredCarPresenter()
        tripCharteredCarPresenter.bindView(this)
        carTypePresenter = CarTypePresenter()
        carTypePresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        tripCharteredCarPresenter.unBindView()
        carTypePresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are not held past the view's life, which is why every view access in this class
        // goes through binding?.
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCharteredCarStepOneNewBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // Gson returns null for a null string, so a missing argument leaves carType null and the
        // next button asks for a vehicle type.
        carType = BaseModelApplication.getGson().fromJson(arguments?.getString("carType"), RentalCarType::class.java)
        binding?.carTypeTv?.text = carType?.carTypeName
    }

    override fun initListener() {
        // Switching mode clears both time texts because mode 0 stores "date time" while mode 1
        // stores only a time, and a leftover value would be read in the wrong format by the next
        // button.
        binding?.charteredCarTypeRg?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.left_rb){
                binding?.timeLoopCl?.visibility = View.GONE
                charteredCarType = 0
                binding?.leftRb?.textSize = 16.0f
                binding?.rightRb?.textSize = 14.0f
                binding?.leftRb?.paint?.isFakeBoldText = true
                binding?.rightRb?.paint?.isFakeBoldText = false
            }else{
                binding?.timeLoopCl?.visibility = View.VISIBLE
                charteredCarType = 1
                binding?.rightRb?.textSize = 16.0f
                binding?.leftRb?.textSize = 14.0f
                binding?.rightRb?.paint?.isFakeBoldText = true
                binding?.leftRb?.paint?.isFakeBoldText = false
            }
            binding?.timeStartTv?.text = null
            binding?.timeEndTv?.text = null
        }
        // Set after the listener is attached so that a state change here goes through it and
        // applies the mode 0 layout and text styles.
        binding?.leftRb?.isChecked = true
        binding?.carTypeTv?.setOnClickListener {
            carTypePresenter.getCarType()
        }
        //选择地点
        binding?.startStationTv?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("posMode", poiStartId)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, PoiSearchFragment::class.java.name, "选择地点", bundle)
        }
        binding?.endStationTv?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("posMode", poiEndId)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, PoiSearchFragment::class.java.name, "选择地点", bundle)
        }
        binding?.tvOrderStatus?.setOnClickListener {
            // A middle station can only be added once the start station's PoiInfo is in its tag.
            if (binding?.startStationTv?.tag == null) {
                showLongToast("请先添加出发地点")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("posMode", poiMiddleId)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, PoiSearchFragment::class.java.name, "选择地点", bundle)
        }
        // Checked means a return trip: isReturn 0 and the end time group shown; unchecked gives
        // isReturn 1 and hides it.
        binding?.carReturnRg?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                isReturn = 0
                binding?.timeEndGroup?.visibility = View.VISIBLE
            }else{
                isReturn = 1
                binding?.timeEndGroup?.visibility = View.GONE
            }
        }
        // Defaults the form to a return trip.
        binding?.carReturnRg?.isChecked = true

        binding?.linStart?.setOnClickListener {

            // A new start date resets the end date label, the day count and timeInterval, so an
            // end date chosen against an earlier start cannot remain.
            TimePickerHelper.showDatePicker(requireContext()){
                    _, _, _, dateString ->
                binding?.timeStartDateTv?.text = dateString
                binding?.timeStartDateSub?.visibility = View.VISIBLE
                binding?.timeStartDateSub?.text = "开始"
                binding?.timeEndDateTv?.text = "结束日期"
                binding?.timeEndDateSub?.visibility = View.GONE
                binding?.timeDuration?.text = null
                timeInterval = 1
            }
        }

        binding?.linEnd?.setOnClickListener {

            // The placeholder text "开始日期" counts as no start date chosen, as does an empty text.
            if (TextUtils.isEmpty(binding?.timeStartDateTv?.text.toString()) ||
                binding?.timeStartDateTv?.text.toString() == "开始日期"){
                showLongToast("请先选择开始日期")
                return@setOnClickListener
            }
            TimePickerHelper.showDatePicker(requireContext()){
                    _, _, _, dateString ->
                if(checkDateIsOverStart(binding?.timeStartDateTv?.text.toString(), dateString!!, dateFormatDate)){
                    binding?.timeEndDateTv?.text = dateString
                    binding?.timeDuration?.text = "共" + dateDifferenceValue(binding?.timeStartDateTv?.text.toString(), dateString, dateFormatDate) + "天"
                    binding?.timeEndDateSub?.visibility = View.VISIBLE
                    binding?.timeEndDateSub?.text = "结束"
                    // Uses dateDifferenceValue without a format argument, made non-negative with
                    // abs; this is the value later sent as duration in mode 1.
                    timeInterval = abs(dateDifferenceValue(binding?.timeStartDateTv?.text.toString(), dateString))
                }else{
                    showLongToast("结束日期不能小于开始日期")
                }
            }
        }

        binding?.timeStartTv?.setOnClickListener {
            // In mode 0 a date picker then a time picker fill "date time", the form the next
            // button parses with dateFormatDateAndMinute; in mode 1 only a time is stored and
            // later joined to the start date.
            if (charteredCarType == 0){
                TimePickerHelper.showDatePicker(requireContext()){
                        _, _, _, dateString ->
                    TimePickerHelper.showTimePicker(requireContext()){
                            _, _, timeString ->
                        binding?.timeStartTv?.text = "$dateString $timeString"
                    }
                }
            }else{
                TimePickerHelper.showTimePicker(requireContext()){
                        _, _, timeString ->
                    binding?.timeStartTv?.text = timeString
                }
            }
        }

        binding?.timeEndTv?.setOnClickListener {
            if (charteredCarType == 0){
                TimePickerHelper.showDatePicker(requireContext()){
                        _, _, _, dateString ->
                    TimePickerHelper.showTimePicker(requireContext()){
                            _, _, timeString ->
                        binding?.timeEndTv?.text = "$dateString $timeString"
                    }
                }
            }else{
                TimePickerHelper.showTimePicker(requireContext()){
                        _, _, timeString ->
                    binding?.timeEndTv?.text = timeString
                }
            }
        }
        // Checks in order: start station, vehicle type, end station, start time, and the return
        // time when isReturn is 0; the first failure shows a toast and stops.
        binding?.nextBtn?.setOnClickListener {

            if (binding?.startStationTv?.tag == null) {
                showLongToast("请选择出发点")
                return@setOnClickListener
            }

            if (carType == null) {
                showLongToast("请选择车型")
                return@setOnClickListener
            }

            if (binding?.endStationTv?.tag == null){
                showLongToast("请选择目的点")
                return@setOnClickListener
            }

            if (binding?.timeStartTv?.text.isNullOrEmpty()){
                showLongToast("请选择出发时刻")
                return@setOnClickListener
            }

            if (isReturn == 0){
                if (binding?.timeEndTv?.text.isNullOrEmpty()){
                    showLongToast("请选择返程时刻")
                    return@setOnClickListener
                }
            }

            // Stations are numbered in travel order: start is 1, middle stations follow in view
            // order, and the end takes the next number, e.g. two middle stations give 1, 2, 3 and
            // end 4, none gives end 2.
            val list = ArrayList<StationArray>()
            val startPoi = binding?.startStationTv?.tag as PoiInfo
            list.add(StationArray(startPoi.lat.toString(), startPoi.lng.toString(), 1.toString(), startPoi.name, startPoi.adress))
            var index = 2
            binding?.middleStationLl?.children?.forEach {
                // Every child is a MiddleStationView because searchLineResult only adds that type
                // to this layout.
                val item = it as MiddleStationView
                val middle = item.middleStationInfo
                list.add(StationArray(middle.lat.toString(), middle.lng.toString(), index.toString(), middle.name, middle.adress))
                index++
            }
            val endPoi = binding?.endStationTv?.tag as PoiInfo
            list.add(StationArray(endPoi.lat.toString(), endPoi.lng.toString(), index.toString(), endPoi.name, endPoi.adress))

            var startTime = ""
            var endTime = ""
            var duration = ""
            // Mode 0 rejects a return time strictly earlier than the start, so equal times pass,
            // and always sends duration "1".
            if (charteredCarType == 0){
                startTime = binding?.timeStartTv?.text.toString()
                if (isReturn == 0){
                    endTime = binding?.timeEndTv?.text.toString()
                    //比较大小
                    if (getTimeFromString(endTime,dateFormatDateAndMinute)< getTimeFromString(startTime,dateFormatDateAndMinute)){
                        showLongToast("返程时刻需要大于去程时刻")
                        return@setOnClickListener
                    }
                }
                duration = "1"
            }else{
                // Mode 1 builds both times on the start date, so no ordering check between them is
                // made; duration stays 1 if no end date was picked.
                if (TextUtils.isEmpty(binding?.timeStartDateTv?.text.toString()) ||
                    binding?.timeStartDateTv?.text.toString() == "开始日期"){
                    showLongToast("请先选择开始日期")
                    return@setOnClickListener
                }
                startTime = binding?.timeStartDateTv?.text.toString() + " " + binding?.timeStartTv?.text
                if (isReturn == 0){
                    endTime = binding?.timeStartDateTv?.text.toString() + " " + binding?.timeEndTv?.text
                }
                duration = timeInterval.toString()
            }

            // Arguments are positional and must match the PriceBudgetRequest constructor order;
            // carType!! holds because of the null check above.
            request = PriceBudgetRequest(
                carType!!.carType,
                charteredCarType.toString(),
                startTime,
                isReturn.toString(),
                "",
                endTime,
                list,
                duration,
                "0",
                "0",
                "0",
                "",
                "",
                "",
                "",
                "",
                "",
            )
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("request", gson.toJson(request))
            val context = requireContext()
            // This path opens step two without setting the estimate, duration or distance fields
            // that onTripCharteredCarSeccuss fills.
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, StepTwoFragment::class.java.name, "信息确认", bundle)
        }
    }

    /**
     * Lists the returned type names and replaces carType only when the user taps an item; index 0
     * is merely shown as preselected, so dismissing the dialog keeps the old type.
     */
    override fun carTypeSuccess(data: ResultBean<List<RentalCarType>>) {
        if (data.code == 0){
            val items = data.data.map { it.carTypeName }.toTypedArray()
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle("请选择候车站")
                .setSingleChoiceItems(items, 0) {dialog, which ->
                    carType = data.data[which]
                    binding?.carTypeTv?.text = carType!!.carTypeName
                    dialog?.dismiss()
                }
                .create()
            dialog.setCancelable(true)
            dialog.show()
        }else{
            showLongToast(data.message)
        }
    }

    /**
     * Dispatches on the posMode code echoed back in the event; start and end keep the PoiInfo in
     * the view tag, which the next button checks and reads back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(event: SearchPoiEvent) {
        when(event.type){
            poiStartId->{
                binding?.startStationTv?.text = event.poiInfo.name
                binding?.startStationTv?.tag = event.poiInfo
            }
            poiEndId->{
                binding?.endStationTv?.text = event.poiInfo.name
                binding?.endStationTv?.tag = event.poiInfo
            }
            poiMiddleId->{
                // Each middle station becomes a MiddleStationView appended to the end, and tapping
                // it removes it, so the child order is the stop order used when numbering
                // stations.
                val view = MiddleStationView(requireContext())
                view.setStationInfo(event.poiInfo)
                binding?.middleStationLl?.addView(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                view.setOnClickListener { v ->
                    binding?.middleStationLl?.removeView(v)
                }
            }
        }
    }

    /**
     * Lets a later step close this screen by posting CloseCharteredCarEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: CloseCharteredCarEvent) {
        finishThis()
    }
}
