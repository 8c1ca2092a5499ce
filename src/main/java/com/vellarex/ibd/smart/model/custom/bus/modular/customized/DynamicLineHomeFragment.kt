/*
 * Shows a dynamic bus line home screen: it asks the view model to load data for the "pageName"
 * argument, then fills in line details, two ride-type tabs, a row of nearby-station buttons and a
 * stack of menu buttons from the view model's flows. Station and area pickers are all started in
 * EasyMainActivity through one activity result launcher, whose callback routes each result by its
 * "onResultType" extra. Choosing a destination, either from a picker result or from a
 * nearby-station button, is checked against the current boarding station, turned into an order
 * bundle by the view model and opened in the passenger fragment, after which this fragment
 * finishes. initChildView starts the collectors before it calls loadData. View model polling is
 * switched on in onStart and off in onStop.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomDynamicLineHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine.BranchLineHomeFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.DynamicPassengerChoseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationListFragment
import com.vellarex.ibd.smart.model.custom.bus.widget.TopIconButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 描述：  动态线路
 */
class DynamicLineHomeFragment : BaseFragment() {


    /**
     * Assigned in initRootView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CustomDynamicLineHomeBinding

    val viewModel by viewModels<DynamicLineHomeViewModel>()


    /**
     * Registered during construction because registerForActivityResult must be called before the
     * fragment is created. Every picker launched from this screen shares this one callback, which
     * tells the flows apart by the "onResultType" extra.
     */
    private val launcher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    )
    { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val stationInfo = result.data?.getStringExtra("station")
            val upOrDown = result.data?.getStringExtra("upOrDown")
            // Parsed before the result type is checked, so that both station branches below can
            // use it.
            val station = Gson().fromJson(stationInfo, Station::class.java)
            val onResultType = result.data?.getStringExtra("onResultType")
            // Area-switch results carry a JSON list of line infos, and only the first entry is
            // used to request that line's stations.
            if (onResultType == "SwitchOperationArea") {
                val lineInfos = result.data?.getStringExtra("lineInfos")
                val asList: List<LinesByPublishTabNameResp.GroupLine.LineInfo>? =
                    Gson().fromJson(
                        lineInfos,
                        object : TypeToken<List<LinesByPublishTabNameResp.GroupLine.LineInfo>>() {}.type
                    )
                // A null or empty list requests nothing and leaves the screen as it is.
                asList?.firstOrNull()?.let {
                    // Runs in the fragment's own lifecycle scope rather than the view lifecycle
                    // scope.
                    lifecycleScope.launch {
                        viewModel.requestLineStation(it)
                    }
                }
            } else if (onResultType == "selectStation") {
                // "1" replaces the boarding station and "2" treats the pick as the destination;
                // any other value does nothing.
                if (upOrDown == "1") {
                    viewModel.updateCurrentStation(station)
                } else if (upOrDown == "2") {
                  // replayCache reads the latest boarding station without suspending; it is null
                  // until currentStation has emitted at least once.
                  val chStation=  viewModel.currentStation.replayCache.firstOrNull()
                    if (chStation == null) {
                        showLongToast("请先选择上车站!")
                        return@registerForActivityResult
                    }else if(chStation.stationUuid == station.stationUuid){
                        showLongToast("目的地不能和上车站相同!")
                        return@registerForActivityResult
                    }
                    // Tab position 0 maps to "1" and any other position maps to "2"; this value is
                    // passed to openOrderPage as the line type.
                    val lineInfo =  if (binding.tabLayout.selectedTabPosition == 0){
                        "1"
                    }else{
                        "2"
                    }
                    val bundle = viewModel.openOrderPage(requireArguments(), lineInfo, station)
                    val context = requireContext()
                    // If the click utility reports a fast repeat, nothing opens and this fragment
                    // stays open.
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            context,
                            DynamicPassengerChoseFragment::class.java.name,
                            "确认下单",
                            bundle
                        )
                        // Finishing after the order page opens means going back does not return to
                        // this screen.
                        finishThis()
                    }
                }


            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Polling runs only while the fragment is started and stops again in onStop.
        viewModel.setPollingActive(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setPollingActive(false)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomDynamicLineHomeBinding.inflate(inflater!!)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        initObserver()

        // A missing "pageName" argument falls back to an empty string before it reaches loadData.
        val pageName = requireArguments().getString("pageName", "")
        viewModel.loadData(pageName)


    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Error, Empty and Idle all show the error page, Loading shows the loading page, and
            // only Success fills in the content.
            viewModel.loadingStatus.collect {
                when (it) {
                    is RequestState.Loading -> {
                        showPageLoadingStatus()
                    }

                    is RequestState.Error, is RequestState.Empty, RequestState.Idle -> {
                        showPageErrorStatus()
                    }

                    is RequestState.Success -> {
                        (requireContext() as Activity).findViewById<Toolbar>(R.id.toolbar).title =
                            it.data.lineName
                        // runningMode "1" shows the group with the last station, "2" hides it, and
                        // any other value leaves the texts and visibility unchanged.
                        if (it.data.runningMode == "1") {
                            binding.tvSubTitle.text = it.data.operationTime
                            binding.tvName.text = it.data.lineName
                            // Needs a non-empty station list, because last() throws
                            // NoSuchElementException on an empty one.
                            binding.tvLastStationName.text = it.data.station.last().stationName
                            binding.groupLineMode.visibility = View.VISIBLE
                        } else if (it.data.runningMode == "2") {
                            binding.tvSubTitle.text = it.data.operationTime
                            binding.groupLineMode.visibility = View.GONE
                            binding.tvName.text = it.data.lineName
                        }

                        // The tabs are rebuilt on every Success, so repeated emissions always
                        // leave exactly two tabs instead of stacking duplicates.
                        binding.tabLayout.removeAllTabs()
                        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("拼车"))
                        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("专车"))
                        // Child 0 of a TabLayout is its internal strip of tab views, so index 1
                        // there is the second tab's view.
                        val tabsContainer = binding.tabLayout.getChildAt(0) as ViewGroup
                        if (it.data.whetherThereIsASpecialCar) {
                            tabsContainer.getChildAt(1).visibility = View.VISIBLE

                        } else {
                            // INVISIBLE keeps the second tab's space, so the first tab keeps its
                            // position and the fixed widths set below still apply.
                            tabsContainer.getChildAt(1).visibility = View.INVISIBLE

                        }

                        // 获取屏幕宽度
                        val screenWidth: Int = resources.displayMetrics.widthPixels
                        // 计算每个Tab的宽度
                        val tabWidth = (screenWidth / 2.0f - binding.tabLayout.paddingStart - binding.tabLayout.paddingEnd).toInt()
                        // 设置每个TabView的宽度
                        val childCount = tabsContainer.childCount
                        for (i in 0 until childCount) {
                            val child = tabsContainer.getChildAt(i)
                            val params = child.layoutParams
                            if (params is LinearLayout.LayoutParams) {
                                params.width = tabWidth
                                params.weight = 0f  // 禁用权重，使用固定宽度
                                child.layoutParams = params
                            } else if (params is ConstraintLayout.LayoutParams) {
                                params.width = tabWidth
                                child.layoutParams = params
                            }else{
                                // Other layout param types only get their width set, with no
                                // weight to clear.
                                child.layoutParams.width = tabWidth
                            }
                        }

                        showPageContentStatus()
                        // The marker fragment receives this fragment's arguments and is added into
                        // the mapView container each time a Success arrives.
                        val fragment = DynamicLineStationMarkerFragment().apply {
                            arguments = this@DynamicLineHomeFragment.requireArguments()
                        }
                        onAddChildFragment(binding.mapView.id, fragment)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.orderInfoResp.collect(OrderInfoCollector(this@DynamicLineHomeFragment))
        }
        // Each menuState emission calls createMenuButton, which adds new buttons without removing
        // ones added earlier.
        viewModel.menuState.onEach {
            createMenuButton(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentStation.collect { station ->
                val dynamicButtonColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                // Masking with 0xFFFFFF drops the alpha byte, so for example 0xFF2196F3 becomes
                // "#2196F3", the RGB form the HTML font tag takes.
                val colorHex =
                    String.format("#%06X", 0xFFFFFF and dynamicButtonColor)

                // Html.fromHtml with flags 0 uses legacy mode and colours only the station name
                // with the primary colour.
                binding.edUpBusStation.text = Html.fromHtml(
                    "<font color='#353535'>从</font> <font color='$colorHex'>${station.stationName}</font> <font color='#353535'>上车</font>",
                    0
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.nearStation.collect {
                // Old buttons are cleared on each emission, so the row always matches the latest
                // list.
                binding.buttons.removeAllViews()
                it.forEach {
                    // 创建一个 MaterialButton
                    val button = MaterialButton(
                        ContextThemeWrapper(
                            requireContext(),
                            com.google.android.material.R.style.Widget_MaterialComponents_Button
                        )
                    )

                    // 设置按钮的圆角半径
                    button.cornerRadius = dp2px(requireContext(), 18f).toInt()

                    // 设置按钮文本
                    button.text = it.stationName

                    // 设置按钮点击事件
                    button.setOnClickListener { _ ->
                        val chStation =    viewModel.currentStation.replayCache.firstOrNull()
                        if (chStation == null) {
                            showLongToast("请先选择上车站!")
                            return@setOnClickListener
                        }else if(chStation.stationUuid == it.stationUuid){
                            showLongToast("目的地不能和上车站相同!")
                            return@setOnClickListener
                        }
                        val lineInfo =  if (binding.tabLayout.selectedTabPosition == 0){
                            "1"
                        }else{
                            "2"
                        }
                        val bundle = viewModel.openOrderPage(requireArguments(), lineInfo,it)
                        val context = requireContext()
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            openFragment(
                                context,
                                DynamicPassengerChoseFragment::class.java.name,
                                "确认下单",
                                bundle
                            )
                            finishThis()
                        }
                    }

                    // 设置自定义的 LayoutParams
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Adds 4 dp on the left and right of each button, so neighbouring buttons end
                    // up 8 dp apart.
                    layoutParams.setMargins(dp2px(requireContext(), 4f).toInt(), 0, dp2px(requireContext(), 4f).toInt(), 0)
                    button.layoutParams = layoutParams

                    // 将按钮添加到 LinearLayout
                    binding.buttons.addView(button)

                }

                // The group is only ever made visible here, so a later empty list clears the
                // buttons but leaves the group shown.
                if (it.isNotEmpty()) {
                    binding.groupNearStation.visibility = View.VISIBLE
                }

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Direction-type emissions are passed to SwitchDirectionTypeCollector, which is given
            // this fragment.
            viewModel.switchDirectionType.collect(SwitchDirectionTypeCollector(this@DynamicLineHomeFragment))
        }

    }

    override fun initListener() {
        binding.btnOperatingArea.setOnClickListener {
            // The area picker's bundle comes from the view model, plus the current "pageName", and
            // its result comes back through the shared launcher.
            val bundle = viewModel.openSelectAreaPage()
            bundle.putString("pageName", requireArguments().getString("pageName", ""))
            val intent = Intent(context, EasyMainActivity::class.java)
            intent.putExtras(bundle)
            launcher.launch(intent)


        }
        // This button and clAppointment open the same trip list, and the double-click guard is
        // checked only after the bundle is built.
        binding.btnAppointment.setOnClickListener {
            val bundle = viewModel.openAppointmentPage()
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                BranchLineHomeFragment::class.java.name,
                "预约行程列表",
                bundle
            )
        }
        binding.clAppointment.setOnClickListener {
            val bundle = viewModel.openAppointmentPage()
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                BranchLineHomeFragment::class.java.name,
                "预约行程列表",
                bundle
            )
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are matched by their text, so any change to the labels added on Success
                // must also be made here.
                when (tab?.text) {
                    "拼车" -> {
                        binding.cl2.background = ResourcesCompat.getDrawable(
                            resources,
                            com.vellarex.ibd.smart.model.custom.bus.R.mipmap.custom_bg_dynamic_line_home,
                            null
                        );
                    }

                    "专车" -> {
                        binding.cl2.background = ResourcesCompat.getDrawable(
                            resources,
                            com.vellarex.ibd.smart.model.custom.bus.R.mipmap.custom_bg_dynamic_line_home2,
                            null
                        );
                    }
                }

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        })
        binding.tvOrientation.setOnClickListener {
            viewModel.updateCurrentStation()
        }
        binding.btnCommutation.setOnClickListener {
            lifecycleScope.launch {
                commutation(this@DynamicLineHomeFragment)

            }
        }


        binding.edUpBusStation.setOnClickListener {

            // Argument 1 is used here and 2 for the destination picker; both results return as
            // "selectStation" and the launcher tells them apart by the "upOrDown" extra.
            val dynamicSelectSite = viewModel.openSelectSitePage(1)

            val bundle = Bundle().apply {
                putString("data", Gson().toJson(dynamicSelectSite))
                putString("title", "请选择乘车站点")
                putString("onResultType", "selectStation")
                putString("className", SelectStationListFragment::class.java.name)
            }
            val intent = Intent(context, EasyMainActivity::class.java)
            intent.putExtras(bundle)
            launcher.launch(intent)
        }

        binding.edDownBusStation.setOnClickListener {
            val dynamicSelectSite: DynamicSelectSite = viewModel.openSelectSitePage(2)

            val bundle = Bundle().apply {
                putString("data", Gson().toJson(dynamicSelectSite))
                putString("title", "请选择目的地")
                putString("onResultType", "selectStation")
                putString("className", SelectStationListFragment::class.java.name)
            }
            val intent = Intent(context, EasyMainActivity::class.java)
            intent.putExtras(bundle)
            launcher.launch(intent)
        }
        binding.btnNavigation.setOnClickListener {
            // Navigation needs a boarding station, so without one it shows a toast and stops.
            val station = viewModel.currentStation.replayCache.firstOrNull() ?: run {
                showLongToast("未获取到上车站点！")
                return@setOnClickListener
            }
            // The start point is the cached user location, and the end point is the boarding
            // station's coordinates.
            val locationLatLng = UserLocationCache.getLocationLatLng()
            val userLatLng = doubleArrayOf(
                locationLatLng.latitude,
                locationLatLng.longitude
            )
            val endLatLng = doubleArrayOf(station.lat.toDoubleSafely(), station.lng.toDoubleSafely())
            NavigationPopupWindow(requireContext(), userLatLng, endLatLng, "2").show()
        }

    }

    /**
     * Builds a column of menu buttons above tvOrientation. The list is reversed and each new
     * button is anchored above the previous one, so [A, B, C] is placed as C, then B, then A, and
     * reads A, B, C from top to bottom.
     */
    private fun createMenuButton(data: List<InformationMenuResponse>) {
        var topID = binding.tvOrientation.id

        data.reversed().forEach {
            // A new ConstraintSet is made for each button, so each apply starts from the layout's
            // current constraints.
            val set = ConstraintSet()
            val topIconButton = TopIconButton(requireContext()).apply {
                id = View.generateViewId()
            }
            // Menu entries whose url contains "flexSwitchLineAction" open the area picker the same
            // way as btnOperatingArea; all other entries get setData with an empty string.
            if (it.url.contains("flexSwitchLineAction")) {
                topIconButton.setData(
                    it,
                    onclick = {
                        val bundle =
                            viewModel.openSelectAreaPage()
                        bundle.putString(
                            "pageName",
                            requireArguments().getString("pageName", ""))
                        val intent = Intent(topIconButton.context, EasyMainActivity::class.java)
                        intent.putExtras(bundle)
                        launcher.launch(intent)
                    }
                )
            } else
                topIconButton.setData(it, "")
            binding.root.addView(topIconButton)

            // Cloned after addView so the set already contains the new button before its
            // constraints are added.
            set.clone(binding.root)
            // The button's bottom sits 16 dp above the top of the current anchor.
            set.connect(
                topIconButton.id,
                ConstraintSet.BOTTOM,
                topID,  // 绑定到指定的按钮
                ConstraintSet.TOP,
                dp2px(requireContext(), 16f).toInt()
            )
            // Tying both start and end to the anchor's edges centres the button horizontally on
            // the anchor.
            set.connect(
                topIconButton.id,
                ConstraintSet.START,
                topID,  // 绑定到指定的按钮
                ConstraintSet.START,
                0
            )
            set.connect(
                topIconButton.id,
                ConstraintSet.END,
                topID,  // 绑定到指定的按钮
                ConstraintSet.END,
                0
            )
            set.applyTo(binding.root)

            // The new button becomes the anchor for the next, higher button.
            topID = topIconButton.id
        }
    }

    /**
     * Tells BaseFragment that this screen needs location.
     */
    override fun needLocation(): Boolean {
        return true
    }


}
