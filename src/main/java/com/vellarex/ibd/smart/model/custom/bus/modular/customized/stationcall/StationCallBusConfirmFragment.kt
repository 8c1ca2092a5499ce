/*
 * Screen that sends a call-bus-by-scan request built from its arguments and closes itself through
 * EventBus. The fragment registers for events in initListener and unregisters in onDestroyView. On
 * success it toasts the returned text and posts CloseStationCallBusPage(true), which its own
 * onClose handler receives. On failure the server message is shown in the tip text instead.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.stationcall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.CallBusByScanReq
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.http.Body
import retrofit2.http.POST

internal interface StationCallService {
    @POST("custom/callBusByScan")
    suspend fun callBusByScan(@Body request: CallBusByScanReq): HttpResponse<String>
}

/**
 * 站点叫车：扫站牌二维码进入（lineCode、lineStationId、directionType），确认后请车辆停靠本站；
 * 成功后发 CloseStationCallBusPage 关闭页面
 */
class StationCallBusConfirmFragment : BaseFragment() {
    private lateinit var tip: TextView

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flex_fragment_station_call_bus, container, false).apply {
            tip = findViewById(R.id.flex_station_call_tip)
        }

    override fun initListener() {
        EventBus.getDefault().register(this)
        requireView().findViewById<View>(R.id.flex_station_call_confirm).setOnClickListener { callBus() }
    }

    private fun callBus() {
        val args = requireArguments()
        // A missing or non-numeric businessType or directionType falls back to 1; lineCode and
        // lineStationId default to empty strings.
        val request = CallBusByScanReq(
            args.getString("businessType", "1").toIntOrNull() ?: 1,
            args.getString("directionType", "1").toIntOrNull() ?: 1,
            args.getString("lineCode", ""),
            args.getString("lineStationId", "")
        )
        lifecycleScope.launch {
            val response = safeRequest { RetrofitClient.INSTANCE.create(StationCallService::class.java).callBusByScan(request) }
            if (response.isSuccessful) {
                showLongToast(response.data)
                EventBus.getDefault().post(CloseStationCallBusPage(true))
            } else {
                tip.text = response.message
            }
        }
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread. Only events with isClose
     * true finish the page.
     */
    @Subscribe
    fun onClose(event: CloseStationCallBusPage) {
        if (event.isClose) finishThis()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
