/*
 * The fragment shows one bus line's details and walks the rider through choosing a boarding
 * station and then a destination before opening the order page. Line data comes either from a
 * request keyed by a uuid argument or from JSON in the arguments. After that, initData fills the
 * header, embeds a map child and, for a logged-in user, loads the trips in progress. Station
 * choices arrive as EventBus events, so the register call in onCreate and the unregister call in
 * onDestroy bracket the whole lifetime. Once both stations are set, the handler forwards them with
 * the line JSON to PassengerChoseFragment and clears the destination.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.autonomy

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomDynamicLineDetailsFragmentBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DynamicMapStationChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map.OperationAreaFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.passenger.PassengerChoseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicStationMarkerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.home.OrderNormalListFragment
import com.google.gson.Gson

import java.time.LocalTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 线路详情，动态机制，区域调度 type 类型 ：1 上车点、 2 下车点
 */
class DynamicLineDetailsFragment : BaseFragment() {
    /**
     * Set to null in onDestroyView, and most later accesses use safe calls, so callbacks that
     * finish after the view is gone skip their view updates.
     */
    private var binding: CustomDynamicLineDetailsFragmentBinding? = null
    /**
     * Filled by initChildView from JSON or by requestLineDetails from the network. If it is still
     * null when initData runs, initData shows a toast and closes the page.
     */
    var lineDetails: DynamicCarLinesResponse? = null
    /**
     * Kept across destination choices so a later destination can be compared with it by
     * stationUuid.
     */
    private var upStation: Station? = null
    private var downStation: Station? = null

