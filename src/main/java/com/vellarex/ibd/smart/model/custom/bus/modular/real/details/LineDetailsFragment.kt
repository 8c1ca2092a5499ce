/*
 * Shows one real-time bus line as a route chart, a map and an arrival forecast, built from a
 * LineBasicInfo passed as JSON in the "object" argument. Loading runs from the md5 presenter to a
 * local cache keyed by lineCode, md5 and direction, and falls back to the line details presenter
 * when the cache has nothing. setLineDetails then picks the station nearest the user, fills the
 * three views, starts bus-position polling and requests traffic and remarks. A station change in
 * the chart or the map is copied to the other views and triggers a new nearest-bus request. The
 * forecast view's exchange swaps directionType and reloads the line. Presenters and EventBus are
 * attached in onCreate, and the map view receives the fragment's lifecycle calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.amap.api.maps.MapsInitializer
import com.vellarex.customize.bus.http.bean.BusStation
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.bean.LineBasicInfoReq
import com.vellarex.customize.bus.http.bean.LineDetailsInfoBean
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.http.realTimeBusService
import com.vellarex.customize.bus.http.presenter.real.LineDetailsMD5Presenter
import com.vellarex.customize.bus.http.presenter.real.LineDetailsPresenter
import com.vellarex.customize.bus.http.presenter.real.LineStationBusInfoPresenter
import com.vellarex.customize.bus.http.presenter.real.LineTrafficPresenter
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationMenuPresenter
import com.vellarex.customize.bus.http.widget.notice.LineNoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.ibd.base.domain.request.LineStationRemarksReq
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.dao.CollectionLineCache
import com.vellarex.ibd.smart.model.custom.bus.dao.RealBusLineCache
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRealBusLineDetailsBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.bus.BusDetailsFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.details.chart.LineForecastView
import com.vellarex.ibd.smart.model.custom.bus.util.DeCoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BaseCallback so the bound presenters report onRequestBegin, onRequestFinish and
 * onFail here. Implements InformationMenuCallback so the menu result reaches informationMenu.
 */
class LineDetailsFragment : BaseFragment(), BaseCallback, InformationMenuPresenter.InformationMenuCallback {
    private var TAG: String = "JOHNDOE"
    /**
     * Assigned in initRootView and set to null in onDestroyView. Every view access goes through
     * ?., so callbacks or coroutines that arrive after the view is gone change nothing.
     */
    private var binding: CustomFragmentRealBusLineDetailsBinding? = null

    private val lineDetailsMd5Presenter = LineDetailsMD5Presenter()
    private val lineDetailsPresenter = LineDetailsPresenter()
    private val lineStationBusInfoPresenter = LineStationBusInfoPresenter()
    private val lineTrafficPresenter = LineTrafficPresenter()
    private val informationMenuPresenter = InformationMenuPresenter()

    private var lineBasicInfo: LineBasicInfo? = null
    /**
     * Version string from the md5 presenter that forms the middle part of the cache key. While it
     * is null or empty, loadLineDetails asks the md5 presenter first.
     */
    private var md5: String? = null
    /**
     * True while an md5 or line details request is running, and cleared when the details request
     * finishes or the cache is used. exchanged() ignores direction swaps while it is true.
     */
    private var refreshLineDetails = false
    private var savedInstanceState: Bundle? = null

    /**
     * Line direction, toggled between 1 and 2 by the exchange listener, with 0 replaced by 1 in
     * loadLineDetails. It is sent as a string in every request and forms the last part of the
     * cache key.
     */
    private var directionType = 1

    /**
     * Bus positions are polled every 6000 ms while the view is resumed. Traffic is re-polled after
     * refreshTime * 30 = 180000 ms (three minutes).
     */
    private val refreshTime = 6000L
    /**
     * Kept so loadBusPositions can cancel the previous loop before it starts a new one, which
     * leaves at most one polling loop running.
     */
    private var busPositionJob: Job? = null

