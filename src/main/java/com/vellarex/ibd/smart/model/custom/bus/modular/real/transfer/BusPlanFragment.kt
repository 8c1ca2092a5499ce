/*
 * Searches route plans between a start and an end place given as JSON in the fragment's arguments,
 * and shows them in a pull-to-refresh list. initChildView decodes both places, adds a bus delegate
 * and a walk delegate to one DelegationAdapter, then requestData picks walk or bus mode from the
 * "searchModel" argument and asks the presenter to search. The presenter answers through the
 * callback methods: bus paths are sorted by duration and walk paths by distance, and each sorted
 * list replaces the adapter's items. Tapping a row either caches the bus list or builds a walk
 * polyline, then opens a details fragment unless the tap is a fast double click.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.maps.model.LatLng
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.presenter.custom.SearchPlanPresenter
import com.vellarex.ibd.base.domain.data.WalkPlanData
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRecyclerBinding
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLngPoint
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.adapter.BusPlanDelegate
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.adapter.WalkPlanDelegate
import com.kevin.delegationadapter.DelegationAdapter

class BusPlanFragment : BaseMvpFragment<SearchPlanPresenter.SearchPlanCallback, SearchPlanPresenter>(),
    SearchPlanPresenter.SearchPlanCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set to null in onDestroyView; every later access goes through ?. so a search result arriving
     * after the view is gone does not touch any views.
     */
    private var binding: CustomFragmentRecyclerBinding? = null
    private var start: PoiInfo? = null   //  起点
    private var end: PoiInfo? = null   // 终点
    /**
     * Read from the "searchType" argument in initChildView before the first search and passed
     * unchanged to the presenter.
     */
    private var searchType: Int = 0
    /**
     * Chooses the branch of the bus-row click handler, starting as BUS; the branch decides the
     * "model" value handed to the details screen (0 for BUS, 1 for ALL).
     */
    private var searchModel: SearchPlanPresenter.PlanType = SearchPlanPresenter.PlanType.BUS
    /**
     * Assigned in initChildView before any search starts, so onWalkRouteSearched can set its click
     * handler when results arrive.
     */
    private lateinit var walkPlanDelegate:WalkPlanDelegate

    override fun getTabName(): String {
        return arguments?.getString("tabName") ?: ""
    }

    override fun initPresenter(): SearchPlanPresenter {
        return SearchPlanPresenter().apply {
            initSearchPlanPresenter(CustomBusApplication.getContext())
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentRecyclerBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        super.initChildView()
        // A missing argument becomes an empty string here; if parsing yields null, searchBus
        // clears the spinner and skips the search.
        start = CustomBusApplication.getGson().fromJson(arguments?.getString("start", "") ?: "", PoiInfo::class.java)
        end = CustomBusApplication.getGson().fromJson(arguments?.getString("end", "") ?: "", PoiInfo::class.java)
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.swipeRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        BusPlanDelegate(SearchPlanPresenter.PlanType.BUS).apply {
            setOnItemClick { _, position ->
                when (searchModel) {
                    SearchPlanPresenter.PlanType.BUS -> {
                        // The position and model are written into this fragment's own arguments,
                        // and that bundle goes to the details fragment, so it also carries start,
                        // end and searchType. The full path list goes through TransferPlanCache
                        // because the bundle only holds an index.
                        requireArguments().apply{
                            val data: List<BusPath> = delegationAdapter.dataItems as List<BusPath>
                            TransferPlanCache.setCache(data)
                            putInt("position", position)
                            putInt("model",0)
                            val context: Context = requireContext()
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                openFragment(context, DetailsManagerFragment::class.java.name, "线路详情", this)
                            }
                        }
                    }
                    SearchPlanPresenter.PlanType.ALL -> {

                       requireArguments().apply{
                           val data: List<BusPath> = delegationAdapter.dataItems as List<BusPath>
                           TransferPlanCache.setCache(data)
                            putInt("position", position)
                            putInt("model",1)
                            val context: Context = requireContext()
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                openFragment(context, DetailsManagerFragment::class.java.name, "线路详情", this)
                            }
                        }
                    }
                    else -> {
                    }
                }

            }
        }.run {
            // Both delegates sit on one adapter, so the same list can show bus paths or walk plan
            // rows.
            delegationAdapter.addDelegate(this)
        }
        walkPlanDelegate = WalkPlanDelegate(SearchPlanPresenter.PlanType.WALK)
       delegationAdapter.addDelegate(walkPlanDelegate)
        binding?.recyclerView?.adapter = delegationAdapter
        // Must be read before requestData, which uses it for the first search.
        searchType = this.arguments?.getInt("searchType", 0) ?: 0
        requestData()
    }

    /**
     * Created on first use in initChildView and kept for the fragment's lifetime.
     */
    private val delegationAdapter by lazy {
        DelegationAdapter()
    }

    private fun searchBus(searchType: Int, searchModel: SearchPlanPresenter.PlanType) {
        // With no start or end, no search runs, so the refresh spinner is cleared here because no
        // callback will clear it.
        if (start == null || end == null) {
            binding?.swipeRefreshLayout?.isRefreshing = false
            return
        }
        // The spinner stays on until onBusRouteSearched, onWalkRouteSearched or onFail turns it
        // off.
        binding?.swipeRefreshLayout?.isRefreshing = true
        presenter.search(start!!.getLatLngPoint(), end!!.getLatLngPoint(), searchModel, searchType, requireContext())
    }
    private fun requestData(){
        // A value of 1 picks the walking search; any other value, including a missing key that
        // reads as 0, picks the bus search.
        if (requireArguments().getInt("searchModel",0)==1){
            searchBus(searchType, SearchPlanPresenter.PlanType.WALK)
        }else{
            searchBus(searchType, SearchPlanPresenter.PlanType.BUS)
        }
    }
    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {
        binding?.swipeRefreshLayout?.isRefreshing = false
        showLongToast(msg)
    }

    /**
     * Pull-to-refresh repeats the search with the same arguments.
     */
    override fun onRefresh() {
        requestData()
    }

    override fun onBusRouteSearched(result: BusRouteResult?) {
        binding?.swipeRefreshLayout?.isRefreshing = false
        // A null result leaves the current list unchanged; the spinner is already off.
        result ?: return
        result.paths.run {
            // With no paths, the previous rows stay and only the toast is shown.
            if (isNullOrEmpty()) {
                showLongToast("没有公交换乘方案,推荐查看步行方案")
                return
            }
        }
        result.paths.apply {
            if (size > 1) {
                // Sorts in place so row positions match indexes into result.paths; durations 1800
                // and 1200 seconds end up as 1200 first.
                sortBy { it.duration }
            }
        }
        // 替换路线名称
        presenter.onReplaceLine(result.paths)
        // The same sorted list is the one that the bus-row click later casts and caches.
        delegationAdapter.setDataItems(result.paths)
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?) {
        binding?.swipeRefreshLayout?.isRefreshing = false
        result ?: return
        result.paths.run {
            if (isNullOrEmpty()) {
                return
            }
        }
        result.paths.apply {
            if (size > 1) {
                // Distances 900 and 400 metres end up as 400 first, which matches the index that
                // walkLatLng uses for a tapped row.
                sortBy { it.distance }
            }
        }
        // Each path becomes one row holding its distance, its duration and a "start - end" label;
        // a missing place name gives an empty part, such as " - ".
        result.paths?.map {
            WalkPlanData(it.distance, it.duration, "${this.start?.name ?: ""} - ${this.end?.name ?: ""}")
        }?.run {
            walkPlanDelegate.apply {
                // The handler is replaced on every result, so it always reads from the latest
                // result.
                setOnItemClick { _, position ->
                    val bundle = Bundle()
                    bundle.putString("walkLatLng", BaseModelApplication.getGson().toJson(walkLatLng(result, position)))
                    val context: Context = requireContext()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(context, DetailsMapFragment::class.java.name, "线路详情", bundle)
                    }
                }
            }
            delegationAdapter.setDataItems(this.toMutableList())
        }
    }
    /**
     * Shorthand for the polyline of the first, shortest path.
     */
    private fun walkLatLng(walkResult: WalkRouteResult): List<LatLng> = walkLatLng(walkResult, 0)

    /**
     * Builds the line from the query's origin, then every polyline point of each step in order,
     * then the destination. For example, two steps with 3 and 4 points give 9 coordinates.
     */
    private fun walkLatLng(walkResult: WalkRouteResult, position: Int): List<LatLng> {
        val mList = arrayListOf<LatLng>()
        mList.add(walkResult.walkQuery.fromAndTo.from.getLatLng())

        // Only the path at the given position is drawn. Paths are sorted by distance above, in the
        // same order as the rows.
        val steps = walkResult.paths[position].steps
        steps.forEach {
            mList.addAll(it.polyline.map { point -> point!!.getLatLng() })
        }

        mList.add(walkResult.walkQuery.fromAndTo.to.getLatLng())
        return mList
    }


    override fun onRideRouteSearched(result: RideRouteResult?) {

    }

    companion object {

        /**
         * Copies the caller's bundle, which must hold "start" and "end" as PoiInfo JSON, and adds
         * the search settings; searchModel defaults to 0, which means a bus search.
         */
        fun getInstance(bundle: Bundle,searchType: Int, tabName: String,searchModel:Int=0): BusPlanFragment {
            return BusPlanFragment().apply {
                arguments = Bundle(bundle).apply {
                    putInt("searchType", searchType)
                    putString("tabName", tabName)
                    putInt("searchModel", searchModel)
                }
            }
        }
    }
}
