/*
 * Plans bus, walking or cycling routes on the device through the AMap RouteSearch service and
 * reports them to the attached view. search tells the view a request has begun, then fires one
 * asynchronous query. AMap answers through this presenter as its listener, and each answer goes
 * through finish, which gives the result to the matching view method on success, or an error text
 * otherwise, and then ends the request. onReplaceLine can then rename bus lines in the returned
 * paths to names known to TransferLineCache.
 */
package com.vellarex.customize.bus.http.presenter.custom

import android.content.Context
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.customize.bus.http.cache.TransferLineCache
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BasePresenter
import com.vellarex.ibd.base.model.cache.UserLocationCache

/**
 * 路线规划（高德 RouteSearch，不经后台）：公交（searchType 为公交策略：0 最快捷、2 少换乘、3 少步行）、步行、骑行
 */
class SearchPlanPresenter : BasePresenter<SearchPlanPresenter.SearchPlanCallback>(), RouteSearch.OnRouteSearchListener {

    /**
     * Only WALK and RIDE get their own query in search; BUS and ALL both fall through to the bus
     * query.
     */
    enum class PlanType { BUS, WALK, RIDE, ALL }

    private var routeSearch: RouteSearch? = null

    fun initSearchPlanPresenter(context: Context) {
        routeSearch = RouteSearch(context).apply { setRouteSearchListener(this@SearchPlanPresenter) }
    }

    fun search(from: LatLonPoint, to: LatLonPoint, type: PlanType, searchType: Int = 0, context: Context) {
        // Builds the RouteSearch here if initSearchPlanPresenter was not called, and keeps it for
        // later calls.
        val search = routeSearch ?: RouteSearch(context).apply { setRouteSearchListener(this@SearchPlanPresenter) }.also { routeSearch = it }
        view?.onRequestBegin(this)
        val fromAndTo = RouteSearch.FromAndTo(from, to)
        // searchType reaches only the bus query; walking and cycling ignore it.
        when (type) {
            PlanType.WALK -> search.calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery(fromAndTo))
            PlanType.RIDE -> search.calculateRideRouteAsyn(RouteSearch.RideRouteQuery(fromAndTo))
            else -> search.calculateBusRouteAsyn(RouteSearch.BusRouteQuery(fromAndTo, searchType, UserLocationCache.getCityCode(), 0))
        }
    }

    /** 高德线路名“1路(火车站--东环路)”换成本地号码库（字典 HCL001）中的线路名“1路” */
    fun onReplaceLine(paths: List<BusPath>) {
        for (step in paths.flatMap { it.steps }) {
            // Steps whose busLines list is null are skipped.
            for (line in step.busLines ?: continue) {
                // Cuts at the first ASCII "(", so a name without one, such as "K2路", is looked up
                // whole and at most replaced by itself.
                val local = line.busLineName.substringBefore("(")
                if (TransferLineCache.getLine(local) != null) line.busLineName = local
            }
        }
    }

    private fun finish(code: Int, deliver: SearchPlanCallback.() -> Unit) {
        // With no view attached nothing is reported, not even onRequestFinish.
        val v = view ?: return
        if (code == AMapException.CODE_AMAP_SUCCESS) v.deliver() else v.onFail(this, "路线规划失败($code)")
        // Runs after either outcome, so once a view is attached each begin from search is closed
        // here.
        v.onRequestFinish(this)
    }

    override fun onBusRouteSearched(result: BusRouteResult?, code: Int) = finish(code) { onBusRouteSearched(result) }

    override fun onWalkRouteSearched(result: WalkRouteResult?, code: Int) = finish(code) { onWalkRouteSearched(result) }

    override fun onRideRouteSearched(result: RideRouteResult?, code: Int) = finish(code) { onRideRouteSearched(result) }

    /**
     * search never asks for drive routes, so this answer is dropped.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, code: Int) {}

    interface SearchPlanCallback : BaseCallback {
        fun onBusRouteSearched(result: BusRouteResult?)
        fun onWalkRouteSearched(result: WalkRouteResult?)
        fun onRideRouteSearched(result: RideRouteResult?)
    }
}
