/*
 * Loads the long-term tickets for one line segment and lists them, then hands the ticket the user
 * picks to the passenger-selection page. initChildView reads the line, direction and stations from
 * the fragment arguments and asks LineTicketPresenter for tickets. onLineTicketSuccess or onFail
 * then moves the page out of its loading state. Ticket rows post ChoseTicketEvent over EventBus,
 * and onTicketChoseEvent turns that event into navigation. The event subscription follows the
 * fragment's lifetime, while the binding follows the view's lifetime.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.longterm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.FlowScheduleLineTicketRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessOrderByPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.LineTicketPresenter
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentLongTermTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LongTermTicketFragment :
    BaseMvpFragment<LineTicketPresenter.LineTicketCallback, LineTicketPresenter>(),
    LineTicketPresenter.LineTicketCallback {
    /**
     * Set in initRootView and cleared in onDestroyView, so every use goes through a null-safe
     * call.
     */
    private var binding: CustomFragmentLongTermTicketBinding? = null

    /**
     * One instance per fragment; the LongTermTicketAdapter delegate added in initChildView renders
     * its rows.
     */
    private val delegationAdapter = DelegationAdapter()
    private var adapter: LongTermTicketAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy lets row clicks reach
        // onTicketChoseEvent for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is asserted non-null here.
        binding = CustomFragmentLongTermTicketBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initPresenter(): LineTicketPresenter {
        return LineTicketPresenter()
    }

    override fun initListener() {

    }

    override fun initChildView() {
        // The loading state stays until onLineTicketSuccess shows content or empty, or onFail
        // shows the error page.
        showPageLoadingStatus()
        // Without arguments nothing can be parsed, so the page shows a toast, closes and returns
        // early.
        if (arguments == null) {
            showLongToast("参数错误，请重新获取线路信息")
            finishThis()
            return
        }
        // 获取上送参数
        val gson = Gson()
        val lineInfo = gson.fromJson(
            arguments?.getString("LineBaseInfo"),
            DynamicCarLinesResponse::class.java
        )
        // When no direction was passed, "1" is used.
        val lineDrivingDirection = arguments?.getString("LineDrivingDirection") ?: "1"
        val startStation = gson.fromJson(arguments?.getString("UpStation"), Station::class.java)
        val displayStation = gson.fromJson(arguments?.getString("DownStation"), Station::class.java)
        presenter.getLineTicket(
            FlowScheduleLineTicketRequest(
                lineInfo.lineUuid,
                lineDrivingDirection,
                startStation.stationUuid,
                displayStation.stationUuid,
                "",
                ""
            )
        )
        binding?.let {
            it.recyclerView?.layoutManager = LinearLayoutManager(this.context)
        }
        adapter = LongTermTicketAdapter()
        delegationAdapter.addDelegate(adapter!!)
        binding?.let {
            it.recyclerView?.adapter = delegationAdapter
        }
    }

    override fun onLineTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // A result with code 0 and a list, even an empty one, shows the content. A nonzero code or
        // null data shows the empty page.
        if (data.code == 0 && data.data != null) {
            showPageContentStatus()
            delegationAdapter.setDataItems(data.data)
        } else {
            showPageEmptyStatus()
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // Only order submission gets a dialog; the ticket query relies on the page loading state
        // instead.
        if (presenter is ChangelessOrderByPresenter) {
            buildDialog("提示", "正在提交订单...")
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        // Runs for every presenter, so it also fires after ticket queries that opened no dialog.
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Only ticket-query failures switch the page to its error state.
        if (presenter is LineTicketPresenter) {
            showPageErrorStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTicketChoseEvent(event: ChoseTicketEvent) {
        val args = requireArguments()
        val gson = Gson()
        val data = ArrayList<ShiftTicketInfo>()
        // Keeps the part of startUseTime before the first space, for example "D T" becomes "D".
        // The shift time is fixed to "00:00".
        event.bean.date = event.bean.startUseTime.split(" ")[0]
        event.bean.shiftTime = "00:00"
        data.add(event.bean)
        // The next page reads the ticket as a one-element list, written into this fragment's own
        // arguments Bundle, which is then passed on.
        args.putString("LineShiftTicket", gson.toJson(data))
        val ctx = requireContext()
        // The Bundle is already updated at this point, so a fast repeat tap changes the arguments
        // but opens no second page.
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(
            ctx,
            ChosePassengerFragment::class.java.name, "购票", args
        )
    }

    /**
     * Closing the payment page also closes this fragment.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }
}