    /**
     * Assigned only in initData, and the same instance is later asked to load nearby stations when
     * a boarding station is chosen.
     */
    private lateinit var mapFragment: DynamicStationMarkerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so station events reach the fragment
        // for its whole life until onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomDynamicLineDetailsFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        // A non-empty "qrcodeUuid" takes the network path. Otherwise the line is parsed from the
        // "LineBaseInfo" JSON, and initData handles a null result.
        val lineUuid = requireArguments().getString("qrcodeUuid", "")
        if (lineUuid.isNotEmpty()) {
            requestLineDetails(lineUuid)
        } else {
            lineDetails = Gson().fromJson(
                requireArguments().getString("LineBaseInfo", ""),
                DynamicCarLinesResponse::class.java
            )
            initData()
        }
    }

    private fun requestLineDetails(lineUuid: String) {
        // Runs on the main dispatcher so initData can touch views directly. A non-zero code shows
        // a toast and closes the page.
        lifecycleScope.launch(Dispatchers.Main) {
            val response = safeRequest {
                fetchLineDetails(lineUuid)
            }
            // Code 0 counts as success even when data is null, and initData's null check catches
            // that case.
            if (response.code == 0) {
                lineDetails = response.data
                initData()
            } else {
                showLongToast("线路信息获取异常！")
                finishThis()
            }
        }
    }

    private fun initData() {
        if (lineDetails == null) {
            showLongToast("线路信息获取异常！")
            finishThis()
            return
        }
        // The special-bus tab is added only when the flag is the string "1". The selected tab
        // position later decides the "type" sent with an order.
        if (lineDetails?.enableSpecialBus == "1") {
            binding?.tabLayout?.addTab(binding?.tabLayout?.newTab()!!.setText("专车"))
        }
        // Casts the host context to Activity to reach its toolbar, which then shows the line name.
        val toolbar = (requireContext() as Activity).findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)
        toolbar.title = lineDetails!!.lineName
        binding?.tvAreaName?.text = lineDetails!!.lineName
        // With first and last times of 07:00 and 19:00, the label reads "运营时间：07:00~19:00".
        binding?.tvTitle?.text = "运营时间：${lineDetails!!.upFirstBusTime}~${lineDetails!!.upLastBusTime}"
        binding?.tvExplain?.text = lineDetails!!.upTicketExplain

        // The embedded map gets the line uuid and fixed integer arguments, and it is placed in
        // R.id.container.
        mapFragment = DynamicStationMarkerFragment()
        val bundle = Bundle()
        bundle.putString("object", lineDetails?.lineUuid ?: "")
        bundle.putInt("arg1", 1)
        bundle.putInt("arg2", 1)
        bundle.putInt("arg3", 0)
        mapFragment.arguments = bundle
        onAddChildFragment(R.id.container, mapFragment)
        // Trips are fetched only for a logged-in user. Otherwise tvTrip keeps its layout state.
        if (UserLoginCache.isLogin()) {
            lifecycleScope.launch(Dispatchers.Main) {
                val resp = safeRequest {
                    fetchTripList(this@DynamicLineDetailsFragment)
                }
                if (resp.code == 0) {
                    if (resp.data.isNullOrEmpty()) {
                        binding?.tvTrip?.visibility = View.GONE
                    } else {
                        binding?.tvTrip?.visibility = View.VISIBLE
                        binding?.tvTrip?.text = "当前有正在进行的" + resp.data!!.size + "个行程，点击查看行程"
                        // The list is stored in the view's tag so the click listener can read it
                        // without fetching again.
                        binding?.tvTrip?.tag = resp.data
                    }
                } else {
                    binding?.tvTrip?.visibility = View.GONE
                }
            }
        }
    }

    override fun initListener() {
        binding?.edUpBusStation?.setOnClickListener {
            // Both station buttons check the up-direction service times. Only inside that window
            // is the bus-position request made, and only a successful request opens the map page.
            val upStartTime = lineDetails?.upFirstBusTime ?: ""
            val upEndTime = lineDetails?.upLastBusTime ?: ""
            if (isCurrentTimeInRange(upStartTime, upEndTime)) {
                requestBusPosition(lineDetails?.lineUuid ?: "") {
                    openMapPage(1, "请选择乘车站点")
                }
            } else {
                showAlertDialog(null, "当前时间不在运营时间内，暂时无法乘车")
            }
        }
        binding?.edDownBusStation?.setOnClickListener {
            val upStartTime = lineDetails?.upFirstBusTime ?: ""
            val upEndTime = lineDetails?.upLastBusTime ?: ""
            if (isCurrentTimeInRange(upStartTime, upEndTime)) {
                requestBusPosition(lineDetails?.lineUuid ?: "") {
                    openMapPage(2, "请选择目的站点")
                }
            } else {
                showAlertDialog(null, "当前时间不在运营时间内，暂时无法乘车", "确定" to { _: Int -> })
            }
        }
        binding?.tvTrip?.setOnClickListener {
            // The tag stays null until trips have loaded. One trip opens its order detail by
            // orderUuid, and more than one opens a list page with the trips as JSON.
            val list = binding?.tvTrip?.tag
            if (list != null) {
                // This unchecked cast relies on the tag having been set to the trip list in
                // initData.
                val listInfo = list as List<OrderInfoResp>
                if (listInfo.size == 1) {
                    val bundle = Bundle()
                    bundle.putString("orderUuid", listInfo.first().orderUuid)
                    val context = requireContext()
                    // isFastDoubleClick stops a quick second tap from opening the page twice.
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            context,
                            OrderDetailManagerFragment::class.java.name,
                            "订单详情",
                            bundle
                        )
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("object", Gson().toJson(listInfo))
                    val context = requireContext()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            context,
                            OrderNormalListFragment::class.java.name,
                            "行程信息",
                            bundle
                        )
                    }
                }
            }
        }

        binding?.btnSuggestionFeedback?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(
                requireContext(),
                "/native?pagePath=feedbackAction&loadType=101",
                "意见反馈"
            )
        }
        binding?.btnOrderDetails?.setOnClickListener {
            RouterForwardUtils.startFragmentRouter(requireContext(), "userOrderAction", "我的订单")
        }

        // Forwards "lineList" and "currentLineId" unchanged from this fragment's own arguments.
        binding?.btnOperatingArea?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("lineList", requireArguments().getString("lineList", ""))
            bundle.putString("currentLineId", requireArguments().getString("currentLineId", ""))
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context,
                    OperationAreaFragment::class.java.name,
                    "运营调度区",
                    bundle
                )
                // The page closes only once the area page has been opened.
                finishThis()
            }
        }
    }

    /**
     * onSuccess runs only when the code is 0 and at least one bus position is returned. An empty
     * list shows a dialog, and any other code shows a toast.
     */
    private fun requestBusPosition(lineUuid: String, onSuccess: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = safeRequest {
                fetchBusPosition(lineUuid)
            }
            if (response.code == 0) {
                if (response.data.isNullOrEmpty()) {
                    showAlertDialog(null, "当前暂无运营车辆，暂时无法乘车")
                } else {
                    onSuccess()
                }
            } else {
                showLongToast("数据异常!")
            }
        }
    }

    /**
     * Opens a full-page map with arg1 set to 1 for the boarding button and 2 for the destination
     * button. A fast double tap returns without opening anything.
     */
    private fun openMapPage(upOrDown: Int, title: String) {
        val bundle = Bundle()
        bundle.putString("object", lineDetails?.lineUuid ?: "")
        bundle.putInt("arg1", upOrDown)
        val context = requireContext()
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        openFragment(context, DynamicStationMarkerFragment::class.java.name, title, bundle)
    }

    /**
     * Delivered on the main thread, so views are updated directly. Type 1 sets the boarding
     * station, and any other type sets the destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun polygonStationChoseEvent(event: DynamicMapStationChoseEvent) {
        if (event.type == 1) {
            upStation = event.station
            val s =
                "<font color='#353535'>您将在</font> <font color='#4AA38A'>${event.station.stationName}</font> <font color='#353535'>上车</font>"
            binding?.edUpBusStation?.text = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
            // When model is 0, the embedded map reloads nearby stations around the chosen boarding
            // point.
            if (event.model == 0) {
                mapFragment.loadNearStation(event.station.getLatLng())
            }
        } else {
            // A destination with the same stationUuid as the boarding station is rejected with a
            // toast and not stored.
            if (event.station.stationUuid == upStation?.stationUuid) {
                showLongToast("乘车站点不能与目的站点一致")
            } else {
                downStation = event.station
                binding?.edDownBusStation?.text = event.station.stationName
            }
        }
        // Navigation happens only once both ends are known.
        if (upStation != null && downStation != null) {
            // This is this fragment's own arguments bundle, so the station, type and line keys are
            // written into it. The bundle also carries the existing keys such as "lineList" along
            // to the order page.
            val bundle = requireArguments()
            val gson = Gson()
            // Tab position 0 maps to "1" and any other position maps to "2". For example, choosing
            // the added special-bus tab at position 1 sends "2".
            val tabLabel = if (binding?.tabLayout?.selectedTabPosition == 0) "1" else "2"
            bundle.putString("upStation", gson.toJson(upStation))
            bundle.putString("downStation", gson.toJson(downStation))
            bundle.putString("type", tabLabel)
            bundle.putString("LineBaseInfo", gson.toJson(lineDetails))
            val context = requireContext()
            if (!BtnClickUtils.isFastDoubleClick()) {
                openFragment(
                    context,
                    PassengerChoseFragment::class.java.name,
                    "确认下单",
                    bundle
                )
            }
            // The destination is cleared even when a double tap blocked navigation. The boarding
            // station is kept, so choosing a new destination opens the order page again.
            binding?.edDownBusStation?.text = ""
            downStation = null
        }
    }

    /**
     * Closing the pay page also closes this page.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both ends are exclusive, so the exact start minute and the end minute count as outside. A
     * range that crosses midnight, such as 22:00~02:00, counts times after 22:00 or before
     * 02:00. Empty times give false.
     */
    private fun isCurrentTimeInRange(startTime: String, endTime: String): Boolean {
        if (startTime.isEmpty() || endTime.isEmpty()) {
            return false
        }
        try {
            // 解析开始时间和结束时间
            val start = startTime.split(":")
            val end = endTime.split(":")

            // 获取当前时间
            val currentTime = LocalTime.now()
            // toIntSafely parses each part. A value without a colon makes the index access throw,
            // and an hour such as 25 makes LocalTime.of throw, and both exceptions are caught and
            // return false.
            val startTime = LocalTime.of(start[0].toIntSafely(), start[1].toIntSafely())
            val endTime = LocalTime.of(end[0].toIntSafely(), end[1].toIntSafely())
            // 判断当前时间是否在开始时间和结束时间之间
            if (startTime.isAfter(endTime)) {
                return currentTime.isAfter(startTime) || currentTime.isBefore(endTime)
            }
            // For 07:00~19:00 at 12:00, both checks hold and the result is true. At 19:00 exactly,
            // isBefore fails and the result is false.
            return currentTime.isAfter(startTime) && currentTime.isBefore(endTime)
        } catch (e: Exception) {
            return false
        }
    }
}