    /**
     * Assigned in initChildView, and only when binding is non-null.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lineDetailsPresenter.bindView(this)
        lineDetailsMd5Presenter.bindView(this)
        lineTrafficPresenter.bindView(this)
        informationMenuPresenter.bindView(this)
        EventBus.getDefault().register(this)
        // On code 0 the md5 is stored and loadLineDetails is entered again, now taking the cache
        // path. On any other code the cache is skipped and the details are requested directly.
        lineDetailsMd5Presenter.observe(this) {
            if (it.code == 0) {
                md5 = it.data
                loadLineDetails()
            } else {
                lineDetailsPresenter.get(getLineReq())
            }
        }

        lineDetailsPresenter.observe(this) {
            LogUtil.i("LineInfo", "从服务器更新线路信息")
            if (it.code == 0) {
                // Example key: lineCode "L1", md5 "abc" and direction 2 give "L1:abc:2".
                // loadLineDetails reads entries with the same format, and the bus list receives it
                // as "lineKey".
                val lineKey = "${lineBasicInfo!!.lineCode}:${md5}:${directionType}"
                RealBusLineCache.setLineInfo(lineKey, Gson().toJson(it.data))
                setLineDetails(it.data)
            } else {
                showLongToast(it.message)
            }
        }

        lineStationBusInfoPresenter.bindView(this)
        // Only the first entry is used, because resetBusPositionRequest and loadBusPosition send a
        // one-element list for the current station.
        lineStationBusInfoPresenter.observe(this) {
            if (it.code != 0) {
                return@observe
            }
            if (it.data.isEmpty()) {
                return@observe
            }
            binding?.lineForecastView?.setForecast(it.data.first())
        }

        // The same traffic data feeds both the chart and the map, and only when code is 0.
        lineTrafficPresenter.observe(this) {
            if (it.code == 0) {
                LogUtil.i(it.data)
                binding?.lineChartView?.setLineTraffic(it.data)
                binding?.lineMapView?.setLineTraffic(it.data)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_top_real_line, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the feedback route with the line name as "arg1", or an empty string when no
            // line info is loaded.
            R.id.line_evaluation -> {
                val bundle = Bundle()
                bundle.putString("arg1", lineBasicInfo?.lineName ?: "")
                RouterForwardUtils.startFragmentRouter(
                    requireContext(),
                    "feedbackAction",
                    "线路评价",
                    bundle
                )
            }
            // The action is chosen by the item's current title, not by isChecked.
            // onPrepareOptionsMenu sets that title from whether CollectionLineCache holds the
            // line. The saved line carries the station fields last written by readCollectData.
            R.id.up_bus_remind -> {
                item.isChecked = !item.isChecked
                when (item.title) {
                    "已收藏" -> {
                        CollectionLineCache.deleteCollection(lineBasicInfo!!)
                        showLongToast("已取消收藏")
                    }
                    "收藏" -> {
                        CollectionLineCache.saveCollection(lineBasicInfo!!)
                        showLongToast("已收藏")
                    }
                }
            }
            // Opens the bus list only once the chart holds positions. It passes the cache key, the
            // chart's traffic and positions as Gson JSON, and the chart's current value minus one,
            // so a current of 3 is sent as 2.
            R.id.bus_list -> {
                val busPositionList = binding?.lineChartView?.busPositionList
                if (busPositionList.isNullOrEmpty()) {
                    showLongToast("暂未获取到车辆信息，请稍候再试")
                } else {
                    val bundle = Bundle()
                    bundle.putString(
                        "lineKey",
                        "${lineBasicInfo!!.lineCode}:$md5:$directionType"
                    )

                    val gson = Gson()

                    binding?.let { b ->
                        b.lineChartView?.let { lc ->
                            bundle.putString("traffic", gson.toJson(lc.trafficList))
                            bundle.putString("busPosition", gson.toJson(lc.busPositionList))
                            bundle.putInt("currentPosition", lc.current - 1)
                            val context = requireContext()
                            // Skips opening while a rapid second tap is detected, so a double tap
                            // does not open the list twice.
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                openFragment(
                                    context,
                                    BusDetailsFragment::class.java.name,
                                    "车辆列表",
                                    bundle
                                )
                            }
                        }
                    }
                }

            }
        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Nothing is prepared when initChildView found no line info (the page is closing).
        val info = lineBasicInfo ?: return
        if (CollectionLineCache.findCache(info) != null) {
            menu.findItem(R.id.up_bus_remind).title = "已收藏"
        } else {
            menu.findItem(R.id.up_bus_remind).title = "收藏"
        }
        // A missing config value counts as "1". Only "0" hides the evaluation item, and any other
        // value leaves its visibility unchanged.
        val v = AppConfigCache.getAppConfigValue("realtimeEvaluationEnable") ?: "1"

        when (v) {
            "0" -> {
                menu.findItem(R.id.line_evaluation).isVisible = false
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lineDetailsMd5Presenter.unBindView()
        lineDetailsPresenter.unBindView()
        lineTrafficPresenter.unBindView()
        informationMenuPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept because the map view's onCreate runs later, in initChildView, and needs this
        // bundle.
        this.savedInstanceState = savedInstanceState
        setHasOptionsMenu(true)
        // 地图 SDK 隐私合规声明
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        binding = CustomFragmentRealBusLineDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initChildView() {
        // Location tracking on the map is tied to the view lifecycle, not to the fragment's.
        binding?.lineMapView?.bindMyLocation(viewLifecycleOwner)
        val toolbar: Toolbar = requireActivity().findViewById(com.vellarex.ibd.base.model.R.id.toolbar)
        toolbar.inflateMenu(R.menu.toolsbar_line_evaluation)
        toolbar.popupTheme = R.style.OverflowMenuStyle
        toolbar.overflowIcon = resources.getDrawable(R.drawable.ic_more_vert)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // upTipsOrDown == -1 means no boarding or alighting reminder is set, so the page closes at
        // once. Otherwise a confirmation dialog warns that the reminder will be dropped. onKeyDown
        // applies the same rule.
        toolbar.setNavigationOnClickListener {
            if (binding?.lineForecastView?.upTipsOrDown == -1) {
                finishThis()
            } else {
                androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setMessage("当前设置了上下车提醒,退出后会自动取消,是否确认退出?")
                    .setPositiveButton("退出") { _, _ -> finishThis()}
                    .setNegativeButton("取消", null)
                    .show()
            }
        }

        val gson = CustomBusApplication.getGson()
        // A missing argument becomes an empty string, and Gson returns null for empty input. That
        // case shows a toast, finishes the page and returns before any code that uses
        // lineBasicInfo!!.
        val json = arguments?.getString("object") ?: ""
        lineBasicInfo = gson.fromJson(json, LineBasicInfo::class.java)
        if (lineBasicInfo == null) {
            showLongToast("线路信息错误！")
            finishThis()
            return
        }
        // A null or unparsable dirctionType falls back to 1.
        directionType = lineBasicInfo!!.dirctionType?.toIntSafely(1) ?: 1
        // The map must get onCreate with the saved state before onResume is forwarded to it.
        binding?.lineMapView?.onCreate(savedInstanceState)

        binding?.let {
            behavior = BottomSheetBehavior.from(it.lineDetailsRoot)
            // Config "1" starts half expanded with the chart shown, and "2" starts collapsed with
            // the chart hidden. Any other value, including a missing one, starts fully expanded.
            when (AppConfigCache.getAppConfigValue("rbDetailePageCoverPosition")) {
                "1" -> {
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    binding?.lineChartView?.visibility = View.VISIBLE
                }

                "2" -> {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding?.lineChartView?.visibility = View.INVISIBLE
                }

                else -> {
                    //展开全屏
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    binding?.lineChartView?.visibility = View.VISIBLE
                }
            }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // BottomSheetBehavior reports offset 0 at the collapsed height. There the chart is
                // hidden, and at any other offset it is shown again. The visibility checks avoid
                // setting the same value twice.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Handle sliding events here
                    if (slideOffset == 0.0f) {
                        if (binding?.lineChartView != null && binding?.lineChartView?.visibility == View.VISIBLE) {
                            binding?.lineChartView?.visibility = View.INVISIBLE
                        }
                    } else {
                        if (binding?.lineChartView == null || binding?.lineChartView?.visibility == View.VISIBLE) {
                            return
                        }
                        binding?.lineChartView?.visibility = View.VISIBLE
                    }
                }

                // Sends map show status 0 for collapsed, 1 for half expanded and 2 for expanded.
                // The group shows only when expanded, and the drop-down handle shows otherwise.
                // Dragging and settling states are ignored.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    //默认STATE_EXPANDED
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> { //收缩
                            binding?.lineMapView?.onMapShowStatusChanged(0)
                            binding?.group?.visibility = View.INVISIBLE
                            binding?.viewDropDown?.visibility = View.VISIBLE
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {//展开
                            binding?.lineMapView?.onMapShowStatusChanged(2)
                            binding?.viewDropDown?.visibility = View.INVISIBLE
                            binding?.group?.visibility = View.VISIBLE
                        }

                        BottomSheetBehavior.STATE_HALF_EXPANDED -> { //中间位置
                            binding?.lineMapView?.onMapShowStatusChanged(1)
                            binding?.group?.visibility = View.INVISIBLE
                            binding?.viewDropDown?.visibility = View.VISIBLE
                        }
                    }
                }
            })

            // Starts the md5, cache and details chain that ends in setLineDetails.
            loadLineDetails()

            // Kept in a field so onNoticeLoadStatus can match banner events by this fragment's
            // toString() tag.
            lineNoticeFragment = LineNoticeBannerFragment.getNewInstance(lineBasicInfo!!.lineName)
            onAddChildFragment(R.id.line_notice_container, lineNoticeFragment)

            // Only a fragment result is added, into vp_information. A resource-id result is
            // ignored.
            AdRepository.loadAd(requireContext(), AdPosition.RTB_DETAIL.value, { ad ->
                when (ad) {
                    is AdRepository.AdResult.FragmentResult -> {
                        onAddChildFragment(R.id.vp_information, ad.fragment)
                    }

                    is AdRepository.AdResult.ResIdResult -> {
                    }
                }
            })
            // Only code 2 is handled. It needs the chart's line details and current station, then
            // opens the drop-off picker starting after that station's seq.
            binding?.lineForecastView?.setBusTipsListener(object : LineForecastView.BusTipsListener {
                override fun busTipsCallback(code: Int) {
                    if (code == 2) {
                        if (binding?.lineChartView == null || binding?.lineChartView?.lineDetailsInfo == null) {
                            showLongToast("设置下车提醒失败")
                            return
                        }
                        val lineChartView = binding?.lineChartView
                        val detailInfo = lineChartView?.lineDetailsInfo
                        val currentStation = lineChartView?.getCurrentStation()
                        if (currentStation != null) {
                            downBusStationDialog(detailInfo!!, currentStation.seq.toIntSafely())
                        } else {
                            showLongToast("设置下车提醒失败")
                        }
                    }

                }
            })

            // The result arrives in informationMenu, which builds the bottom menu buttons.
            informationMenuPresenter.getInformationMenu(InformationMenuRequest("LDA1"))
        }
    }

    override fun initListener() {

        // On a chart station change, the nearest-bus request is repeated (getLineStationBusReq
        // reads the chart's current station). The station is copied into lineBasicInfo for
        // collections, and the forecast and map follow the chart.
        binding?.lineChartView?.setStationChangedListener(object : StationChangedListener {
            override fun onStationChanged(station: BusStation?) {
                resetBusPositionRequest()
                if (station != null) {
                    readCollectData(station)
                }
                binding?.lineForecastView?.setBusStation(station)
                binding?.lineMapView?.setCurrentStation(station)

            }
        })

        // Mirrors the chart listener for taps on the map, and updates the chart instead of the
        // map.
        this.binding?.lineMapView?.setStationChangedListener(object : StationChangedListener {
            override fun onStationChanged(station: BusStation?) {
                resetBusPositionRequest()
                if (station != null) {
                    readCollectData(station)
                }
                binding?.lineChartView?.setCurrentStation(station)
                binding?.lineForecastView?.setBusStation(station)
            }
        })

        this.binding?.lineForecastView?.setOnExchangeListener(object :
            LineForecastView.ExchangeLineListener {
            // Swaps are ignored while a details request is in flight. Otherwise the direction
            // flips 1 to 2 or 2 to 1, and the reload builds a key for the other direction under
            // the same md5, so a cached direction is reused or fetched.
            override fun exchanged() {
                if (refreshLineDetails) {
                    return
                }
                // 进行换向操作
                directionType = if (directionType == 1) 2 else 1
                // 重新加载
                loadLineDetails()
                showLongToast("正在换向，请稍候")
            }
        })
    }

    /**
     * Changes lineBasicInfo in place. A later collect from the menu saves this station with the
     * line.
     */
    fun readCollectData(station: BusStation) {
        lineBasicInfo?.stationName = station.stationName
        lineBasicInfo?.seq = station.seq
        lineBasicInfo?.lineStationId = station.lineStationId
    }


