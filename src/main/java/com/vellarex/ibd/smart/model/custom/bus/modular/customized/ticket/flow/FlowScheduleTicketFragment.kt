/*
 * Shows the bookable shift tickets of one flow-schedule bus line between a chosen boarding station
 * and alighting station, and passes a picked ticket on to the passenger-selection page.
 * initChildView reads the line, the direction and both stations from the arguments as JSON. It
 * builds a list adapter with one delegate and asks the presenter for tickets from today up to the
 * line's search limit. The presenter answers through the callback methods, and a successful result
 * fills the adapter. Ticket cells post ChoseTicketEvent on EventBus, and this fragment receives it
 * between onCreate and onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.FlowScheduleLineTicketPresenter.FlowScheduleLineTicketCallback
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyTime
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlowScheduleTicketFragment : BaseMvpFragment<FlowScheduleLineTicketCallback, FlowScheduleLineTicketPresenter?>(),
    FlowScheduleLineTicketCallback {

    /**
     * The root view itself, built in initRootView, so no layout file is inflated.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Created with the fragment, so initChildView can add its single delegate and
     * onLineTicketSuccess can later replace its rows.
     */
    private val delegationAdapter = DelegationAdapter()

    private lateinit var lineInfo: DynamicCarLinesResponse
    private lateinit var upStation: Station
    private lateinit var downStation: Station
    private lateinit var lineDrivingDirection: String

    override fun initPresenter(): FlowScheduleLineTicketPresenter = FlowScheduleLineTicketPresenter()

    /**
     * Registering here pairs with unregistering in onDestroy, so ChoseTicketEvent reaches this
     * fragment for its whole lifetime, not only while it is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(context!!)
        return recyclerView
    }

    override fun initChildView() {
        arguments ?: run { showLongToast("参数错误，请重新获取线路信息");finishThis() }
        // Each argument is a JSON string. lineInfo, upStation and downStation are lateinit and
        // must be set here before the ticket request below reads them.
        lineInfo = Gson().fromJson(arguments?.getString("LineBaseInfo"),DynamicCarLinesResponse::class.java)
        // A missing direction falls back to "1", the same value that selects the up-direction
        // duration below.
        lineDrivingDirection = arguments?.getString("LineDrivingDirection") ?: "1"
        upStation = Gson().fromJson(arguments?.getString("UpStation"),Station::class.java)
        downStation = Gson().fromJson(arguments?.getString("DownStation"),Station::class.java)

        recyclerView.layoutManager = LinearLayoutManager(context)

        // Direction "1" takes upDuration and any other value takes downDuration. For example,
        // direction "2" with downDuration "45" passes 45 to getFriendlyTime. Both the distance and
        // the duration go through safe conversions that default to 0.
        val downTime = if (lineDrivingDirection == "1") lineInfo.upDuration else lineInfo.downDuration
        val distanceAndDuration = "${getFriendlyLength(lineInfo.upDistance.toDoubleSafely(0.0).toInt())} | ${
            getFriendlyTime(downTime.toIntSafely(0))
        }"
        // Every row shares this one distance-and-duration text, because it depends only on the
        // line and not on the shift.
        delegationAdapter.addDelegate(FlowScheduleTicketAdapter(distanceAndDuration))
        // The adapter is attached before the request is sent, so a result that arrives later has a
        // list to fill.
        recyclerView.adapter = delegationAdapter

        //请求数据
        presenter!!.getLineTicket(
            FlowScheduleLineTicketRequest(
                lineUuid = lineInfo.lineUuid,
                lineDrivingDirection = lineDrivingDirection,
                orderStartStationUuid = upStation.stationUuid,
                orderEndStationUuid = downStation.stationUuid,
                startOrderDate = getTimeToString(format = dateFormatDate),
                endOrderDate = getNewData(lineInfo.allowSearchMaxDays)
            )
        )

    }

    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // Only code 0 replaces the rows. Any other code leaves the list unchanged and shows no
        // message.
        if (data.code == 0){
            delegationAdapter.setDataItems(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * A failure only shows the message, and the list keeps whatever it already held.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * ThreadMode.MAIN lets the handler open a page even when the event is posted off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemChose(event: ChoseTicketEvent){
        // The fragment's own arguments bundle is reused, so the next page receives the line,
        // direction and stations along with the chosen ticket.
        val bundle = arguments!!
        // The one chosen ticket is wrapped in a list, so LineShiftTicket always holds a
        // one-element JSON array.
        bundle.putString("LineShiftTicket", Gson().toJson(arrayListOf(event.bean)))

        val ctx = context!!
        // A repeated tap inside the debounce window returns here, after the ticket has already
        // been written into the bundle.
        if (BtnClickUtils.isFastDoubleClick()) //防抖动
            return
        val activityNameStr = ChosePassengerFragment::class.java.name //拿到该Fragment的名称
        openFragment(ctx, activityNameStr, "购票", bundle)
    }

    /**
     * Closing the payment page also closes this ticket list.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }


}
