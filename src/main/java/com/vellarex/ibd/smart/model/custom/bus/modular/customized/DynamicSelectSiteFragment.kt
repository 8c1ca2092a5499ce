/*
 * Shows a map for picking a bus station and returns the picked station to the calling activity.
 * The fragment parses a JSON argument into a DynamicSelectSite and passes it to
 * DynamicSelectSiteViewModel once the map has loaded. From then on it draws the view model's
 * flows: station markers and the hot-station list, area polygons, route polylines, and a card for
 * the current station with its distance and collect state. Dragging the map, or picking a place on
 * the search page, sends a coordinate back to the view model's recentSites. Commit puts the
 * current station in the activity result and finishes the host activity, while the map view's
 * lifecycle callbacks are forwarded by hand.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.PolylineOptions
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.fadeIn
import com.vellarex.ibd.base.model.util.fadeOut
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.weidget.customBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomDialogItemsBinding
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentSelectStationV2Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.adapter.HotStationDelegate
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.SelectStationFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class DynamicSelectSiteFragment : BaseFragment() {
    /**
     * Assigned in initRootView from a fresh inflation, so every later use must come after the view
     * is created.
     */
    lateinit var binding: CustomFragmentSelectStationV2Binding

    private val viewModel: DynamicSelectSiteViewModel by viewModels()

    /**
     * Replaced in initHotStation, which initChildView runs before initObserve, so the station-list
     * collector feeds the instance attached to rvHotStation.
     */
    var delegationAdapter = DelegationAdapter()

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentSelectStationV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        super.initChildView(savedInstanceState)
        // The AMap privacy consent calls are made here, ahead of the map view's onCreate.
        MapsInitializer.updatePrivacyShow(this.context, true, true)
        MapsInitializer.updatePrivacyAgree(this.context, true)
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun initChildView() {
        super.initChildView()
        // The argument is parsed now but held until the map-loaded callback, so the view model
        // receives it only after the map can draw.
        var json = requireArguments().getString("data", "")
        var dynamicSelectSite = Gson().fromJson(json, DynamicSelectSite::class.java)
        initHotStation()
        initObserve()
        //地图控件设置
        val uiSettings = binding.mapView.map.uiSettings
        uiSettings.isZoomControlsEnabled = false //隐藏默认缩放按钮
        uiSettings.isTiltGesturesEnabled = false //禁用倾斜手势
        uiSettings.isCompassEnabled = false //隐藏指南针
        uiSettings.isScaleControlsEnabled = true //显示比例尺
        uiSettings.logoPosition = 0 //设置高德 logo 位置
        // 手势缩放时以地图中心为缩放中心
        uiSettings.setGestureScaleByMapCenter(true)
        uiSettings.isMyLocationButtonEnabled = false //隐藏默认定位按钮

        //控制定位显示的点
        val myLocationStyle = MyLocationStyle()
        //设置连续定位模式下的定位间隔
        myLocationStyle.interval(3000)
        //设置自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_locked))
        myLocationStyle.myLocationType(5)
        //设置定位蓝点的Style，这里只显示定位图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        //显示定位蓝点
        myLocationStyle.showMyLocation(true)
        binding.mapView.map.setMyLocationStyle(myLocationStyle)
        //初始化地图中心点位置点显示控件
        MapDotController.bind(binding.mapView, viewLifecycleOwner)
        // Moves to the cached user location at zoom 18 right away, before any station data
        // arrives.
        binding.mapView.map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                UserLocationCache.getLocationLatLng(),
                18f
            )
        )
        // Separates drags from taps. DOWN clears the flag, any MOVE sets it, and UP queries sites
        // only if a move happened, so a plain tap does not call formScreenLatLng.
        var onMapTouchListener = false
        // The touch listener is installed only inside the load callback, so touches before the map
        // loads never trigger a query.
        binding.mapView.map.setOnMapLoadedListener {
            viewModel.initData(dynamicSelectSite)
            //拖动地图后获取中心位置点
            binding.mapView.map.setOnMapTouchListener {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        onMapTouchListener = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        onMapTouchListener = true
                    }

                    MotionEvent.ACTION_UP -> {
                        if (onMapTouchListener) {
                            formScreenLatLng()
                        }
                    }
                }
            }
        }

    }

    /**
     * Each flow gets its own coroutine. flowWithLifecycle (STARTED by default) cancels collection
     * when the fragment drops below STARTED and restarts it on return, so work can be repeated
     * after a pause.
     */
    private fun initObserve() {
        this.lifecycleScope.launch {
            // Drives the shared progress dialog. Error and Success both close it, and only Error
            // shows a message.
            viewModel.loadingStatus.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    when (it) {
                        is RequestState.Error -> {
                            closedDialog()
                            showLongToast(it.msg)
                        }

                        is RequestState.Loading -> {
                            buildDialog()
                        }

                        is RequestState.Success -> {
                            closedDialog()
                        }
                        else -> Unit
                    }
                }
        }
        this.lifecycleScope.launch {
            // Only failures of this status are shown; other states are ignored.
            viewModel.collectInitStatus.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    when (it) {
                        is RequestState.Error -> {
                            showLongToast(it.msg)
                        }

                        else -> {

                        }
                    }
                }
        }
        this.lifecycleScope.launch {
            // Kept outside the collect block so it survives across emissions and lifecycle
            // restarts of collection, which is what lets the previous emission's markers be
            // removed.
            val stationMarkers = mutableListOf<Marker>()
            viewModel.stationList.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    // The search entry stays hidden until the first station list arrives.
                    binding.tvSearch.visibility = View.VISIBLE
                    delegationAdapter.setDataItems(it.toMutableList())
                    // The drawable is rasterised to a bitmap at its intrinsic size because the
                    // marker icon needs a bitmap descriptor; the non-null assertion throws if the
                    // resource cannot be loaded.
                    val marker = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.custom_dynamic_map_station,
                    )!!
                    val bitmap = Bitmap.createBitmap(
                        marker.intrinsicWidth,
                        marker.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    marker.setBounds(0, 0, canvas.width, canvas.height)
                    marker.draw(canvas)
                    val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                    // Each emission adds a marker per station. Markers from the previous emission
                    // are removed first.
                    stationMarkers.forEach { old -> old.remove() }
                    stationMarkers.clear()
                    it.forEach { item ->
                        binding.mapView.map.addMarker(
                            MarkerOptions()
                                .position(item.getLatLng())
                                .icon(descriptor)
                                .anchor(0.5f, 0.5f)
                                .zIndex(2f)
                        ).apply {
                            // The station is stored on the marker so the click listener can get it
                            // back from the marker alone.
                            `object` = item
                            stationMarkers.add(this)
                        }
                    }
                    // Reset on every emission. It returns true for every marker, including
                    // non-station ones, so the map's default click handling never runs, and only
                    // markers carrying a Station change the selection.
                    binding.mapView.map.setOnMarkerClickListener {
                        if (it != null && it.`object` is Station) {
                            val station = (it.`object`!! as Station)
                            viewModel.updateCurrentStation(station)
                        }
                        true
                    }
                }
        }
        this.lifecycleScope.launch {
            // Each inner list becomes one polygon; polygons from earlier emissions are not
            // removed, so they pile up on the map.
            viewModel.areaSharedFlow.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    it.forEach { item ->
                        addMarkerMap(item)
                    }
                }
        }
        this.lifecycleScope.launch {
            // Every emission adds another polyline without clearing earlier ones.
            viewModel.lineShared.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    addLine(it)
                }
        }

        this.lifecycleScope.launch {
            viewModel.currentStation.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    binding.llStation.visibility = View.VISIBLE
                    binding.stationNameTv.text = it.station.stationName
                    // Without photos the image, its label and the arrow are hidden and the card's
                    // click listener is cleared.
                    if (it.station.photos.isNullOrEmpty()) {
                        binding.ivStationImage.visibility = View.GONE
                        binding.tv2.visibility = View.GONE
                        binding.ivArrow.visibility = View.GONE
                        binding.llStation.setOnClickListener(null)
                    } else {
                        Glide.with(requireContext())
                            .load(getFullPath(it.station.photos!!.first()))
                            .into(binding.ivStationImage)
                        binding.ivStationImage.visibility = View.VISIBLE
                        binding.tv2.visibility = View.VISIBLE
                        binding.ivArrow.visibility = View.VISIBLE
                        binding.llStation.setOnClickListener {

                        }
                    }
                    val currLocationLatLng = UserLocationCache.getLocationLatLng()
                    // The distance is treated as metres by the display below. For example 850.26
                    // shows as "850.3m", and 2345 is divided to 2.345 and shows as "2.3km".
                    val distance = GpsUtils.getDistance(
                        currLocationLatLng.latitude,
                        currLocationLatLng.longitude,
                        it.station.lat.toDoubleSafely(),
                        it.station.lng.toDoubleSafely(),
                    )
                    // Exactly 1000 still counts as metres and gets the theme background; above
                    // 1000 the background ends as the red drawable because the second check runs
                    // last.
                    if (distance <= 1000) {
                        binding.clDistance.setBackgroundResource(com.vellarex.ibd.base.model.R.drawable.base_bg_theme_top_radius_8)
                        binding.tvDistance.text = "${formatDistance(distance)}m"
                    } else {
                        binding.clDistance.setBackgroundResource(com.vellarex.ibd.base.model.R.drawable.base_bg_yellow_top_radius_8)
                        binding.tvDistance.text = "${formatDistance(distance / 1000)}km"
                    }
                    if (distance > 1000) {
                        binding.clDistance.setBackgroundResource(com.vellarex.ibd.base.model.R.drawable.base_bg_red_top_radius_8)
                    }
                    binding.tvStation.text = it.station.stationName
                    // Recentres on the station but keeps the user's current zoom.
                    binding.mapView.map.run {
                        animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                it.station.getLatLng(),
                                binding.mapView.map.cameraPosition.zoom
                            )
                        )
                    }
                    // Exactly one of the two collect buttons is visible, matching isCollect.
                    if (it.isCollect) {
                        binding.btnCollect.visibility = View.GONE
                        binding.btnCollected.visibility = View.VISIBLE
                    } else {
                        binding.btnCollect.visibility = View.VISIBLE
                        binding.btnCollected.visibility = View.GONE
                    }
                }
        }

        this.lifecycleScope.launch {
            // Like loadingStatus, but a Success also shows its data as a message.
            viewModel.currentStationCollect.flowWithLifecycle(this@DynamicSelectSiteFragment.lifecycle)
                .collect {
                    when (it) {
                        is RequestState.Error -> {
                            closedDialog()
                            showLongToast(it.msg)
                        }

                        is RequestState.Loading -> {
                            buildDialog()
                        }

                        is RequestState.Success -> {
                            closedDialog()
                            showLongToast(it.data)
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Used for both metre and kilometre values despite the parameter name. "#.#" keeps at most one
     * decimal and drops a trailing zero, so 3.0 gives "3" and 1.26 gives "1.3". The separator
     * follows the default locale.
     */
    fun formatDistance(km: Double): String {
        val decimalFormat = DecimalFormat("#.#")
        return decimalFormat.format(km)
    }

    override fun initListener() {
        super.initListener()
        // Brings back the hot-station header and hides the expanded list.
        binding.btnClose.setOnClickListener {
            fadeIn(binding.clHotStation, 300L)
            fadeOut(binding.clHotStationList, 300L)
        }
        binding.tvCommit.setOnClickListener {
            this.lifecycleScope.launch {
                // Reads the latest replayed selection without suspending; if nothing has been
                // selected yet, the list is empty and the user is asked to pick a station.
                val station = viewModel.currentStation.replayCache.firstOrNull()?.station
                if (station == null) {
                    showLongToast("请先选择站点")
                } else {
                    val intent = Intent()
                    // The station goes back as JSON, and upOrDown as a string, with onResultType
                    // identifying this result to the caller.
                    intent.putExtra("station", Gson().toJson(station))
                    intent.putExtra("upOrDown", "${viewModel.upOrDown}")
                    intent.putExtra("onResultType", "selectStation")
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    // Finishing the host activity delivers the result, so this fragment acts as
                    // that activity's whole screen.
                    requireActivity().finish()
                }
            }
        }
        binding.btnCollect.setOnClickListener {
            viewModel.addUserStationCollect()
        }
        binding.btnCollected.setOnClickListener {
            viewModel.cancelUserStationCollect()
        }
        binding.tvSearch.setOnClickListener {
            // A null bundle from the view model means no search page is opened; the chosen place
            // comes back through launcher.
            viewModel.openSearchPoiStationPage()?.let {
                val intent = Intent(context, EasyMainActivity::class.java).apply {
                    putExtras(it)
                }
                launcher.launch(intent)
            }
        }
    }

    private fun initHotStation() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvHotStation.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The divider drawable is applied only if the resource resolves; otherwise the decoration
        // keeps its default divider.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.test)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        binding.rvHotStation.addItemDecoration(dividerItemDecoration)
        delegationAdapter = DelegationAdapter()
        val hotStationDelegate = HotStationDelegate()
        // Picking a hot station collapses the list the same way btnClose does, then makes that
        // station current.
        hotStationDelegate.setItemClick { it, index ->
            fadeIn(binding.clHotStation, 300L)
            fadeOut(binding.clHotStationList, 300L)
            viewModel.updateCurrentStation(it)
        }
        delegationAdapter.addDelegate(hotStationDelegate)
        binding.rvHotStation.adapter = delegationAdapter
    }

    private fun selectStation() {
        val bind = CustomDialogItemsBinding.inflate(LayoutInflater.from(requireContext()))
        val recyclerView = bind.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        val adapter = DelegationAdapter()
        val dialog = customBottomSheetDialog(requireContext(), true, true)
        val itemAdapter = SelectStationFragment.ItemAdapter()
        itemAdapter.setItemClick { it, index ->
            viewModel.updateCurrentStation(it)
            dialog.dismiss()
        }
        adapter.addDelegate(itemAdapter)
        recyclerView.adapter = adapter
        this.lifecycleScope.launch {
            viewModel.stationList.collect {
                adapter.setDataItems(it.toMutableList())
            }
        }
        dialog.setContentView(bind.root)
        dialog.show()
    }

    /**
     * zIndex 2 puts the line at the same level as the station markers; calling this again adds
     * another line instead of replacing the first.
     */
    fun addLine(latLngList: List<LatLng>) {
        val polyline = PolylineOptions()
            .addAll(latLngList)
            .width(8f)
            .color(Color.parseColor("#52C2EA"))
            .zIndex(2f)
        binding.mapView.map.addPolyline(polyline)
    }

    private fun formScreenLatLng() {
        // The query point is the bottom centre of the centre pin, where its tip sits, not its
        // middle. For left 500, width 40, top 800 and height 60 it is (520, 860).
        val point = Point(
            binding.ivCenter.left + binding.ivCenter.width / 2,
            binding.ivCenter.top + binding.ivCenter.height,
        )
        // The pin's layout coordinates are converted as map screen coordinates, so the query
        // follows whatever map position lies under the pin's tip.
        val latLng = binding.mapView.map.projection.fromScreenLocation(point)
        viewModel.recentSites(latLng)
    }

    /**
     * Draws an area outline with an 8 px opaque blue stroke. The fill has alpha 1 of 255, so the
     * inside is practically see-through but still a filled polygon.
     */
    fun addMarkerMap(latLngList: List<LatLng>) {
        val polygonOption = PolygonOptions()
        polygonOption.addAll(latLngList)
        polygonOption.strokeWidth(8f)
            .strokeColor(Color.argb(0xff, 0x00, 0x00, 0xff))
            .fillColor(Color.argb(0x01, 0x01, 0x01, 0x01))
        binding.mapView.map.addPolygon(polygonOption)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The result is read only when the code is RESULT_OK and a "latLng"
     * extra exists. A JSON value that parses to null is ignored; otherwise the camera pans at the
     * current zoom and nearby sites are queried for that point.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("latLng")?.let {
                    lifecycleScope.launch {
                        val latLng = Gson().fromJson(it, LatLng::class.java)
                        if (latLng != null) {
                            binding.mapView.map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                            viewModel.recentSites(latLng)
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // MapView needs its resume and pause calls forwarded from the host to run its rendering.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view because initRootView inflates a new MapView each time
        // the view is recreated.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