    /**
     * postPoll schedules this runnable after each traffic request finishes. setLineDetails removes
     * it before it starts a fresh traffic request.
     */
    private val lineTrafficRunnable = Runnable {
        lineTrafficPresenter.get(getLineReq())
    }

    /**
     * With an md5, the cache is read. An empty entry goes to the details presenter, whose observer
     * fills the cache, and a hit is parsed and shown. refreshLineDetails is cleared on a hit
     * because no request will finish to clear it. Without an md5, the md5 presenter is asked
     * first.
     */
    private fun loadLineDetails() {
        if (!md5.isNullOrEmpty()) {
            LogUtil.i("LineInfo", "使用本地缓存线路信息")
            // A direction of 0 is normalised to 1 so the key and the later requests use a valid
            // direction.
            if (directionType == 0) directionType = 1
            val lineKey = "${lineBasicInfo!!.lineCode}:${md5}:${directionType}"
            val lineInfo =
                RealBusLineCache.getLineInfo(lineKey)
            if (TextUtils.isEmpty(lineInfo)) {
                lineDetailsPresenter.get(getLineReq())
            } else {
                refreshLineDetails = false
                val bean = Gson().fromJson(
                    lineInfo,
                    LineDetailsInfoBean::class.java
                )
                setLineDetails(bean)
            }
        } else {
            lineDetailsMd5Presenter.get(getLineReq())
        }
    }

