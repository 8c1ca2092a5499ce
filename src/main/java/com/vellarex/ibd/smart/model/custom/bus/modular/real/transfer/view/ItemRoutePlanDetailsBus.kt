/*
 * Builds one transit leg of a route-plan detail list as an inflated layout, from the first bus
 * line of an AMap BusStep. The constructor fills the title, start and end stations, the stop count
 * and one child row per passed station. It picks a metro or bus icon and colours the leg with one
 * of three suites chosen by position modulo 3. It also looks up the local line name through
 * KeyWordDao and keeps the first match's key, businessType and lineType in public fields, beside
 * the start and end coordinates, for callers to read. setForecastTime can be called afterwards to
 * show or hide the next-arrival text.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusStep
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordDao
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomItemRoutePlanDetailsBusBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.BusPathUtils

/**
 * 公交View
 */
class ItemRoutePlanDetailsBus(context: Context, step: BusStep, position: Int) :
    LinearLayout(context) {

    /**
     * Bound in init with attachToParent true, so the inflated layout becomes this LinearLayout's
     * child.
     */
    private  var binding: CustomItemRoutePlanDetailsBusBinding
    /**
     * Coordinates of the first bus line's boarding and alighting stations, assigned in init.
     */
    var startLatLonPoint: LatLonPoint? = null
    var endLatLonPoint: LatLonPoint? = null
    /**
     * Filled from the first KeyWordDao match for the local line name; all three stay empty strings
     * when the search returns no rows, and until its callback runs.
     */
    var key= ""
    var businessType= ""
    var lineType = ""


    init {
        binding = CustomItemRoutePlanDetailsBusBinding.inflate(LayoutInflater.from(context), this ,true)
        // Selects the colour suite: position 4 gives 1 and position 3 wraps back to 0; a negative
        // position leaves a negative remainder that no branch of the later when matches, so the
        // layout's default styling stays.
        val suitePos = position % 3
        // Only the first line of the step is shown, so busLines must hold at least one entry.
        val busLineItem = step.busLines[0]
        // Only this exact line type string takes the metro title suffix and icon; every other type
        // is treated as a bus.
        if (busLineItem.busLineType == "地铁线路") {
            binding.itemRoutePlanTitleTv.text =
                busLineItem.departureBusStation.busStationName + "（地铁）"
            binding.itemRoutePlanDetailsBusContent1Tv.text = "乘坐" + BusPathUtils.getBusLineName(
                step
            )
            binding.imageView.setImageDrawable(resources.getDrawable(R.mipmap.route_details_icon_metro))
        } else {
            binding.itemRoutePlanTitleTv.text =
                busLineItem.departureBusStation.busStationName + "（公交站）"
            binding.itemRoutePlanDetailsBusContent1Tv.text = "乘坐" + BusPathUtils.getBusLineName(
                step
            )
            binding.imageView.setImageDrawable(resources.getDrawable(R.mipmap.route_details_icon_bus))
        }
        // The search key is the line name cut at the first slash, e.g. "A/B" becomes "A", then
        // mapped through getLocalBusLineName.
        var busLine = BusPathUtils.getBusLineName(step)
        if (busLine.contains("/")) {
          busLine = busLine.substringBefore("/")
        }
        busLine = BusPathUtils.getLocalBusLineName(busLine)
        KeyWordDao.getSearch(busLine,object :KeyWordDao.SearchLikeCallback{
            override fun callback(src: MutableList<SearchKeyWordLibrary>) {
                if (src.isNotEmpty()) {
                    key=src.first().key
                    businessType=src.first().businessType
                    lineType=src.first().lineType
                }
            }

        })
        // 起点
        binding.itemRoutePlanDetailsBusStartTv.text =
            busLineItem.departureBusStation.busStationName
        startLatLonPoint = busLineItem.departureBusStation.latLonPoint
        // 终点
        binding.itemRoutePlanDetailsBusEndTv.text =
            busLineItem.arrivalBusStation.busStationName
        endLatLonPoint = busLineItem.arrivalBusStation.latLonPoint
        // 途径站点
        binding.itemRoutePlanDetailsBusNumTv.text = "${busLineItem.passStationNum + 1}站"
        // Each passed station gets its own row, given the same suite index as this leg.
        for (item in busLineItem.passStations) {
            val station =  ItemRoutePlanDetailsStation(context,item.busStationName,suitePos)
            binding.itemRoutePlanDetailsBusStationInfoLayout.addView(station)
        }
        // Toggles the station list: a visible list is hidden and the icon set to the open image;
        // otherwise the list is shown with the close image. What the first tap does depends on the
        // list's initial visibility in the layout.
        binding.itemRoutePlanDetailsBusNumIv.setOnClickListener {
            if (binding.itemRoutePlanDetailsBusStationInfoLayout.visibility == VISIBLE) {
                binding.itemRoutePlanDetailsBusStationInfoLayout.visibility = GONE
                binding.itemRoutePlanDetailsBusNumIv.setImageResource(R.mipmap.route_details_icon_open)
            } else {
                binding.itemRoutePlanDetailsBusNumIv.setImageResource(R.mipmap.route_details_icon_close)
                binding.itemRoutePlanDetailsBusStationInfoLayout.visibility = VISIBLE
            }
        }

        // Suites 0, 1 and 2 differ in marker images, line colours and title background; only suite
        // 0 hides the transfer icon, so positions 0, 3 and 6 show none.
        when (suitePos) {
            0 -> {
                binding.itemBusSuit1.setImageResource(R.mipmap.route_details_icon_site_1)
                binding.itemBusSuit2.setImageResource(R.mipmap.route_details_icon_site_1)
                binding.itemBusLine1.setBackgroundColor(resources.getColor(R.color.route_plan_suite_1))
                binding.itemBusLine2.setBackgroundColor(resources.getColor(R.color.route_plan_suite_1))
                binding.itemBusLine3.setBackgroundColor(resources.getColor(R.color.route_plan_suite_1))
                binding.itemRoutePlanDetailsBusStartTitleTv.setImageResource(R.mipmap.route_details_icon_up_1)
                binding.itemRoutePlanDetailsBusEndTitleTv.setImageResource(R.mipmap.route_details_icon_down_1)
                binding.cl.setBackgroundResource(R.drawable.bg_route_plan_bus_title_1)
                binding.ivTransfer.visibility=GONE
            }
            1 -> {
                binding.itemBusSuit1.setImageResource(R.mipmap.route_details_icon_site_2)
                binding.itemBusSuit2.setImageResource(R.mipmap.route_details_icon_site_2)
                binding.itemBusLine1.setBackgroundColor(resources.getColor(com.vellarex.ibd.base.model.R.color.route_plan_suite_2))
                binding.itemBusLine2.setBackgroundColor(resources.getColor(com.vellarex.ibd.base.model.R.color.route_plan_suite_2))
                binding.itemBusLine3.setBackgroundColor(resources.getColor(com.vellarex.ibd.base.model.R.color.route_plan_suite_2))
                binding.itemRoutePlanDetailsBusStartTitleTv.setImageResource(R.mipmap.route_details_icon_up_1)
                binding.itemRoutePlanDetailsBusEndTitleTv.setImageResource(R.mipmap.route_details_icon_down_1)
                binding.cl.setBackgroundResource(R.drawable.bg_route_plan_bus_title_2)
                binding.ivTransfer.visibility=VISIBLE
            }
            2 -> {
                binding.itemBusSuit1.setImageResource(R.mipmap.route_details_icon_site_3)
                binding.itemBusSuit2.setImageResource(R.mipmap.route_details_icon_site_3)
                binding.itemBusLine1.setBackgroundColor(resources.getColor(R.color.route_plan_suite_3))
                binding.itemBusLine2.setBackgroundColor(resources.getColor(R.color.route_plan_suite_3))
                binding.itemBusLine3.setBackgroundColor(resources.getColor(R.color.route_plan_suite_3))
                binding.itemRoutePlanDetailsBusStartTitleTv.setImageResource(R.mipmap.route_details_icon_up_1)
                binding.itemRoutePlanDetailsBusEndTitleTv.setImageResource(R.mipmap.route_details_icon_down_1)
                binding.cl.setBackgroundResource(R.drawable.bg_route_plan_bus_title_3)
                binding.ivTransfer.visibility=VISIBLE
            }
        }
    }

    /**
     * An empty string hides the forecast label; any other text shows it and replaces its content.
     */
    fun setForecastTime(time:String) {
        if (time.isEmpty()){
            binding.tvNextTime.isVisible=false
        }else{
            binding.tvNextTime.isVisible =true
            binding.tvNextTime.text=time
        }

    }
}
