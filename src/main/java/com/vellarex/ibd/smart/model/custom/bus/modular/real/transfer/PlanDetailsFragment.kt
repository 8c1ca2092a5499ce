/*
 * Shows the details of one transit plan: a header row, walking rows, bus rows and a footer row are
 * built from a BusPath passed in the arguments. A polling loop asks the bus service every six
 * seconds for the nearest vehicle on each bus row and rewrites that row's forecast text. When a
 * vehicle is close enough, it posts ArrivalsStationTips through EventBus. Tapping a bus row or the
 * line image looks up line info and opens LineDetailsFragment. The line-search answer is stored in
 * the image view's tag, and openRealTimeBus later reads it back, so the search must answer before
 * either open path runs. upBusTips holds the boarding-reminder mode that the dialog, the poll loop
 * and the cancel event share.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.children

import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusStep
import com.vellarex.customize.bus.http.bean.LineInfoBasic
import com.vellarex.customize.bus.http.bean.LineStation
import com.vellarex.customize.bus.http.bean.RecentBusByLine
import com.vellarex.customize.bus.http.bean.RecentBusByLineRequest
import com.vellarex.customize.bus.http.bean.SearchLineTypeRequest
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.SearchLineTypePresenter
import com.vellarex.customize.bus.http.presenter.real.LineInfoBasicPresenter
import com.vellarex.customize.bus.http.presenter.real.SearchLinePresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.launchPolling
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordDao
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentPlanDetailsBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ArrivalsStationTips
import com.vellarex.ibd.smart.model.custom.bus.event.CancelArrivalsStationTips
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.LineDetailsFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view.ItemRoutePlanDetailsBus
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view.ItemRoutePlanDetailsFoot
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view.ItemRoutePlanDetailsHead
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view.ItemRoutePlanDetailsWalk

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

/**
 * Implements BaseCallback so that each bound presenter can report request failures through onFail.
 */
class PlanDetailsFragment : BaseFragment(), BaseCallback {


    //region 参数
    private lateinit var start: String
    private lateinit var end: String
    /**
     * Set in initChildView from the "obj" argument, so every method that reads it must run after
     * that.
     */
    private lateinit var busPath: BusPath//数据源
    /**
     * Running index given to each bus row; it grows only when a row is actually added, so the
     * indices stay consecutive.
     */
    private var count = 0
    /**
     * -1 means no reminder, 0 means the real-time reminder, and a positive value is the number of
     * minutes ahead taken from the seek bar; the poll loop sets it back to -1 after firing the
     * advance tip, so that tip fires once.
     */
    private var upBusTips = -1//上车提醒 单位分钟
    private lateinit var searchLineTypePresenter: SearchLineTypePresenter
    private lateinit var searchLinePresenter: SearchLinePresenter
    private lateinit var lineInfoBasicPresenter: LineInfoBasicPresenter