    private fun resetBusPositionRequest() {
        lineStationBusInfoPresenter.get(arrayListOf(getLineStationBusReq()))
    }

    override fun onResume() {
        super.onResume()
        binding?.lineMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.lineMapView?.onPause()
    }

    /**
     * The map and the forecast audio are released while the views still exist. binding is set to
     * null after super, so later callbacks skip the UI.
     */
    override fun onDestroyView() {
        binding?.lineMapView?.onDestroyView()
        binding?.lineForecastView?.releaseAudio()
        super.onDestroyView()
        binding = null
    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    /**
     * A non-zero code adds nothing. Each item becomes a MaterialButton appended to llBottomMenu:
     * 30 dp tall, with an 18 dp corner radius, 16 dp horizontal margins and half that vertically.
     * At a density of 3, that is 48 px sideways and 24 px above and below. A click opens the
     * item's url and reports its id.
     */
    override fun informationMenu(data: ResultBean<ArrayList<InformationMenuResponse>>, code: Int) {
        if (data.code == 0) {
            val margin = requireContext().dp2px(16f).toInt()
            data.data.forEach {
                val button = MaterialButton(requireContext())
                button.cornerRadius = requireContext().dp2px(18f).toInt()
                button.insetTop = 0
                button.insetBottom = 0
                button.minHeight = 0
                button.text = it.name
                button.setOnClickListener { _ ->
                    RouterForwardUtils.openWebOrNativeAction(
                        requireContext(),
                        it.url,
                        it.name
                    )
                    reportMenuClick(ReportMenuClickRequest(it.id))
                }

                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    requireContext().dp2px(30f).toInt()
                )
                layoutParams.setMargins(
                    margin,
                    margin / 2,
                    margin,
                    margin / 2
                )
                binding?.llBottomMenu?.addView(button, layoutParams)
            }
        }
    }

