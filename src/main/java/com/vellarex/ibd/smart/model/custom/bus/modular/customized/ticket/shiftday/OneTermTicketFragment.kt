/*
 * Shows the tickets of a fixed line for one day at a time and lets the user step or jump between
 * days. initChildView reads the line info, driving direction, boarding and alighting stations and
 * a starting day index from the arguments, sets up the list, and calls getTicket. getTicket maps
 * the day index to a date and asks the presenter for that day's tickets. The presenter answers
 * through the callback methods below, which clear the list and then fill it. A ChoseTicketEvent
 * from EventBus stamps the chosen ticket with the shown date and opens the passenger screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftTicketFromDayRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessLineShiftTicketPresenter
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessLineShiftTicketPresenter.ChangelessLineShiftTicketCallback
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getGapCount
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.LibAlertDialog
import com.vellarex.ibd.base.model.weidget.LibAlertDialog.DialogData
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOneTermTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.TimeInfo
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.getDayFromAttr
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyTime
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import kotlin.math.abs

/**
 * 一定期票，按天查询
 */
class OneTermTicketFragment :
    BaseMvpFragment<ChangelessLineShiftTicketCallback, ChangelessLineShiftTicketPresenter>(), ChangelessLineShiftTicketCallback {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription runs from onCreate to onDestroy, so events can still arrive after
        // onDestroyView; onTicketChoseEvent uses the arguments and context, not the binding.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private var binding: CustomFragmentOneTermTicketBinding? = null
    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The inflater is force-unwrapped, so a null inflater throws here.
        binding = CustomFragmentOneTermTicketBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is released here, so every later view access goes through binding?. and does
        // nothing once the view is gone.
        binding = null
    }

    /**
     * One adapter is reused for every day; each response replaces its items through setDataItems.
     */
    private val delegationAdapter = DelegationAdapter()

    private lateinit var lineInfo: DynamicCarLinesResponse

    /**
     * "1" selects the up distance and duration; any other value selects the down ones.
     */
    private lateinit var lineDrivingDirection: String

    private lateinit var upStation: Station
    private lateinit var downStation: Station

    override fun initChildView() {
        // Without arguments the screen closes before the lateinit fields are set.
        if (arguments == null) {
            showLongToast("参数错误，请重新获取线路信息")
            finishThis()
            return
        }

        // Each argument is a JSON string decoded with Gson, so the caller must write these same
        // keys.
        lineInfo =
            Gson().fromJson(arguments?.getString("LineBaseInfo"), DynamicCarLinesResponse::class.java)

        lineDrivingDirection =
            arguments?.getString("LineDrivingDirection") ?: "1"

        upStation = Gson().fromJson(arguments?.getString("UpStation"), Station::class.java)
        downStation = Gson().fromJson(arguments?.getString("DownStation"), Station::class.java)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        // The distance and duration summary is built once and given to the row delegate. For
        // example, direction "1" formats upDistance and upDuration.
        val str = if (lineDrivingDirection == "1") {
            "${getFriendlyLength(toDoubleSafely(lineInfo!!.upDistance).toInt())} | ${
                getFriendlyTime(
                    toIntSafely(lineInfo?.upDuration)
                )
            }"
        } else {
            "${getFriendlyLength(toDoubleSafely(lineInfo!!.downDistance).toInt())} | ${
                getFriendlyTime(
                    toIntSafely(lineInfo?.downDuration)
                )
            }"

        }
        delegationAdapter.addDelegate(OneTermTicketAdapter(str))
        binding?.recyclerView?.adapter = delegationAdapter

        // With no "current" argument the list starts at day 1.
        current = requireArguments().getInt("current", 1)
        getTicket()

    }


    /**
     * A day index counted from 1; the buttons keep it between 1 and allowSearchMaxDays.
     */
    private var current = 1

    private lateinit var timeInfo: TimeInfo
    private fun getTicket() {
        // showDay is the label text; realDay is the date sent in the request and later copied onto
        // a chosen ticket.
        timeInfo = getDayFromAttr(current)
        binding?.tvShowDayInfo?.text = timeInfo.showDay

        // INVISIBLE hides the button but keeps its space, so the day label does not move.
        if (current == 1) {
            binding?.tvBeforeYesterday?.visibility = View.INVISIBLE
        } else {
            binding?.tvBeforeYesterday?.visibility = View.VISIBLE
        }

        if (current == lineInfo.allowSearchMaxDays) {
            binding?.tvNextDay?.visibility = View.INVISIBLE
        } else {
            binding?.tvNextDay?.visibility = View.VISIBLE
        }

        val request = ShiftTicketFromDayRequest(
            downStation.stationUuid,
            lineDrivingDirection,
            lineInfo.lineUuid,
            timeInfo.realDay,
            upStation.stationUuid
        )
        LogUtil.d(request)
        // The result comes back through onRequestBegin, then onShiftTicketSuccess or onFail.
        presenter.getShiftTicket(request)
    }

    override fun initListener() {
        binding?.tvBeforeYesterday?.setOnClickListener {
            // These guards repeat the visibility rules, so the index cannot pass either bound even
            // if a hidden button receives a click.
            if (current == 1) {
                return@setOnClickListener
            }
            current--
            getTicket()
        }



        binding?.tvNextDay?.setOnClickListener {
            if (current == lineInfo.allowSearchMaxDays) {
                return@setOnClickListener
            }
            current++
            getTicket()
        }

        // The picker is limited to the range from day 1 to day allowSearchMaxDays.
        binding?.tvShowDayInfo?.setOnClickListener {
            val min =
                getTimeFromString(getNewData(1), getDateFormatDate())
            val max =
                getTimeFromString(
                    getNewData(lineInfo.allowSearchMaxDays),
                    getDateFormatDate()
                )

            TimePickerHelper.showDatePicker(requireContext(), max, min) { _, _, _, s ->
                val date1 = Date(System.currentTimeMillis())
                val date2 = getDateFormatDate().parse(s)
                // The absolute day gap from now is turned into the same 1-based index. For
                // example, a gap of 2 gives days = 3.
                val days = abs(getGapCount(date1, date2)) + 1
                // Only an index inside 1..allowSearchMaxDays is accepted; any other pick leaves
                // current unchanged and shows a toast.
                if (days > 0 && days <= lineInfo?.allowSearchMaxDays!!) {
                    current = days
                    getTicket()

                } else {

                    showLongToast("选择的日期无效")
                }
            }

        }
    }

    override fun initPresenter(): ChangelessLineShiftTicketPresenter {
        return ChangelessLineShiftTicketPresenter()
    }

    override fun onShiftTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // The list is filled only when code is 0 and there is at least one ticket. Any other code,
        // or an empty list, shows a dialog that cannot be cancelled and has one button.
        if (data.code == 0 && data.data.isNotEmpty()) {
            delegationAdapter.setDataItems(data.data)
        } else {
            LibAlertDialog().setDialogData(
                DialogData(
                    "提示 ", "暂无班次信息！"
                )
            ).setIsCancelable(false).setSingleButton(
                "确定"
            ) { }.show(childFragmentManager)
        }
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onRequestBegin(presenter: Any?) {
        // The previous day's tickets are cleared when a request starts, so they are not shown
        // while the new day loads.
        delegationAdapter?.setDataItems(mutableListOf<Any>())
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTicketChoseEvent(event: ChoseTicketEvent) {
        val bundle = requireArguments()

        // The bundle is this fragment's own arguments, so the passenger screen gets the line and
        // station keys plus "LineShiftTicket", a one-element JSON array holding the ticket with
        // its date set.
        event.bean.date = timeInfo.realDay
        bundle.putString("LineShiftTicket", Gson().toJson(arrayListOf(event.bean)))
        val context = requireContext()
        // Events that come too quickly after one another are dropped, so the passenger screen is
        // not opened twice.
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        openFragment(context, ChosePassengerFragment::class.java.name, "购票", bundle)
    }

    /**
     * Closing the payment page closes this screen too, whatever the code.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }
}
