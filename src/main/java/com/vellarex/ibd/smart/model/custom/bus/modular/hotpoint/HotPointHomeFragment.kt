/*
 * Shows one category of hot points on a map, in a list and in a bottom-sheet detail panel.
 * Category codes come from the arguments; loadData asks the presenter for that category, and
 * onHotPointSuccess passes the result to setHotList. setHotList fills the adapter and overlay,
 * then selects the nearest point through onHotPointCheckEvent. EventBus selection events take that
 * same path. The shared fields checkedPoint, status and loaded decide where moveMapCenter animates
 * the camera. The presenter and EventBus registration live from onCreate to onDestroy, while the
 * MapView is driven from initRootView to onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.HotPointResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.hotpoint.HotPointPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.setBaseSetting
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getDistance
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHotPointBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 热点首页地图界面
 */
class HotPointHomeFragment : BaseFragment(), BaseCallback,
    HotPointPresenter.HotPointCallback {
    /**
     * Cleared in onDestroyView; every view access goes through ?. so callbacks that arrive after
     * the view is gone do nothing.
     */
    private var binding: CustomFragmentHotPointBinding? = null
    private val delegationAdapter = DelegationAdapter()
    private lateinit var mapView: MapView
    private lateinit var hotPointOverlay: HotPointOverlay
    private lateinit var hotPoint: HotPointPresenter
    /**
     * Index into both comma-separated argument lists, pointTypeName and pointTypeCode; it equals
     * the checked RadioButton id because ids are assigned from indexes.
     */
    private var checkedPosition = 0
    /**
     * Last successful server list, kept unfiltered so search can filter from it and clearing the
     * search can restore it.
     */
    private var hotList: ArrayList<HotPointResponse>? = null
    /**
     * Point shown in the panel; set to null by setEmptyData, which turns the panel clicks and
     * re-centering into no-ops.
     */
    private var checkedPoint: HotPointResponse? = null
    /**
     * Becomes true once the map reports it has loaded; moveMapCenter does nothing before then.
     */
    private var loaded = false
    private var status = 1 //0收起，1半展开，2全展开

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created and bound in onCreate and unbound in onDestroy, so the presenter survives view
        // recreation.
        hotPoint = HotPointPresenter().also {
            it.bindView(this)
        }
        // Needed for onHotPointCheckEvent to receive posted HotPointResponse events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        hotPoint.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentHotPointBinding.inflate(inflater, container, false)
        // The privacy calls are made before the MapView below is created and used.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding?.lineMapView!!.apply {
            // Hands the saved state to the MapView; the onResume, onPause and onDestroyView
            // overrides forward the rest of its lifecycle.
            onCreate(savedInstanceState)
            setBaseSetting()
            MapDotController.bind(this, viewLifecycleOwner)
        }
        hotPointOverlay = HotPointOverlay(mapView)
        return binding?.root!!
    }

    override fun initChildView() {
        delegationAdapter.addDelegate(HotPointAdapter())
        binding?.rvHot?.adapter = delegationAdapter
        binding?.rvHot?.layoutManager = LinearLayoutManager(context)
        // Each comma-separated name becomes a RadioButton whose id is its index; for example,
        // "A,B" gives ids 0 and 1. The `!!` throws if the argument is missing.
        requireArguments().getString("pointTypeName")!!.split(",").let {
            val context = requireContext()
            val padding = context.dp2px(16f).toInt()
            it.forEachIndexed { index: Int, s: String ->
                val rb = RadioButton(this@HotPointHomeFragment.context).apply {
                    text = s
                    id = index
                    buttonDrawable = null
                    setPadding(padding, 0, padding, 0)
                    setBackgroundResource(R.drawable.custom_rb_status)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.custom_rb_text_status
                        )
                    )
                }
                val lp = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, padding, 0)
                }
                binding?.rgMenu?.addView(rb, lp)
            }
            // Restores the selected position; the first query is started explicitly by loadData
            // below.
            binding?.rgMenu?.check(checkedPosition)
            // With a single category there is nothing to switch between, so the menu is hidden.
            if (it.size < 2) {
                binding?.rgMenu?.isVisible = false
            }
        }
        loadData()
    }

    override fun initListener() {
        mapView.map.setOnMapLoadedListener {
            loaded = true
        }
        // Markers are expected to carry a HotPointResponse as their object. Returning true marks
        // the click as handled.
        mapView.map.setOnMarkerClickListener {
            openDetails(it.`object` as HotPointResponse)
            return@setOnMarkerClickListener true
        }
        binding?.clRoot?.setOnClickListener {
            checkedPoint?.let {
                openDetails(it)
            }
        }
        // checkedId doubles as the list position because ids were assigned from indexes.
        binding?.rgMenu?.setOnCheckedChangeListener { _, checkedId ->
            checkedPosition = checkedId
            loadData()
        }
        binding?.tvHotTelPhone?.setOnClickListener {
            checkedPoint?.run {
                callPhone(this@HotPointHomeFragment.requireContext(), this.mobile)
            }
        }

        binding?.tvMapLink?.setOnClickListener {
            checkedPoint?.run {
                val startPoint = with(UserLocationCache.getLocationLatLng()) {
                    doubleArrayOf(latitude, longitude)
                }
                val endPoint = doubleArrayOf(this.lat.toDoubleSafely(), this.lng.toDoubleSafely())

                NavigationPopupWindow(requireContext(), startPoint, endPoint, "1").show()
            }
        }
        // Starts half expanded, which matches the initial status of 1.
        binding?.pointDetailsRoot?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Only these three states update status and clRoot; other states, such as
                        // dragging, leave them unchanged but still re-center the map below.
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                status = 2
                                binding?.clRoot?.isVisible = false
                            }

                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                status = 0
                                binding?.clRoot?.isVisible = true
                                moveMapCenter()
                            }

                            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                                status = 1
                                binding?.clRoot?.isVisible = true
                            }
                        }
                        moveMapCenter()
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                })
            }
        }
        binding?.edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query shows the full list again; nothing happens if no list has loaded
                // yet.
                if (s.isNullOrEmpty()) {
                    hotList?.run {
                        setHotList(this)
                    }
                } else {
                    hotList?.filter {
                        // Matches any point whose name contains the typed text.
                        // Filtering always starts from hotList, so clearing the text restores the
                        // full server list.
                        it.pointName?.contains(s) == true
                    }?.run {
                        // When nothing matches, the list and markers are cleared and the selection
                        // is dropped.
                        if (this.isEmpty()) {
                            setEmptyData()
                        } else {
                            setHotList(this)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * Centers the map on checkedPoint at the current zoom. When half expanded, the target is moved
     * south by scalePerPixel × (height/5) / 1000 × 0.01 degrees so the point shows above the
     * sheet. For example, 10 m/px and a 1000 px height give 10 × 200 / 1000 × 0.01 = 0.02. Note
     * that height/5 is integer division.
     */
    private fun moveMapCenter() {
        if (loaded && checkedPoint != null) {
            val latLng = LatLng(checkedPoint!!.lat.toDoubleSafely(), checkedPoint!!.lng.toDoubleSafely())
            val moveLatLng = if (status == 1) {
                val distance = mapView.map.scalePerPixel * (mapView.height / 5) / 1000 * 0.01
                LatLng(latLng.latitude - distance, latLng.longitude)
            } else {
                latLng
            }

            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    moveLatLng,
                    mapView.map.cameraPosition.zoom
                )
            )
        }

    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Destroys the MapView and drops the binding so that later view callbacks become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
        binding = null
    }

    override fun needLocation(): Boolean {
        return true
    }

    /**
     * Only code 0 counts as success; it also replaces hotList. Any other code clears the screen
     * but keeps the old hotList for search.
     */
    override fun onHotPointSuccess(data: ResultBean<ArrayList<HotPointResponse>>) {
        if (data.code == 0) {
            hotList = data.data
            setHotList(data.data)
        } else {
            setEmptyData()
        }
    }

    /**
     * Selects the point nearest the user by integer distance, and ties keep the earlier index. For
     * example, distances 300, 120, 120 select index 1. On an empty list nothing is selected and
     * checkedPoint keeps its previous value. The camera moves again after 500 ms because the
     * selection's own attempt does nothing while the map is not yet loaded.
     */
    private fun setHotList(src: List<HotPointResponse>) {
        delegationAdapter.setDataItems(src.toMutableList())
        hotPointOverlay.setHotPoint(src)
        val location = UserLocationCache.getLocationLatLng()
        var minDistance = Int.MAX_VALUE
        var minPosition = 0
        src.forEachIndexed { index, bean ->
            val distance = LatLng(bean.lat.toDoubleSafely(), bean.lng.toDoubleSafely()).getDistance(location).toInt()
            if (distance < minDistance) {
                minDistance = distance
                minPosition = index
            }
        }
        if (src.isNotEmpty()) {
            onHotPointCheckEvent(src[minPosition])
        }
        mapView.postDelayed({ moveMapCenter() }, 500)
    }

    /**
     * 刷新数据
     */
    private fun loadData() {
        // pointTypeCode must have at least as many entries as pointTypeName, or indexing by
        // checkedPosition throws.
        requireArguments().getString("pointTypeCode")!!.split(",").run {
            val pointTypeCode = this[checkedPosition]
            hotPoint.queryHotPointList(pointTypeCode)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        setEmptyData()
    }

    /**
     * hotList is left untouched, so the search can still filter the last successful result.
     */
    private fun setEmptyData() {
        ArrayList<HotPointResponse>().also {
            delegationAdapter.setDataItems(it)
            hotPointOverlay.setHotPoint(it)
            checkedPoint = null
        }
    }

    /**
     * The point is passed as JSON under "object" with its name as the title. Rapid double clicks
     * are ignored before the fragment is opened.
     */
    private fun openDetails(bean: HotPointResponse) {
        Bundle().apply {
            putString("object", Gson().toJson(bean))
            if (BtnClickUtils.isFastDoubleClick()) {
                return
            }
            requireContext().openFragment(
                HotPointDetailsFragment::class.java.name,
                bean.pointName,
                this
            )
        }
    }

    /**
     * Runs on the main thread for EventBus events and is also called directly by setHotList.
     * checkedPoint must be set before moveMapCenter, which reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotPointCheckEvent(event: HotPointResponse) {
        checkedPoint = event
        setCheckedInfo(event)
        hotPointOverlay.setCheckedPoint(event)
        moveMapCenter()
    }

    /**
     * With no mobile number the phone row is made INVISIBLE, which keeps its layout space.
     */
    private fun setCheckedInfo(bean: HotPointResponse) {
        binding?.tvHotName?.text = bean.pointName
        binding?.tvHotAddress?.text = bean.pointAddress
        binding?.tvHotTelPhone?.text = "联系电话：${bean.mobile}"
        if (bean.mobile.isNullOrEmpty()) {
            binding?.tvHotTelPhone?.visibility = View.INVISIBLE
        } else {
            binding?.tvHotTelPhone?.visibility = View.VISIBLE
            binding?.tvHotTelPhone?.text = "联系电话：${bean.mobile}"
        }
    }

    /**
     * The request begin and finish callbacks are left empty.
     */
    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }
}
