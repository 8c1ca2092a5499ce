/*
 * Reads the line and both stations from Gson-encoded arguments, then loads tickets in two steps
 * through one presenter. The outbound request goes first; when its result arrives, the return
 * request is sent with the station ids swapped. Choosing an outbound ticket clears the return
 * choice and passes its shift time to the return delegate. The next button needs both choices. It
 * forwards the original arguments plus both tickets, each stamped with the chosen date, to the
 * order page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kevin.delegationadapter.DelegationAdapter
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketFromDayRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessLineShiftTicketPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.smart.model.custom.bus.R
import java.time.LocalDate

/**
 * 往返票：所选日期的去程（上行）与返程（下行）班次各选一个，返程早于去程的班次不可选
 */
class RoundTripTicketFragment : BaseFragment(), ChangelessLineShiftTicketPresenter.ChangelessLineShiftTicketCallback {

    private val presenter = ChangelessLineShiftTicketPresenter()
    private val goAdapter = DelegationAdapter()
    private val backAdapter = DelegationAdapter()
    private lateinit var lineInfo: DynamicCarLinesResponse
    private lateinit var upStation: Station
    private lateinit var downStation: Station
    private lateinit var realDay: String
    private lateinit var backDelegate: RoundTripTicketAdapter
    /**
     * Current selections; both must be non-null before the next page opens.
     */
    private var goTicket: ShiftTicketInfo? = null
    private var backTicket: ShiftTicketInfo? = null
    /**
     * False while the outbound request is pending; onShiftTicketSuccess uses it to tell which of
     * the two sequential responses arrived.
     */
    private var loadingBack = false

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.custom_fragment_round_trip, container, false)

    override fun initChildView() {
        val gson = BaseModelApplication.getGson()
        val args = requireArguments()
        lineInfo = gson.fromJson(args.getString("LineBaseInfo"), DynamicCarLinesResponse::class.java)
        upStation = gson.fromJson(args.getString("UpStation"), Station::class.java)
        downStation = gson.fromJson(args.getString("DownStation"), Station::class.java)
        // current counts days from 1 for today, so current 3 gives today plus 2 days as
        // yyyy-MM-dd; a missing value defaults to 1.
        realDay = LocalDate.now().plusDays(args.getInt("current", 1) - 1L).toString()
        val goDelegate = RoundTripTicketAdapter(lineInfo.lineName, lineInfo.lineUuid, "1", true)
        backDelegate = RoundTripTicketAdapter(lineInfo.lineName, lineInfo.lineUuid, "2", true)
        // last is the previous index, or negative when nothing was selected, so only the changed
        // rows are rebound. The return choice is dropped on every outbound change. A null item
        // passes an empty time, and the whole return list is rebound after refresh.
        goDelegate.itemSelectedClick = { item, index, last ->
            goTicket = item
            goAdapter.notifyItemChanged(index)
            if (last >= 0) goAdapter.notifyItemChanged(last)
            backTicket = null
            backDelegate.refresh(item?.shiftTime ?: "")
            backAdapter.notifyDataSetChanged()
        }
        backDelegate.itemSelectedClick = { item, index, last ->
            backTicket = item
            backAdapter.notifyItemChanged(index)
            if (last >= 0) backAdapter.notifyItemChanged(last)
        }
        goAdapter.addDelegate(goDelegate)
        backAdapter.addDelegate(backDelegate)
        listOf(R.id.rv_go to goAdapter, R.id.rv_back to backAdapter).forEach { (id, adapter) ->
            requireView().findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }
        presenter.bindView(this)
        // Outbound request with direction "1". The return request, with the station ids swapped
        // and direction "2", is sent only from onShiftTicketSuccess, so the two loads never
        // overlap.
        presenter.getShiftTicket(ShiftTicketFromDayRequest(downStation.stationUuid, "1", lineInfo.lineUuid, realDay, upStation.stationUuid))
    }

    override fun initListener() {
        requireView().findViewById<View>(R.id.btn_next).setOnClickListener {
            val go = goTicket
            val back = backTicket
            if (go == null || back == null) {
                showLongToast("请选择去程和返程班次")
                return@setOnClickListener
            }
            // Copies all incoming arguments so the order page also gets the line and station data,
            // then adds both tickets as one JSON array with the outbound ticket first.
            val b = Bundle(requireArguments())
            b.putString("LineShiftTicket", BaseModelApplication.getGson().toJson(arrayListOf(go, back).onEach { it.date = realDay }))
            RouterForwardUtils.startFragmentRouter(requireContext(), "departedShiftTicketAction", "确认订单", b)
        }
    }

    override fun onShiftTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // A non-zero code is a failure. It toasts, and during the outbound step it leaves
        // loadingBack false, so the return list is never requested.
        if (data.code != 0) {
            showLongToast(data.message)
            return
        }
        if (!loadingBack) {
            goAdapter.setDataItems(data.data)
            loadingBack = true
            presenter.getShiftTicket(ShiftTicketFromDayRequest(upStation.stationUuid, "2", lineInfo.lineUuid, realDay, downStation.stationUuid))
        } else {
            backAdapter.setDataItems(data.data)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg ?: "")
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
    }
}
