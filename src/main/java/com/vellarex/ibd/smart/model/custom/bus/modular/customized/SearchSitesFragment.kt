/*
 * Lets the user type a place name and pick a boarding point, listing saved history while the box
 * is empty and search results otherwise. On setup the fragment reads two JSON arguments: lists of
 * coordinates that are drawn as polygons on the map, and a station list. Typed text goes to the
 * bound PoiSearchPresenter, and its onPoiSearched callback merges stations whose names match with
 * results that lie inside a polygon. The presenter is bound in onCreate and unbound in onDestroy,
 * while the MapView is created with the view and destroyed with it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.PoiSearchPresenter
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentSearchSitesBinding
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchSitesFragment : BaseFragment(), PoiSearchPresenter.PoiSearchCallback {

    private lateinit var binding: CustomFragmentSearchSitesBinding

    private val poiSearch = PoiSearchPresenter()
    internal lateinit var adapter: BaseRecyclerViewAdapter<PoiInfo>
    /**
     * True while the list holds history, false while it holds search results.
     */
    private var showHistory = true
    /**
     * One inner list per area read from the arguments; in initChildView each inner list gets
     * exactly one Polygon.
     */
    private val polygonList = mutableListOf<List<Polygon>>()
    private lateinit var mapView: MapView
    /**
     * Filled from the "object2" argument in initChildView; searchStation reads it when results
     * arrive.
     */
    private lateinit var stationList: ArrayList<Station>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poiSearch.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        poiSearch.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentSearchSitesBinding.inflate(inflater!!, container, false)
        // Privacy consent is declared to the map SDK before the MapView below is created.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = binding.mapView
        // Passes saved state on to the map view; the matching onDestroy call is in onDestroyView.
        mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        // The map is destroyed before super, while the view still exists.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun initChildView() {
        super.initChildView()
        // A TypeToken keeps the nested generic type, so Gson builds LatLng elements instead of
        // plain maps.
        val type = object : TypeToken<List<List<LatLng>>>() {}.type
        val polygonArea = Gson().fromJson<List<List<LatLng>>>(
            requireArguments().getString("object"),
            type)
        stationList = Gson().fromJson(requireArguments().getString("object2"), object : TypeToken<ArrayList<Station>>() {}.type)
        // Each list of points becomes one polygon at zIndex 2; with no areas, polygonList stays
        // empty and onPoiSearched skips filtering.
        polygonArea.forEach {
            val list = mutableListOf<Polygon>()
            val polygonOptions =
                PolygonOptions().addAll(it).zIndex(2f)
            list.add(mapView.map.addPolygon(polygonOptions)!!)
            polygonList.add(list)
        }
        adapter = BaseRecyclerViewAdapter(PoiItemBinder())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The adapter must be set first, because showHistory fills it.
        showHistory()
    }

    override fun initListener() {
        super.initListener()
        binding.fgRouteSearchPointEdt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A non-empty query starts a search, with privacy consent declared again each
                // time; clearing the box brings back the history.
                if (s != null) {
                    if (s.isNotEmpty()) {
                        MapsInitializer.updatePrivacyShow(context, true, true)
                        MapsInitializer.updatePrivacyAgree(context, true)
                        poiSearch.searchPoi(s.toString())
                    } else {
                        showHistory()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.recyclerView.addOnItemTouchListener(
            ItemClickTouchListener(binding.recyclerView, ItemClickHandler(this)))
        // Asks for confirmation, then clears the stored history and reloads it, so both the list
        // and the clear button show it as empty.
        binding.rlClean.setOnClickListener {
            showAlertDialog(
                null,
                "是否清空历史记录？",
                "确定" to {
                    PoiDao.clearHistory()
                    showHistory()
                },
                "取消" to { }
            )
        }
    }

    private fun searchStation(show: String): List<PoiInfo> {
        val result = mutableListOf<PoiInfo>()
        stationList.forEach {
            if (it.stationName.contains(show, true)) {
                result.add(
                    PoiInfo(
                        it.stationName,
                        "",
                        it.lat.toDoubleSafely(),
                        it.lng.toDoubleSafely()
                    )
                )
            }
        }
        return result
    }

    private fun showHistory() {
        showHistory = true
        adapter.setNewData(PoiDao.poiHistory)
        // The clear button shows only when there is history to clear.
        if (adapter.data.isEmpty()) {
            binding.rlClean.isGone = true
        } else {
            binding.rlClean.isVisible = true
        }
    }

    override fun onPoiSearched(result: List<PoiInfo>, queryString: String) {
        showHistory = false
        // With areas loaded, matching stations come first and are followed by results inside any
        // polygon. If both are empty, a toast is shown and the old list stays. Without areas, the
        // raw results are shown.
        if (polygonList.isNotEmpty()) {
            val searchStation = searchStation(queryString)
            // Keep only the search results that lie inside one of the service-area polygons
            val placesInArea = result.filter { poiInfo ->
                polygonList.any { polygonList ->
                    polygonList.any { polygon ->
                        polygon.contains(poiInfo.getLatLng())
                    }
                }
            }.toMutableList()
            val shown = searchStation + placesInArea
            if (shown.isEmpty()) {
                showLongToast("当前范围内没有您的乘车点")
            } else {
                adapter.setNewData(shown)
            }
        } else {
            adapter.setNewData(result)
        }
        // Search results are not history, so the clear button is hidden.
        binding.rlClean.isVisible = false
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {
        adapter.setNewData(null)
    }

}