    /**
     * Fire-and-forget: the report runs in the fragment's lifecycleScope on the main dispatcher,
     * and its result is not read.
     */
    private fun reportMenuClick(bean: ReportMenuClickRequest) {
        lifecycleScope.launch(Dispatchers.Main) {
            reportMenuClickRequest(bean)
        }
    }

    override fun needLocation() = true

    /**
     * Marks a line load as running so direction swaps are blocked until it ends.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is LineDetailsMD5Presenter || presenter is LineDetailsPresenter) {
            refreshLineDetails = true
        }
    }

    /**
     * Only the details presenter clears the flag. An md5 request ends by calling loadLineDetails,
     * which clears it on a cache hit or starts a details request that clears it. Each finished
     * traffic request schedules the next one 180000 ms later.
     */
    override fun onRequestFinish(presenter: Any?) {
        if (presenter is LineDetailsPresenter) {
            refreshLineDetails = false
        } else if (presenter is LineTrafficPresenter) {
            postPoll(lineTrafficRunnable, (refreshTime * 30).toLong())
        }
    }

    /**
     * The map always gets the details. The remaining steps run only when a station near the user
     * is found, and otherwise the chart and forecast stay empty and no polling starts. The pending
     * traffic runnable is removed before traffic is requested again, so only one traffic chain
     * stays scheduled.
     */
    private fun setLineDetails(lineDetailsInfo: LineDetailsInfoBean) {
        binding?.lineMapView?.setLineDetailsInfo(lineDetailsInfo)
        val station = lineDetailsPresenter.getNearByStationToUser(lineDetailsInfo)
        if (station != null) {
            showLongToast("已自动切换至距您最近的站点")
            binding?.lineChartView?.setLineDetailsInfo(lineDetailsInfo, station.seq.toIntSafely())
            binding?.lineForecastView?.setLineDetailsInfo(lineDetailsInfo)
            binding?.lineForecastView?.setBusStation(binding?.lineChartView?.getCurrentStation())
            binding?.lineMapView?.setCurrentStation(binding?.lineChartView?.getCurrentStation())
            LogUtil.i("BusPositionPresenter", "车辆位置刷新取消！")
            removePoll(lineTrafficRunnable)
            loadBusPositions()
            lineTrafficPresenter.get(getLineReq())
            LogUtil.i(getLineReq())

            getZhaoShouTing()
        }
    }