    //endregion
    companion object {
        /**
         * Packs the route and strings under the keys that initChildView reads back.
         */
        fun newInstance(
            busPath: BusPath,
            model: Int,
            start: String,
            end: String
        ) = PlanDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("obj", busPath)
                putInt("model", model)
                putString("start", start)
                putString("end", end)
            }
        }


    }

    override fun getTabName(): String {
        return "换乘详情"
    }

    private var binding: CustomFragmentPlanDetailsBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this)
        searchLineTypePresenter = SearchLineTypePresenter()
        searchLineTypePresenter.bindView(this)
        // A missing, unparsable or throwing line type falls back to 1, and a non-zero code or null
        // data also opens the page with the default type.
        searchLineTypePresenter.observe(this) {
            if (it.code == 0 && it.data != null) {
                val type = try {
                    it.data.lineType?.toIntSafely(1) ?: 1
                } catch (e: Exception) {
                    1
                }
                openRealTimeBus(type)
            } else {
                openRealTimeBus()
            }
        }
        initSearchLinePresenter()
        initLineInfoBasicPresenter()
    }

    /**
     * 轮询各乘车段最近车辆，更新预计到站时间并触发上车提醒
     */
    private fun requestRecentBusByLine() {
        // Each pass of the loop sends one request, then waits six seconds before the next.
        launchPolling {
            while (isActive) {
                val recentBusByLineList = getRecentBusByLine()
                // With no keyed bus rows, the whole polling coroutine returns and is not
                // restarted.
                if (recentBusByLineList.isEmpty()) {
                    return@launchPolling
                }
                if (recentBusByLineList.isNotEmpty()) {
                    val response = safeRequest {
                        UrlConfig.instance.bus.runBusListByline(recentBusByLineList)
                    }
                    if (response.code == 0 && response.data != null) {
                        binding?.detailsLl?.apply {
                            // Every returned record whose lineCode matches a row's key rewrites
                            // that row, so a later matching record overwrites an earlier one.
                            for (index in 0..<childCount) {
                                val vg = this.getChildAt(index)
                                if (vg is ItemRoutePlanDetailsBus) {
                                    val child: ItemRoutePlanDetailsBus = vg
                                    for (recentBusByLine in (response.data!! as List<RecentBusByLine>)) {
                                        if (child.key == recentBusByLine.lineCode) {
                                            // Status "1" or "2" is treated as a running vehicle.
                                            // Status "0" with a first-departure time uses that
                                            // time, and anything else shows the no-info text.
                                            if (recentBusByLine.status == "1" || recentBusByLine.status == "2") {
                                                // The advance tip fires when runTime in seconds is
                                                // within the chosen minutes. For example, upBusTips
                                                // 5 and runTime 280 gives 280 ≤ 300, so the tip is
                                                // posted and the reminder reset.
                                                if (upBusTips in 1..10 && recentBusByLine.runTime.toIntSafely() <= upBusTips * 60) {
                                                    upBusTips = -1
                                                    EventBus.getDefault().post(
                                                        ArrivalsStationTips(
                                                            BusPathUtils.getBusLineName(busPath),
                                                            3
                                                        )
                                                    )
                                                }
                                                when {
                                                    (recentBusByLine.distance == "0") && (recentBusByLine.runTime == "0") -> {
                                                        // With zero distance and zero runTime, the vehicle
                                                        // counts as arriving only when its station sequence
                                                        // is within one of the row's sequence, e.g. seq 7
                                                        // against recent 6. Otherwise the row text is left
                                                        // unchanged.
                                                        if (abs(
                                                                recentBusByLine.seq.toIntSafely().minus(
                                                                    recentBusByLine.recentStationSeq.toIntSafely()
                                                                )
                                                            ) <= 1
                                                        ) {
                                                            child.setForecastTime("距离本站最近车辆 即将到站")
                                                            // In real-time mode upBusTips stays 0, so this tip
                                                            // is posted on every poll while the condition holds.
                                                            if (upBusTips == 0) {
                                                                EventBus.getDefault().post(
                                                                    ArrivalsStationTips(
                                                                        BusPathUtils.getBusLineName(
                                                                            busPath
                                                                        ), 3
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                    else -> {
                                                        // runTime is in seconds. Under 60 it shows as one
                                                        // minute, and otherwise it uses integer division, so
                                                        // 150 shows 2.
                                                        val runTime: Int =
                                                            recentBusByLine.runTime.toIntSafely()
                                                        if (runTime < 60) {
                                                            child.setForecastTime("距离本站最近车辆预计 1分钟到站")
                                                        } else {
                                                            child.setForecastTime(
                                                                "距离本站最近车辆预计 " + (runTime / 60) + "分钟到站"
                                                            )
                                                        }
                                                    }
                                                }
                                            } else if (recentBusByLine.status == "0" && !recentBusByLine.firstToThisTime.isNullOrEmpty()) {
                                                // firstToThisTime is divided by 60 with integer
                                                // division, e.g. 420 gives 7 minutes.
                                                child.setForecastTime("距离本站最近车辆预计 ${recentBusByLine.firstToThisTime.toIntSafely() / 60}分钟")
                                            } else {
                                                child.setForecastTime("暂无车辆实时信息")
                                            }

                                        }

                                    }
                                    // The click listener is set again on each successful poll and
                                    // opens line details for this row's key.
                                    child.setOnClickListener {
                                        gotoLinStationDetail(child.key)
                                    }
                                }

                            }
                        }
                    }
                    // The wait happens only after a request is sent.
                    delay(6000)
                }
            }
        }
    }

    /**
     * Builds one request per bus row that has a non-empty key. Each coordinate goes through
     * toString, so a null point becomes the text "null".
     */
    private fun getRecentBusByLine(): MutableList<RecentBusByLineRequest> {
        val mutableListOf: MutableList<RecentBusByLineRequest> = mutableListOf()
        binding?.detailsLl?.apply {
            for (index in 0..<childCount) {
                val vg = this.getChildAt(index)
                if (vg is ItemRoutePlanDetailsBus) {
                    val child = vg

                    if (!child.key.isNullOrEmpty()) {
                        mutableListOf.add(
                            RecentBusByLineRequest(
                                businessType = child.businessType,
                                endLatitude = child.endLatLonPoint?.latitude.toString(),
                                endLongitude = child.endLatLonPoint?.longitude.toString(),
                                lineCode = child.key,
                                lineType = child.lineType,
                                startLatitude = child.startLatLonPoint?.latitude.toString(),
                                startLongitude = child.startLatLonPoint?.longitude.toString()
                            )
                        )

                    }
                }
            }
        }

        return mutableListOf
    }

    /**
     * On code 0, serializes the result to JSON under "object" and opens LineDetailsFragment titled
     * with the line name. Any other code shows the server message.
     */
    private fun initLineInfoBasicPresenter() {
        lineInfoBasicPresenter = LineInfoBasicPresenter()
        lineInfoBasicPresenter.bindView(this)
        lineInfoBasicPresenter.observe(this) {
            if (it.code == 0) {
                val bundle = Bundle()
                bundle.putString("object", CustomBusApplication.getGson().toJson(it.data))
                val context = requireContext()
                val lineName = it.data.lineName
                // The check runs after the bundle is built, so a tap that BtnClickUtils reports as
                // a fast double click does nothing.
                if (BtnClickUtils.isFastDoubleClick()) return@observe
                openFragment(
                    context,
                    LineDetailsFragment::class.java.name,
                    lineName,
                    bundle
                )
            } else showLongToast(it.message)

        }
    }

    /**
     * On success, it searches the plan's steps for a bus line whose name contains the returned
     * line name and asks for that line's type using the segment's departure and arrival
     * coordinates. If no name matches, it opens the page with the default type.
     */
    private fun initSearchLinePresenter() {
        searchLinePresenter = SearchLinePresenter()
        searchLinePresenter.bindView(this)
        searchLinePresenter.observe(this) {

            if (it.code == 0) {
                binding?.imageView?.apply {
                    // openRealTimeBus casts this tag back to LineStation, so it is set before
                    // either open path.
                    tag = it.data
                }
                for (item in busPath.steps) {
                    if (item.busLines != null && !item.busLines.isEmpty()) {
                        for (line in item.busLines) {
                            if (line.busLineName.contains(it.data.lineName)) {
                                val start = line.departureBusStation.latLonPoint
                                val end = line.arrivalBusStation.latLonPoint
                                val searchLineTypeRequest =
                                    SearchLineTypeRequest(
                                        lineCode = it.data.lineCode,
                                        originLatitude = start.latitude.toString(),
                                        originLongitude = start.longitude.toString(),
                                        destLatitude = end.latitude.toString(),
                                        destLongitude = end.longitude.toString()
                                    )
                                searchLineTypePresenter.searchLineType(searchLineTypeRequest)
                                // Only the first matching bus line is used.
                                return@observe
                            }
                        }
                    }
                }
                openRealTimeBus()

            } else showLongToast("未查询到线路")
        }
    }

    //region 初始化子布局及数据
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding stays non-null until onDestroyView, and callbacks use binding?. so they do
        // nothing once the view is gone.
        binding = CustomFragmentPlanDetailsBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // The "obj" argument is required and throws if absent; start and end default to empty
        // strings.
        busPath = requireArguments().getParcelable<BusPath>("obj")!!
        start = requireArguments().getString("start", "")
        end = requireArguments().getString("end", "")
        val name = BusPathUtils.getBusLineName(busPath)
        binding?.apply {
            itemRoutePlanTitleTv.text = name
            itemRoutePlanContentTv.text = BusPathUtils.getBusDetails(busPath)
        }
        drawDetailsView()
        // The keyword lookup uses the name text before "→" and then before "/", so "A/B→C" looks
        // up "A". The image is shown only on a match, and a tap opens the first match's key.
        KeyWordDao.getSearch(
            BusPathUtils.getLocalBusLineName(name.substringBefore("→").let { busStr ->
                if (busStr.contains("/")) {
                    busStr.substringBefore("/")
                } else busStr
            }), object : KeyWordDao.SearchLikeCallback {
                override fun callback(src: MutableList<SearchKeyWordLibrary>) {
                    if (src.isNotEmpty()) {
                        binding?.imageView?.apply {

                            visibility = View.VISIBLE
                            setOnClickListener {
                                val key = src.first().key
                                gotoLinStationDetail(key)
                            }
                        }
                    }
                }
            })
    }

    fun gotoLinStationDetail(key: String) {
        // Coordinates come from the ride segment of the key's line; before its lookup has
        // answered, from the first step's first bus line, which must then exist.
        val busLine = busPath.steps[0].busLines[0]
        // Takes the first bus row with this key.
        val segment = binding?.detailsLl?.children?.filterIsInstance<ItemRoutePlanDetailsBus>()?.firstOrNull { it.key == key }
        val start = segment?.startLatLonPoint ?: busLine.departureBusStation.latLonPoint
        val end = segment?.endLatLonPoint ?: busLine.arrivalBusStation.latLonPoint
        val lineInfoBasic = LineInfoBasic(
            end.latitude.toString(),
            end.longitude.toString(),
            key,
            start.latitude.toString(),
            start.longitude.toString()
        )
        // The answer arrives in the observer set up in initLineInfoBasicPresenter.
        lineInfoBasicPresenter.get(lineInfoBasic)

    }

    /**
     * 初始化相关的点击事件
     */
    override fun initListener() {
        binding?.apply {
            tvTips.setOnClickListener {
                // The button's current text serves as its state: it toggles between opening the
                // reminder dialog and cancelling.
                if (tvTips.text == "上车提醒") {
                    upBusDialog()
                } else if (tvTips.text == "取消上车提醒") {
                    // Cancelling clears the reminder and posts tip type 2.
                    upBusTips = -1
                    EventBus.getDefault().post(
                        ArrivalsStationTips(BusPathUtils.getBusLineName(busPath), 2)
                    )
                    tvTips.text = "上车提醒"
                }
            }

        }
    }

    /**
     * Runs on the main thread and reacts only when the event's stationName equals this plan's line
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventTipsArrivalsStation(event: CancelArrivalsStationTips) {
        if (BusPathUtils.getBusLineName(busPath) == event.stationName) {
            upBusTips = -1
            binding?.tvTips?.text = "上车提醒"
            showLongToast("取消成功")
        }

    }

    //endregion

    private fun drawDetailsView() {

        // Step 0 adds the header and then its bus row, the last step adds its bus row and then the
        // footer, and middle steps add a walk row and then a bus row. A one-step path takes only
        // the first branch, so it gets no footer.
        val list: MutableList<BusStep> = busPath.steps
        val size = list.size
        for (i in 0..<size) {
            if (i == 0) {
                binding?.detailsLl?.apply {
                    addView(ItemRoutePlanDetailsHead(requireContext(), list.get(i), start).apply {
                        // Header and footer views take the step index as their id.
                        this.id = i
                    })
                }
                addBus(list.get(i))
            } else if (i == size - 1) {
                addBus(list.get(i))
                binding?.detailsLl?.apply {
                    addView(ItemRoutePlanDetailsFoot(requireContext(), list.get(i), end).apply {
                        this.id = i
                    })
                }

            } else {
                addWalk(list.get(i))
                addBus(list.get(i))
            }

        }
        // Polling starts only after the rows exist, because it reads its requests from them.
        requestRecentBusByLine()
    }

    //region 显示上车提醒弹窗

    /**
     * 显示上车提醒 弹窗
     */
    private fun upBusDialog() {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.custom_up_bus_dialog_view, null)
        val seekBar = dialogView.findViewById<AppCompatSeekBar>(R.id.seekBar)
        val tv_time = dialogView.findViewById<TextView>(R.id.tv_time)
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.rg)
        // The seek bar stays disabled until the minutes-ahead option is chosen.
        seekBar.isEnabled = false
        AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton("确定") { _, _ ->
                when (radioGroup.checkedRadioButtonId) {
                    R.id.rb_up_bus_1 -> {
                        // Real-time mode stores 0 and posts tip type 1.
                        upBusTips = 0
                        EventBus.getDefault().post(
                            ArrivalsStationTips(BusPathUtils.getBusLineName(busPath), 1)
                        )
                        binding?.tvTips?.text = "取消上车提醒"
                    }

                    R.id.rb_up_bus_2 -> {
                        // Seek-bar progress is taken as minutes. Progress 0 stores 0, which is the
                        // same as the real-time choice.
                        upBusTips = seekBar.progress
                        binding?.tvTips?.text = "取消上车提醒"
                        EventBus.getDefault().post(
                            ArrivalsStationTips(BusPathUtils.getBusLineName(busPath), 1)
                        )
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
        // Keeps the label in step with the bar while it moves.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_time.text = "提前 $progress 分钟通知我"
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        // Switching options enables or disables the seek bar and updates the label to match.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_up_bus_1 -> {
                    seekBar.isEnabled = false
                    tv_time.text = "实时通知"
                }

                R.id.rb_up_bus_2 -> {
                    seekBar.isEnabled = true
                    tv_time.text = "提前 ${seekBar.progress} 分钟通知我"
                }
            }
        }
    }

    //endregion
    private fun addBus(data: BusStep?) {
        // Only steps with bus lines add a row, and count increments once per added row.
        if (!data?.busLines.isNullOrEmpty()) {
            binding?.detailsLl?.apply {
                addView(ItemRoutePlanDetailsBus(requireContext(), data, count))

            }
            count++
        }
    }

    private fun addWalk(data: BusStep?) {
        // A walk row is added only when the step has walking sub-steps.
        if (!data?.walk?.steps.isNullOrEmpty()) binding?.detailsLl?.apply {
            addView(ItemRoutePlanDetailsWalk(requireContext(), data))
        }
    }

    /**
     * Only a failed line-type lookup falls back to opening the page with the default type;
     * failures from other presenters are ignored.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        if (presenter is SearchLineTypePresenter) {
            openRealTimeBus()
        }
    }

    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so that later async callbacks skip view work.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this)  //取消注册
    }

    /**
     * Reads the LineStation stored by the line search, sets its lineType, and passes it as JSON
     * under "lineStation" with launchModel 0.
     */
    private fun openRealTimeBus(lineType: Int = 1) {

        val lineStation = binding?.imageView?.tag as LineStation
        lineStation.lineType = lineType.toString()
        val bundle = Bundle()
        bundle.putString("lineStation", CustomBusApplication.getGson().toJson(lineStation))
        bundle.putInt("launchModel", 0)
        val context = requireContext()
        val lineName = lineStation.lineName
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(
            context,
            LineDetailsFragment::class.java.name,
            lineName,
            bundle
        )
    }

}
