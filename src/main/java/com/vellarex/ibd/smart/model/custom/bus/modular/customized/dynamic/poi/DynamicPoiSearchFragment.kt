/*
 * Lets the user search for a place or station, limited to a service-area polygon drawn on an AMap
 * view. initRootView must run before initChildView, because initChildView feeds the polygon from
 * the "object" argument into the overlay that initRootView creates. It also parses the station
 * list from "object2" and builds the adapter. Typing non-empty text starts a PoiSearchPresenter
 * query whose results come back through onPoiSearched, and clearing the text shows saved history
 * again. Tapping a row stores it in history, posts a DynamicPoiEvent and closes the fragment. The
 * presenter is bound in onCreate and unbound in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.poi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.PoiSearchPresenter
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicPoiSearchBinding
import com.vellarex.ibd.smart.model.custom.bus.event.latLng
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station.DynamicPolygonOverlay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class DynamicPoiSearchFragment : BaseFragment(), PoiSearchPresenter.PoiSearchCallback {

    private val poiSearch = PoiSearchPresenter()
    private var showHistory = true
    /**
     * Nullable because it is set to null in onDestroyView while the fragment itself may live on,
     * so later uses go through safe calls.
     */
    private var binding: CustomFragmentDynamicPoiSearchBinding? = null

    private lateinit var mapView: MapView
    private lateinit var polygonOverlay: DynamicPolygonOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poiSearch.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        poiSearch.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentDynamicPoiSearchBinding.inflate(inflater!!, container, false)

        val view = binding!!.root
        // The AMap SDK expects its privacy show and agree flags to be set before a map or search
        // object is used, so they are set before the MapView is created.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)

        mapView = view.findViewById(R.id.mapView)
        // Passing savedInstanceState on lets the MapView restore its own state, and it pairs with
        // mapView.onDestroy in onDestroyView.
        mapView.onCreate(savedInstanceState)
        polygonOverlay = DynamicPolygonOverlay(mapView)

        return view
    }

    override fun onDestroyView() {
        // The map is torn down while the view still exists, before super runs and the binding is
        // released.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    lateinit var adapter: BaseRecyclerViewAdapter<PoiInfo>
    private lateinit var stationList: ArrayList<Station>

    override fun initChildView() {
        super.initChildView()

        // Both arguments are JSON strings: "object" holds the polygon's LatLng points and
        // "object2" holds the Station list that searchStation scans.
        val gson = requireArguments().getString("object")
        val safeList: ArrayList<LatLng> = Gson().fromJson(gson, object : TypeToken<ArrayList<LatLng>>() {}.type)
        stationList = Gson().fromJson(requireArguments().getString("object2"), object : TypeToken<ArrayList<Station>>() {}.type)

        polygonOverlay.setData(safeList)

        adapter = BaseRecyclerViewAdapter(object : RecyclerViewBindDataInterface<PoiInfo> {
            override fun onBindData(data: PoiInfo, holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.name
                holder.itemView.findViewById<TextView>(R.id.tv_address).text = data.address
            }

            override fun getItemLayoutId(viewType: Int): Int = R.layout.custom_item_dynamic_poi_search
        })
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter

        // Must come after the adapter is assigned, since showHistory writes into it.
        showHistory()
    }

    override fun initListener() {
        super.initListener()
        binding?.edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.apply {
                    // An empty box after deleting text switches back to history, not to an empty
                    // result list.
                    if (s.isNotEmpty()) {
                        MapsInitializer.updatePrivacyShow(context, true, true)
                        MapsInitializer.updatePrivacyAgree(context, true)
                        poiSearch.searchPoi(s.toString())
                    } else {
                        showHistory()
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.addOnItemTouchListener(object : RecyclerViewClickListenerImpl(recyclerView,
                object : RecyclerViewOnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The position indexes whatever the adapter holds at that moment, either
                        // history entries or search results.
                        val info = adapter.data[position] as PoiInfo
                        PoiDao.savePoiHistory(info)
                        // The event carries the caller's "arg1" argument, or an empty string when
                        // it is absent.
                        EventBus.getDefault().post(DynamicPoiEvent(info, requireArguments().getString("arg1", "")))
                        finishThis()
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                }) {})
        }

        binding?.ivClear?.setOnClickListener {
            showAlertDialog(null, "是否清空历史记录？", "确定" to {
                PoiDao.clearHistory()
                // Reloading after clearing leaves the list empty, which also hides the clear icon.
                showHistory()
            }, "取消" to {

            })
        }
    }

    private fun searchStation(str: String): List<PoiInfo> {
        val out = arrayListOf<PoiInfo>()
        for (station in stationList) {
            if(station.stationName.contains(str,true)){
                out.add(
                    PoiInfo(
                        station.stationName, "",
                        station.lat.toDoubleSafely(),
                        station.lng.toDoubleSafely()
                    )
                )
            }
        }
        return out
    }

    private fun showHistory() {
        showHistory = true
        adapter.setNewData(PoiDao.getPoiHistory())

        // The clear icon is only offered when there is saved history to clear.
        if(adapter.data.isEmpty()){
            binding?.ivClear?.visibility = View.GONE
        }else{
            binding?.ivClear?.visibility = View.VISIBLE
        }

    }

    override fun onPoiSearched(result: List<PoiInfo>, queryString: String) {
        showHistory = false
        // With no polygon points there is nothing to filter against, so raw results are shown
        // unchanged.
        if (polygonOverlay.getData().isNotEmpty()) {
            // Matching stations first, then search results inside the service area
            val  searchStation = searchStation(queryString)
            val filterList = result.filter { t ->
                polygonOverlay.isInArea(t.latLng)
            }.toMutableList()
            // Inserting at index 0 puts the stations ahead of the results. For example, with 2
            // matching stations and 3 of 5 results inside the area, the list is 5 rows, stations
            // first.
            filterList.addAll(0,searchStation)
            // When nothing matches, only a toast is shown and the adapter keeps its previous rows.
            if (filterList.isEmpty()) {
              showLongToast("当前范围内没有您的乘车点")
            } else {
                adapter.setNewData(filterList)
            }
        } else {
            adapter.setNewData(result)
        }

        // History cannot be cleared while search results are on screen.
        binding?.ivClear?.visibility = View.GONE
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // On failure, null is passed to the adapter in place of a result list.
        adapter.setNewData(null)
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }
}
