/*
 * Shows nearby stations and their live buses. The cached user location goes to
 * NearbyPagePresenter. The first returned station is drawn as up to three ItemLineStationView rows
 * in itemStationLl, and each other station becomes a tappable row in llStation that opens
 * StationFragment. LineStationBusInfoPresenter fetches bus positions for the drawn rows, and the
 * results are written back into each row by index. Every bus request that begins schedules the
 * next one 6000 ms later, so polling runs until onPause removes it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.customize.bus.http.bean.LocationReq
import com.vellarex.customize.bus.http.bean.StationLine
import com.vellarex.customize.bus.http.presenter.real.LineStationBusInfoPresenter
import com.vellarex.customize.bus.http.presenter.real.NearbyPagePresenter
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.event.RefreshLocation
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getDistance
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentNearbyHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.event.RefreshStatus
import com.vellarex.ibd.smart.model.custom.bus.event.RefreshStatusEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NearByHomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BaseCallback {
    /**
     * Set in initRootView and nulled in onDestroyView; all view access goes through ?. so late
     * callbacks after the view is gone do nothing.
     */
    private var binding: CustomFragmentNearbyHomeBinding? = null
    private val nearbyPagePresenter = NearbyPagePresenter()

    private val stationBusPositionPresenter = LineStationBusInfoPresenter()
    /**
     * Sent with the FINISH event, then reset to empty after every finished request.
     */
    private var refreshTag: String = ""

    /**
     * Location of the last nearby query; null until the first query, which sends onResume down the
     * full-refresh path.
     */
    private var lastLocation: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, longer than the view, so a RefreshLocation
        // event can arrive while binding is null.
        EventBus.getDefault().register(this)

        nearbyPagePresenter.bindView(this)
        stationBusPositionPresenter.bindView(this)
    }

    override fun initChildView() {
        super.initChildView()
        binding?.swipeRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)

        // Code 0 redraws both lists; any other code shows a toast and leaves the current views in
        // place.
        nearbyPagePresenter.observe(this) { result ->
            if (result.code == 0) {
                try {
                    // Cleared first so a repeated refresh replaces the rows instead of appending
                    // to them.
                    binding?.llStation?.removeAllViews()
                    // first() throws on an empty list; the catch below then leaves llStation
                    // cleared and empty.
                    drawLineStation(result.data.first())
                    // Requests bus positions right away for the rows just drawn; the request's
                    // onRequestBegin also starts the 6 s poll.
                    requestLineBusPosition()

                    // Mutates the presenter's list after drawing it, so the first station is not
                    // repeated among the plain rows.
                    result.data.removeAt(0)  //第一条数据已单独绘制
                    for (line in result.data) {
                        val itemStationView = LayoutInflater.from(
                            requireContext()
                        ).inflate(com.vellarex.ibd.smart.model.custom.bus.R.layout.item_custom_home_station, null)
                        itemStationView.findViewById<TextView>(com.vellarex.ibd.smart.model.custom.bus.R.id.tvName).text =
                            line.stationName

                        itemStationView.findViewById<ConstraintLayout>(com.vellarex.ibd.smart.model.custom.bus.R.id.rootCl)
                            .setOnClickListener {
                                val bundle = Bundle()
                                bundle.putString(
                                    "arg1",
                                    line.stationName
                                )
                                val context = requireContext()
                                // A fast second tap returns here and opens nothing.
                                if (BtnClickUtils.isFastDoubleClick()) {
                                    return@setOnClickListener
                                }
                                openFragment(
                                    context,
                                    StationFragment::class.java.name,
                                    "附近站点",
                                    bundle
                                )
                            }

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // 16 dp left and right, 4 dp top and bottom around each row.
                        params.setMargins(
                            dp2px(requireContext(), 16f).toInt(), dp2px(requireContext(), 4f)
                                .toInt(), dp2px(requireContext(), 16f).toInt(),
                            dp2px(requireContext(), 4f).toInt()
                        )
                        binding?.llStation?.addView(itemStationView, params)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showLongToast("未找到附近线路")
            }
        }


        stationBusPositionPresenter.observe(this) { result ->
            LogUtil.i(result.data)
            // Results are matched to rows by position, so they are applied only when the counts
            // agree; e.g. 3 rows with 2 results are ignored.
            if (result.code == 0 && result.data.isNotEmpty() && result.data.size == binding?.itemStationLl?.childCount) {
                for ((i, station) in result.data.withIndex()) {
                    (binding?.itemStationLl?.getChildAt(i) as? ItemLineStationView?)?.getLineInfo()?.let { lineInfo ->
                        lineInfo.busInfo = station
                        (binding?.itemStationLl?.getChildAt(i) as? ItemLineStationView?)?.setLineInfo(
                            lineInfo)
                    }


                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onDestroy() {
        // Unregistering and unbinding before super stops further events and presenter callbacks
        // into this fragment.
        EventBus.getDefault().unregister(this)
        nearbyPagePresenter.unBindView()
        stationBusPositionPresenter.unBindView()
        super.onDestroy()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentNearbyHomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        val locationLatLng = UserLocationCache.getLocationLatLng()

        // First resume: no query has run yet, so the full location refresh runs.
        if (lastLocation == null) {
            locationChangedEvent(RefreshLocation(1))
        } else {
            // Moving more than 200 (by getDistance) since the last query re-queries nearby
            // stations; otherwise only bus polling restarts.
            if (getDistance(lastLocation!!, locationLatLng!!) > 200) {
                refreshReq(locationLatLng)
            } else {
                // Restarts the poll that onPause removed, with no delay.
                postPoll(stationBusRunnable, 0)
            }
        }

    }

    /**
     * Stores the location, asks for nearby stations, and shows or hides the fallback-location
     * hint.
     */
    private fun refreshReq(latLng: LatLng) {
        lastLocation = latLng

        // The nearby request is sent 500 ms later rather than at once.
        postDelayed({
            nearbyPagePresenter.get(
                LocationReq(
                    latLng.latitude.toString(),
                    latLng.longitude.toString()
                )
            )
        }, 500)



        // An exact match with cityCenter means the default location is in use; the hint text
        // depends on whether location lookup succeeded.
        if (latLng.latitude == UserLocationCache.cityCenter[0] && latLng.longitude == UserLocationCache.cityCenter[1]) {
            binding?.tvHintRefresh?.text = if (UserLocationCache.isLocationSuccess) {
                "您目前不在${UserLocationCache.CITY_NAME}，已为您切换到默认位置"
            } else {
                "定位失败，请检查网络/定位授权，已为您切换到默认位置"
            }

            binding?.tvHintRefresh?.visibility = View.VISIBLE
        } else {
            binding?.tvHintRefresh?.visibility = View.GONE
        }
    }

    /**
     * Draws at most three line rows for one station and wires tvMore to open that station.
     */
    private fun drawLineStation(stationLine: StationLine) {
        val data = stationLine.stationLineList
        if (data.isNullOrEmpty()) {
            return
        }

        val maxNum = 3
        // E.g. 5 lines draw 3 rows; 2 lines draw 2.
        val drawSize = if (data.size > maxNum) {
            maxNum
        } else {
            data.size
        }

        binding?.itemStationLl?.removeAllViews()

        binding?.tvFirstName?.text = data[0].stationName

        for (i in 0 until drawSize) {
            val itemView = ItemLineStationView(this.requireContext())
            itemView.setLineInfo(data[i])

            // Only reached when data.size <= 3. With 3 lines the last row shows its line view;
            // with 1 or 2 it hides it. Past 3, the rows keep their default.
            if (i == data.size - 1) {
                if (data.size >= maxNum) {
                    itemView.isShowLineView(true)
                } else {
                    itemView.isShowLineView(false)
                }
            }

            binding?.itemStationLl?.addView(
                itemView
            )
        }
        // tvMore is shown whenever there is at least one line and opens StationFragment for this
        // station.
        binding?.tvMore?.visibility = View.VISIBLE
        binding?.tvMore?.setOnClickListener {
            val stationName =
                stationLine.stationName
            val bundle = Bundle()
            bundle.putString("arg1", stationName)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                StationFragment::class.java.name,
                "附近站点",
                bundle
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the 6 s poll while the screen is not visible.
        removePoll(stationBusRunnable)
    }

    private val stationBusRunnable = Runnable {
        requestLineBusPosition()
    }

    /**
     * Collects one request from each row that supplies one and sends them all in one call. Does
     * nothing if the view is gone.
     */
    private fun requestLineBusPosition() {
        binding?.itemStationLl?.let {
            // Removes any pending run so a manual call does not start a second poll loop beside
            // the scheduled one.
            removePoll(stationBusRunnable)

            val reqList = arrayListOf<LineStationBusPositionReq>()
            for (child in it.children) {
                if (child is ItemLineStationView) {
                    child.getBusReq()?.let { technicianReq ->
                        reqList.add(technicianReq)
                    }
                }
            }
            // Sent even when no row produced a request.
            stationBusPositionPresenter.get(reqList)
        }

    }

    /**
     * Each bus request that begins schedules the next in 6000 ms; nearby requests do not schedule
     * a poll.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is LineStationBusInfoPresenter) {
            postPoll(stationBusRunnable, 6000)
        }
    }

    /**
     * Runs after a request from either presenter finishes and stops the pull-to-refresh spinner.
     */
    override fun onRequestFinish(presenter: Any?) {
        EventBus.getDefault().post(RefreshStatusEvent(RefreshStatus.FINISH, refreshTag))

        refreshTag = ""

        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun initListener() {
    }

    override fun needLocation(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, so the view updates in refreshReq can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun locationChangedEvent(locationChanged: RefreshLocation) {
        val locationLatLng = UserLocationCache.getLocationLatLng()
        refreshReq(locationLatLng!!)
        postPoll(stationBusRunnable, 0)
    }

    /**
     * Pull-to-refresh does the same as a location change: re-query now and poll bus positions at
     * once.
     */
    override fun onRefresh() {
        val locationLatLng = UserLocationCache.getLocationLatLng()
        refreshReq(locationLatLng!!)
        postPoll(stationBusRunnable, 0)
    }
}
