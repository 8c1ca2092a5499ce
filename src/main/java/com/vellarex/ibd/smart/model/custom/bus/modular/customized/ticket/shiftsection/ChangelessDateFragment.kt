/*
 * A fragment that lets the user pick a departure shift and one or more travel dates on a fixed bus
 * line, then passes the matching tickets on to the passenger screen. initChildView reads the line
 * and station JSON from the arguments and requests the shift list, which fills a five-column grid.
 * A ChoseTicketPositionEvent sets currentShift and requests per-date tickets for that shift.
 * shiftTicketSuccess stores them in ticketList and calls addDate, which configures the calendar
 * and annotates each date with price and seats. The buy button matches calendar selections against
 * ticketList; currentShift == -1 means no shift is chosen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.shiftsection

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftSectionTicketRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.ShiftsRequest
import com.vellarex.customize.bus.http.bean.ShiftsTime
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.presenter.custom.changeless.ShiftInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.ShiftTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.getCurrentDate
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.stringReplaceNull
import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay
import com.vellarex.ibd.base.model.weidget.calendarView.bean.DateTicketInfo
import com.vellarex.ibd.base.model.weidget.calendarView.decorators.HighlightWeekendsDecorator
import com.vellarex.ibd.base.model.weidget.calendarView.format.MySelectorDecorator
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomizedFragmentSelectDateBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ChoseTicketPositionEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ChosePassengerFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

import java.time.LocalDate
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChangelessDateFragment : BaseFragment(), ShiftTicketPresenter.ShiftTicketCallback, ShiftInfoPresenter.ShiftInfoCallback {

    private var binding: CustomizedFragmentSelectDateBinding? = null
    private lateinit var shiftTimePresenter: ShiftInfoPresenter    //获取班次信息
    private lateinit var shiftTicketPresenter: ShiftTicketPresenter
    private lateinit var lineInfo: DynamicCarLinesResponse                //线路信息
    private lateinit var lineDrivingDirection: String              //方向
    private lateinit var upStation: Station
    private lateinit var downStation: Station

    /**
     * Tickets for the current shift, one per date string. They are replaced on each ticket
     * response and read by both the buy button and the calendar annotation.
     */
    private val ticketList = arrayListOf<ShiftTicketInfo>()
    /**
     * Index into delegationAdapter's items, or -1 when no shift is selected. It is reset whenever
     * a new shift list arrives, because old positions no longer apply.
     */
    private var currentShift = -1
    private lateinit var date: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d("ChangelessDateFragment")
        shiftTicketPresenter = ShiftTicketPresenter()
        shiftTicketPresenter.bindView(this)
        shiftTimePresenter = ShiftInfoPresenter()
        shiftTimePresenter.bindView(this)
        // Registration must happen before any shift-selection event can arrive. It is undone in
        // onDestroy, not onDestroyView, so events are still delivered while the view is torn down
        // and every binding access stays null-safe.
        EventBus.getDefault().register(this)
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomizedFragmentSelectDateBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so everything after this point must go through
        // binding?.
        binding = null
    }

    override fun initChildView() {
        // Without arguments none of the lateinit line or station fields can be filled, so the
        // screen closes instead of continuing.
        if (arguments == null) {
            showLongToast("参数错误，请重新获取线路信息")
            finishThis()
            return
        }
        lineInfo = Gson().fromJson(arguments?.getString("LineBaseInfo"), DynamicCarLinesResponse::class.java)
        // When no direction was passed in, "1" is used as the default.
        lineDrivingDirection = arguments?.getString("LineDrivingDirection") ?: "1"
        upStation = Gson().fromJson(arguments?.getString("UpStation"), Station::class.java)
        downStation = Gson().fromJson(arguments?.getString("DownStation"), Station::class.java)
        val glm = GridLayoutManager(context, 5)
        delegationAdapter.addDelegate(shiftAdapter)
        binding?.rvShiftTime?.adapter = delegationAdapter
        binding?.rvShiftTime?.layoutManager = glm
        val thisDay = getTimeToString(format = dateFormatDate)
        // The search window ends allowSearchMaxDays after today; the same bounds are sent again
        // with the ticket request.
        val maxSearchDate = getNewData(maxDate = lineInfo.allowSearchMaxDays)
        shiftTimePresenter.getShiftInfo(ShiftsRequest(maxSearchDate, lineDrivingDirection, lineInfo.lineUuid, thisDay))
    }

    override fun initListener() {
        binding?.tvBuyTickets?.setOnClickListener {
            if (currentShift == -1) {
                showLongToast("请选择发车班次")
                return@setOnClickListener
            }
            val chooseTickets = arrayListOf<ShiftTicketInfo>()
            // The item is taken by position, so currentShift must still index the list that was
            // shown when the shift was tapped.
            val item = delegationAdapter.getDataItems()[currentShift] as ShiftsTime
            val mulDateList = binding?.calendarView?.selectedDates ?: emptyList()
            // Each selected calendar day takes the first ticket with the same date string; days
            // without a ticket are skipped. For example, 3 selected days of which 2 have tickets
            // give 2 chooseTickets.
            mulDateList.forEach {
                run {
                    for (tk in ticketList) {
                        if (tk.date == it.dateToString) {
                            tk.shiftTime = item.shiftTime
                            chooseTickets.add(tk)
                            break
                        }
                    }
                }
            }
            // The limit counts matched tickets, not raw selections. With allowBuyMaxDays = 5, six
            // matched days are rejected.
            if (chooseTickets.size > lineInfo.allowBuyMaxDays) {
                showLongToast("购买日期不能超过" + lineInfo.allowBuyMaxDays + "天")
                return@setOnClickListener
            }
            if (chooseTickets.size > 0) {
                // The tickets are written into the fragment's own arguments, which are forwarded
                // whole. The passenger screen therefore also receives the line, direction and
                // station JSON.
                arguments!!.putString("LineShiftTicket", Gson().toJson(chooseTickets))
                val ctx = context!!
                // The double-click check runs after the arguments are updated, so a rejected
                // second tap only rewrites the same value.
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                openFragment(ctx, ChosePassengerFragment::class.java.name, "购票", arguments!!)
                return@setOnClickListener
            }
            showLongToast("请选择购买日期")
        }
    }

    override fun onShiftInfoSuccess(data: ResultBean<List<ShiftsTime>>) {
        if (data.code == 0) {
            currentShift = -1
            delegationAdapter.setDataItems(data.data.toMutableList())
        } else {
            showLongToast("暂无班次信息")
        }
    }

    private fun getShiftTicket() {
        if (currentShift == -1) {
            showLongToast("暂无班次信息")
            return
        }
        val item = delegationAdapter.getDataItems()[currentShift] as ShiftsTime
        val lineUUID = lineInfo.lineUuid
        val upStationUuid = upStation.stationUuid
        val downStationUuid = downStation.stationUuid
        val today = getTimeToString(format = dateFormatDate)
        val maxSearchDate = getNewData(maxDate = lineInfo.allowSearchMaxDays)
        val shiftTime = item.shiftTime
        // The request covers today through the search limit for the chosen shift between the two
        // stations.
        shiftTicketPresenter.shiftTicket(ShiftSectionTicketRequest(downStationUuid, maxSearchDate, lineUUID, shiftTime, today, upStationUuid, lineDrivingDirection))
    }

    override fun shiftTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) {
        // The list is cleared before the result code is checked. A failed response therefore
        // leaves no tickets, and addDate still runs to reset the calendar.
        ticketList.clear()
        if (data.code == 0) {
            ticketList.addAll(data.data)
            date = arrayListOf()
            data.data.forEach {
                run {
                    date.add(it.date)
                }
            }
        } else {
            showLongToast("暂无可购买车票")
        }
        addDate()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * Rebuilds the calendar for the current ticketList. It picks the selection mode, limits the
     * range, adds decorators, then fills the day labels on a background task.
     */
    private fun addDate() {
        val today = LocalDate.now()
        binding?.calendarView?.setSelectedDate(today)
        // Mode 2 is used when more than one day may be bought, otherwise mode 1.
        if (lineInfo.allowBuyMaxDays > 1) {
            binding?.calendarView?.selectionMode = 2
        } else {
            binding?.calendarView?.selectionMode = 1
        }
        binding?.calendarView?.showOtherDates = 1
        // Both dates are split on "-" and parsed as year, month and day. The visible range runs
        // from today to 32 days ahead, whatever allowSearchMaxDays is.
        val startDate = getCurrentDate().split("-")
        val endDate = getNewData(maxDate = 32).split("-")
        binding?.calendarView
            ?.state()
            ?.edit()
            ?.setMinimumDate(CalendarDay.from(startDate[0].toInt(), startDate[1].toInt(), startDate[2].toInt()))
            ?.setMaximumDate(CalendarDay.from(endDate[0].toInt(), endDate[1].toInt(), endDate[2].toInt()))
            ?.commit()
        binding?.calendarView?.addDecorators(
            HighlightWeekendsDecorator(),
            MySelectorDecorator(activity)
        )
        // Selection is cleared after today was selected above, so the user starts with no dates
        // chosen.
        binding?.calendarView?.clearSelection()
        try {
            // shutdown only stops new submissions; the task already queued still runs, and the
            // thread ends afterwards.
            val executor = Executors.newSingleThreadExecutor()
            ApiSimulator().executeOnExecutor(executor)
            executor.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private inner class ApiSimulator() : AsyncTask<Void, Void, List<CalendarDay>>() {
        /**
         * The copy is taken at construction on the main thread, so the background work never
         * iterates ticketList while a later response clears it.
         */
        private val tickets = ArrayList(ticketList)

        /**
         * Each ticket date, in the form year-month-day, becomes a CalendarDay by parsing the three
         * parts as integers.
         */
        override fun doInBackground(vararg voids: Void): List<CalendarDay> {
            val dates = arrayListOf<CalendarDay>()
            tickets.forEach {
                val dateSplit = it.date.split("-")
                val day = CalendarDay.from(dateSplit[0].toInt(), dateSplit[1].toInt(), dateSplit[2].toInt())
                dates.add(day)
            }
            return dates
        }

        override fun onPostExecute(calendarDays: List<CalendarDay>) {
            val info = ArrayList<DateTicketInfo>()
            // This runs on the main thread and reads the live ticketList and currentShift, not the
            // snapshot taken above.
            val item = delegationAdapter.getDataItems()[currentShift] as ShiftsTime
            ticketList.forEach {
                info.add(
                    DateTicketInfo(
                        stringReplaceNull(it.date),
                        (saveOneBitTwoRound(it.discountPrice / 100.0)).toString(),
                        it.ticketSurplus!!.toInt(),
                        item.shiftTime!!
                    )
                )
            }
            binding?.calendarView?.addDayDescription(info)
        }

        override fun onPreExecute() {}
    }


    /**
     * When the payment page closes, this date screen closes as well.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }


    /**
     * Property initializers run at construction, so both adapters exist before initChildView links
     * them.
     */
    private val delegationAdapter = DelegationAdapter()
    private var shiftAdapter: ShiftTimeAdapter = ShiftTimeAdapter()


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun choseShiftTimeEvent(event: ChoseTicketPositionEvent) {
        currentShift = event.position
        // The adapter records the new position, and the full refresh redraws the highlight before
        // tickets are fetched for that shift.
        shiftAdapter.setChosePosition(currentShift)
        delegationAdapter.notifyDataSetChanged()
        getShiftTicket()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding stops the presenters from calling back into a destroyed fragment.
        shiftTicketPresenter.unBindView()
        shiftTimePresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestBegin(presenter: Any?) {}
    override fun onRequestFinish(presenter: Any?) {}

}