    /**
     * Reads directionType at call time, so requests made after a swap use the new direction.
     * Missing line fields are sent as empty strings, and the first two entries of the cached real
     * position are sent as strings.
     */
    private fun getLineReq(): LineBasicInfoReq {
        val realPosition = UserLocationCache.getRealPosition()
        return LineBasicInfoReq(
            lineBasicInfo?.businessType?:"",
            directionType.toString(),
            lineBasicInfo?.lineCode?:"",
            lineBasicInfo?.lineType?:"",
            realPosition[0].toString(),
            realPosition[1].toString()
        )
    }

    /**
     * Requires lineBasicInfo to be loaded. The station id comes from the chart's current station,
     * and is an empty string when the chart has none.
     */
    private fun getLineStationBusReq(): LineStationBusPositionReq {
        return LineStationBusPositionReq(
            lineBasicInfo!!.businessType,
            directionType.toString(),
            lineBasicInfo!!.lineCode,
            binding?.lineChartView?.getCurrentStation()?.lineStationId ?: "",
            lineBasicInfo!!.lineType
        )
    }

    private lateinit var lineNoticeFragment: LineNoticeBannerFragment
    private lateinit var noticeFragment: NoticeBannerFragment

    /**
     * Runs on the main thread; the subscriber is registered in onCreate and unregistered in
     * onDestroy. Events are matched to a banner by comparing the tag with the fragment's
     * toString(). A FAILED status hides that banner's container, and any other status shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        if (event.loadStatus == NoticeStatus.FAILED) {
            LogUtil.i("${event.noticeTag} 加载失败")
            if (::lineNoticeFragment.isInitialized && event.noticeTag == lineNoticeFragment.toString()) {
                binding?.lineNoticeContainer?.visibility = View.GONE
            } else if (::noticeFragment.isInitialized && event.noticeTag == noticeFragment.toString()) {
                binding?.bottomBanner?.visibility = View.GONE
            }
        } else {
            if (::lineNoticeFragment.isInitialized && event.noticeTag == lineNoticeFragment.toString()) {
                binding?.lineNoticeContainer?.visibility = View.VISIBLE
            } else if (::noticeFragment.isInitialized && event.noticeTag == noticeFragment.toString()) {
                binding?.bottomBanner?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope and passes data to the chart only when the request
     * succeeds. binding?. covers a view destroyed before the response arrives.
     */
    private fun getZhaoShouTing() {
        lifecycleScope.launch {
            val req = LineStationRemarksReq(
                lineBasicInfo?.businessType ?: "",
                directionType.toString(),
                lineBasicInfo?.lineCode ?: "",
                lineBasicInfo?.lineType ?: ""
            )
            val safeRequest = safeRequest { LineDetails.Service.zhaoShouTingResponse(req) }
            if (safeRequest.isSuccessful){
                binding?.lineChartView?.setZhaoShouTing(safeRequest.data!!)
            }
        }
    }



