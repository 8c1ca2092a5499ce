/*
 * Provides a panel for one selected station: its name, its distance, how many stations share its
 * name, and a list of the bus lines that serve it, with bus positions. Button handlers open
 * destination search, tag the station as home or company through a popup and a confirmation
 * dialog, and cycle through same-named stations. The last two report to the host through
 * SaveAddressListener and SwitchStationListener. Callers must call setStationInfo before
 * setSameStation, and setStationLine before building or applying bus position requests.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.station

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.bean.LineStationBusPositionBean
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.customize.bus.http.bean.StationMap
import com.vellarex.ibd.base.model.poi.PoiSearchFragment
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewRealBusStationLineBinding
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength
import com.kevin.delegationadapter.DelegationAdapter

class StationLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: CustomViewRealBusStationLineBinding
    private val delegationAdapter = DelegationAdapter()
    /**
     * Stations that share the selected station's name, in the order given to setSameStation;
     * currentIndex points into this list.
     */
    private val sameStationNameList = arrayListOf<StationMap>()
    var station: StationMap? = null
        private set
    private var switchStationListener: SwitchStationListener? = null
    private var saveAddressListener: SaveAddressListener? = null
    /**
     * Created on the first tap of the tag button and reused afterwards.
     */
    private var popup: PopupWindow? = null
    /**
     * Only ever grows as the user switches; the modulo in the switch handler wraps it onto the
     * list.
     */
    private var currentIndex = 0

    init {
        binding = CustomViewRealBusStationLineBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        delegationAdapter.addDelegate(StationAdapter())
        binding.recyclerView.adapter = delegationAdapter
        binding.tvSearchDestination.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("posMode", 33889)
            // Fast repeated taps are dropped, so the search page opens only once.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, PoiSearchFragment::class.java.name, "请选择目的地点", bundle)
        }
        binding.btnTagStation.setOnClickListener {
            val customViewPopupWindowAddress = R.layout.custom_view_popup_window_address
            val popupView: View = View.inflate(context, customViewPopupWindowAddress, null)
            // The popup and its two button handlers are built only once; later taps just show or
            // dismiss it.
            if (popup == null) {
                popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                popup!!.isOutsideTouchable = true
                popupView.findViewById<TextView>(R.id.btn_up_bus_tips).setOnClickListener {
                    // Ignored until setStationInfo has supplied a station.
                    if (station == null) return@setOnClickListener
                    // On confirm the listener receives the station with the key
                    // quick_address_home, the same key StationCheckOverlay reads for its home tag.
                    AlertDialog.Builder(context)
                        .setMessage("确认修改: ${station?.stationName} 为家庭地址")
                        .setPositiveButton("确认") { _, _ ->
                            saveAddressListener?.saveAddress(station!!, "quick_address_home")
                            popup?.dismiss()
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
                // Same flow as the home button, using the company key.
                popupView.findViewById<TextView>(R.id.btn_down_bus_tips).setOnClickListener {
                    if (station == null) return@setOnClickListener
                    AlertDialog.Builder(context)
                        .setMessage("确认修改: ${station?.stationName} 为公司地址")
                        .setPositiveButton("确认") { _, _ ->
                            saveAddressListener?.saveAddress(station!!, "quick_address_company")
                            popup?.dismiss()
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
            }
            if (!popup!!.isShowing) {
                // The offsets shift the popup 24 dp left and 110 dp up from the button's lower
                // left corner; a tap while it is showing dismisses it.
                popup!!.showAsDropDown(binding.btnTagStation, -dp2px(context, 24f).toInt(), -dp2px(context, 110f).toInt())
            } else {
                popup!!.dismiss()
            }
        }
        binding.btnSwitchStation.setOnClickListener {
            // Switching needs at least two stations with the same name.
            if (sameStationNameList.size <= 1) {
                ToastUtil.showLongToast(context, "当前站点无法切换")
                return@setOnClickListener
            }
            // Advances before indexing: with 3 stations and currentIndex 2, the index becomes 3
            // and 3 % 3 picks entry 0. The view's own station changes only when the host later
            // calls setStationInfo.
            val map = sameStationNameList[++currentIndex % sameStationNameList.size]
            switchStationListener?.switchStation(map)
        }
    }

    /**
     * Stores the station that the tag dialogs and setSameStation use.
     */
    fun setStationInfo(station: StationMap) {
        this.station = station
        binding.stationName.text = station.stationName
    }

    fun setDistance(distance: Int) {
        binding.tvDistance.text = "当前站距您约" + getFriendlyLength(distance)
    }

    /**
     * Requires station to be set, since it is dereferenced with !!; if no entry matches its id,
     * currentIndex keeps its previous value.
     */
    fun setSameStation(src: ArrayList<StationMap>) {
        sameStationNameList.clear()
        sameStationNameList.addAll(src)
        binding.tvSameStation.text = "${sameStationNameList.size}个同名站台"
        sameStationNameList.forEachIndexed { index, stationMap ->
            if(stationMap.stationId == station!!.stationId) {
                currentIndex = index
                // Returns from setSameStation at the first id match.
                return
            }
        }
    }

    fun setStationLine(list: List<LineBasicInfo>) {
        // Replaces all rows; this order fixes the positions that getBusPositionReq and
        // setBusPositionInfo rely on.
        delegationAdapter.setDataItems(list.toMutableList())
    }

    // TODO 需要做list 错位判断
    fun getBusPositionReq(): List<LineStationBusPositionReq> {
        // Builds one request per row, in row order; every item must be a LineBasicInfo or the cast
        // throws, and a missing direction defaults to "1".
        return delegationAdapter.dataItems.map {
            it as LineBasicInfo
            LineStationBusPositionReq(
                lineBizCode = it.businessType,
                lineDirection = it.dirctionType ?: "1",
                lineId = it.lineCode,
                lineType = it.lineType,
                stationCode = it.lineStationId
            )
        }
    }

    // FIXME unsafe! 无法做到和原bean list一一对应
    fun setBusPositionInfo(positionList: List<LineStationBusPositionBean>) {
        // Positions are applied by index only when the counts match, for example three rows and
        // three positions; on any mismatch the rows stay unchanged and no refresh happens.
        if (positionList.size == delegationAdapter.dataItems.size) {
            positionList.forEachIndexed { index, lineStationBusPositionBean ->
                val basicInfo = delegationAdapter.dataItems[index]
                if (basicInfo is LineBasicInfo) {
                    basicInfo.busInfo = lineStationBusPositionBean
                }
            }
            // A full refresh, since every row may have received new bus info.
            delegationAdapter.notifyDataSetChanged()
        }
    }

    fun setSaveAddressListener(saveAddressListener: SaveAddressListener) {
        this.saveAddressListener = saveAddressListener
    }

    fun setSwitchStationListener(switchStationListener: SwitchStationListener) {
        this.switchStationListener = switchStationListener
    }
}
