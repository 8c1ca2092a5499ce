/*
 * Lists nearby POIs of one type in a RecyclerView and opens route planning from the user's
 * position to a tapped result. onCreate creates the PoiSearchPresenter and binds this fragment as
 * its callback. initChildView builds the list around a DelegationAdapter with one
 * PoiHostSpotSearchAdapter delegate, then starts a nearby search with the "arg1" argument. Results
 * come back through onPoiSearched, which replaces the list items. openLine sends the start and end
 * points to PlanManagerFragment as JSON-encoded PoiInfo strings.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.poi.PoiSearchPresenter
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter.PoiHostSpotSearchAdapter
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

class PoiHotSpotSearchFragment : BaseFragment(), PoiSearchPresenter.PoiSearchCallback {

    /**
     * Lazy on the fragment instance, so the same adapter is reused if the view is created again.
     */
    private val adapter by lazy {
        DelegationAdapter()
    }
    /**
     * Set in onCreate, which runs before initChildView starts a search with it.
     */
    private lateinit var poiSearchPresenter: PoiSearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poiSearchPresenter = PoiSearchPresenter()
        poiSearchPresenter.bindView(this)
    }

    /**
     * Assigned in initRootView; initChildView depends on it already being set.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onDestroyView() {
        super.onDestroyView()
        poiSearchPresenter.unBindView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String) =
            PoiHotSpotSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("arg1", type)
                }
            }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is a bare RecyclerView built in code, with no layout file.
        recyclerView = RecyclerView(requireContext())
        return recyclerView
    }

    override fun initChildView() {
        super.initChildView()
        val poiHostSpotSearchAdapter = PoiHostSpotSearchAdapter()
        poiHostSpotSearchAdapter.setOnItemClick(object :
            PoiHostSpotSearchAdapter.ItemClickPoi {
            override fun onItemClick(poiInfo: PoiInfo) {
                openLine(poiInfo)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(decoration)
        adapter.addDelegate(poiHostSpotSearchAdapter)
        recyclerView.adapter = adapter
        // Falls back to an empty query both when the key is absent and when the fragment has no
        // arguments at all.
        poiSearchPresenter.nearbySearchPoi(arguments?.getString("arg1","")?:"")
    }

    /**
     * The start point comes from the cached user location under a fixed label. The end point uses
     * the tapped result's name and coordinates, with an empty second field.
     */
    private fun openLine(poiInfo: PoiInfo) {
        val bundle = Bundle()
        val locationPoiInfo = UserLocationCache.getLocationPoiInfo()
        val location = Gson().toJson(
            PoiInfo(
                "我的位置", "我的位置", lat = locationPoiInfo.lat, lng = locationPoiInfo.lng
            )
        )
        bundle.putString(
            "start",
            location
        )
        bundle.putString(
            "end",
            Gson().toJson(PoiInfo(poiInfo.name, "", lat = poiInfo.lat, lng = poiInfo.lng))
        )
        val context = requireContext()
        // The double-tap guard runs after both JSON strings are built, so a rejected tap only
        // discards them.
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(
            context,
            PlanManagerFragment::class.java.name,
            "线路详情",
            bundle
        )
    }

    override fun onPoiSearched(result: MutableList<PoiInfo>, queryString: String) {
        // toMutableList hands the adapter a copy rather than the presenter's list.
        adapter.setDataItems(result.toMutableList())
    }

    /**
     * There is no loading or error UI, so a failed search leaves the current list unchanged.
     */
    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }


}