    /**
     * repeatOnLifecycle starts the loop each time the view reaches RESUMED and cancels it when the
     * view leaves that state. Each pass fetches first and then waits 6000 ms, so a fetch happens
     * right away on every resume.
     */
    private fun loadBusPositions() {
        busPositionJob?.cancel() // 防止重复订阅
        busPositionJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    loadBusPosition()
                    delay(refreshTime)
                }
            }
        }
    }

    /**
     * Each bus seq is decoded with DeCoder. A bus is kept only when the seq is at least 1 and
     * below the chart's last station seq, and its other fields are decoded in place. With a last
     * seq of 20, seqs 1 to 19 are kept and 20 is dropped. With no chart, the bound is 0 and every
     * bus is dropped.
     */
    suspend fun loadBusPosition() {
        val safeRequest = safeRequest { realTimeBusService.getBusPosition(getLineReq()) }
        if (safeRequest.code == 0) {
            LogUtil.i(safeRequest.data)
            val list = safeRequest.data?.let { data ->
                data.map { bean ->
                    val seq = DeCoder.decodeBusSeq(bean.seq)
                    if (seq < (binding?.lineChartView?.getLastStationSeq() ?: 0) && seq >= 1) {
                        bean.busNum =
                            if (bean.busNum.isNotEmpty()) DeCoder.decodeBusNum(bean.busNum) else bean.busNum
                        bean.seq = seq.toString()
                        bean.latitude = DeCoder.decodeLatLng(bean.latitude.toDoubleSafely()).toString()
                        bean.longitude = DeCoder.decodeLatLng(bean.longitude.toDoubleSafely()).toString()
                        return@map bean
                    }
                    return@map null
                }.filterNotNull()
            }
            LogUtil.i("LineDetails", "请求车辆位置刷新")
            list?.let {
                binding?.lineChartView?.setBusPosition(it)
                binding?.lineMapView?.setBusPosition(it)
            }
        }
        LogUtil.i("显示最近车辆位置刷新")
        // Runs even when the position request failed, so the forecast's nearest-bus data refreshes
        // on every polling pass.
        lineStationBusInfoPresenter.get(arrayListOf(getLineStationBusReq()))
    }

    /**
     * Lists the stations after currentSeq by their position in lineStationList. With 10 stations
     * and currentSeq 3, there are 7 items: list positions 3 to 9 at item indexes 0 to 6. Choosing
     * which = 2 picks lineStationList[5]. Item 0 starts preselected.
     */
    private fun downBusStationDialog(lineDetailsInfo: LineDetailsInfoBean, currentSeq: Int) {
        var tempSeq = 0
        val items = arrayOfNulls<String>(lineDetailsInfo.lineStationList.size - currentSeq)
        for (station in lineDetailsInfo.lineStationList) {
            if (++tempSeq > currentSeq) {
                items[tempSeq - currentSeq - 1] = station.stationName
            }
        }
        AlertDialog.Builder(requireContext()).setTitle("请选择下车站点")
            .setSingleChoiceItems(items,
                0) { dialog: DialogInterface?, which: Int ->
                binding?.lineForecastView?.setDownStation(lineDetailsInfo.lineStationList[currentSeq + which])
                dialog?.dismiss()
            }.show()
    }

    /**
     * Uses the same reminder check as the toolbar's navigation button. Returning true consumes the
     * back key while the confirmation dialog is shown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding?.lineForecastView?.upTipsOrDown != -1) {
                androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setMessage("当前设置了上下车提醒,退出后会自动取消,是否确认退出?")
                    .setPositiveButton("退出") { _, _ -> finishThis() }
                    .setNegativeButton("取消", null)
                    .show()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
