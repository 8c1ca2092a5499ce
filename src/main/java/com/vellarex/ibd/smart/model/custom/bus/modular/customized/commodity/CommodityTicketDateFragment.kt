/*
 * Lets the user pick a purchase date for a commodity ticket on a calendar, then opens the contact
 * page for that date. initListener parses the ticket from the "commodityTicket" argument and
 * requests sellable dates through ProductTicketDatePresenter. A response with code 0 is appended
 * to tickets, and ApiSimulator, run on a single-thread executor, turns the tickets into per-day
 * price and stock descriptions on the calendar. The page status follows the request: loading on
 * begin, error on failure and empty on a nonzero code, while the retry callback repeats the same
 * request. The buy button maps the selected calendar day back to its ProductTicketDate by matching
 * the sellDate text.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.customize.bus.http.bean.ProductTicketDate
import com.vellarex.customize.bus.http.bean.ProductTicketDateRequest
import com.vellarex.customize.bus.http.presenter.custom.ticket.ProductTicketDatePresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getCurrentDate
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.saveToYuan
import com.vellarex.ibd.base.model.util.stringReplaceNull
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.calendarView.CalendarDay
import com.vellarex.ibd.base.model.weidget.calendarView.bean.DateTicketInfo
import com.vellarex.ibd.base.model.weidget.calendarView.decorators.HighlightWeekendsDecorator
import com.vellarex.ibd.base.model.weidget.calendarView.format.MySelectorDecorator
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCommodityTicketDateBinding
import java.time.LocalDate
import java.util.concurrent.Executors

class CommodityTicketDateFragment : BaseFragment(), BaseCallback, UiStatusListener {
    private var binding: CustomFragmentCommodityTicketDateBinding? = null
    /**
     * Holds every date returned by successful responses; both ApiSimulator and the buy button read
     * it on the main thread.
     */
    private val tickets: ArrayList<ProductTicketDate> = ArrayList<ProductTicketDate>()
    private lateinit var productTicketDate: ProductTicketDatePresenter
    private lateinit var ticket: ProduceInfoResponse
    /**
     * Shut down in onDestroy; any later executeOnExecutor call is rejected, and the surrounding
     * try/catch catches that rejection.
     */
    private val dateExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productTicketDate = ProductTicketDatePresenter()
        productTicketDate.bindView(this)
        // The observer is tied to this fragment as owner, so results are delivered only while it
        // is active.
        productTicketDate.observe(this) {
            if (it.code == 0) {
                showPageContentStatus()
                tickets.addAll(it.data)
                try {
                    // The fragment's single-thread executor is reused for each successful response
                    // to parse the dates off the main thread.
                    ApiSimulator().executeOnExecutor(dateExecutor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Any nonzero code, including an error code, shows the empty page rather than the
                // error page.
                showPageEmptyStatus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dateExecutor.shutdown()
    }

    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    override fun initRootView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentCommodityTicketDateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that later callbacks, such as onPostExecute, reach no stale view through the
        // safe calls on binding.
        binding = null
    }

    override fun initChildView() {
        setUiStatusListener(this)
        val date = LocalDate.now()
        binding?.calendarView?.setSelectedDate(date)
        binding?.calendarView?.selectionMode = 1
        binding?.calendarView?.showOtherDates = 1
        // Both bounds come from dash-separated date strings split into three numbers and passed to
        // CalendarDay.from in that order; each part must parse as an Int or toInt throws.
        binding?.calendarView?.state()?.edit()
            ?.setMinimumDate(getCurrentDate().split("-").run {
                CalendarDay.from(this[0].toInt(), this[1].toInt(), this[2].toInt())
            })
            ?.setMaximumDate(getNewData(32).split("-").run {
                CalendarDay.from(this[0].toInt(), this[1].toInt(), this[2].toInt())
            })
            ?.commit()
        binding?.calendarView?.addDecorators(
            HighlightWeekendsDecorator(),
            MySelectorDecorator(activity)
        )
        // The initial selection of today is cleared, so the button shows the toast until the user
        // taps a day.
        binding?.calendarView?.clearSelection()
    }

    override fun initListener() {
        // 从 Bundle 中获取 JSON 字符串
        val jsonString = arguments?.getString("commodityTicket")
        // 解析 JSON 字符串
        ticket = BaseModelApplication.getGson()
            .fromJson(jsonString, ProduceInfoResponse::class.java)
        // If no ticket's sellDate matches the selected day, the click does nothing.
        binding?.button?.setOnClickListener {
            val selectedDate = binding?.calendarView?.selectedDate
            if (selectedDate != null) {
                for (productTicketDate in tickets) {
                    if (productTicketDate.sellDate == selectedDate.dateToString) {
                        // The matched date is written as JSON into this fragment's own arguments
                        // Bundle, and that same Bundle is passed on to
                        // BuyVirtuallyContactFragment.
                        arguments!!.putString(
                            "productTicketDate", BaseModelApplication.getGson()
                                .toJson(productTicketDate)
                        )
                        val context = requireContext()
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            openFragment(
                                context,
                                BuyVirtuallyContactFragment::class.java.name,
                                "详情",
                                arguments!!
                            )
                        }
                        // Stops at the first match, so a duplicated sellDate in tickets opens the
                        // page for the earliest entry.
                        break
                    }
                }
            } else {
                showLongToast("请选择购买日期")
            }
        }
        getDate(ticket.productUuid, ticket.allowSearchMaxDays)
    }

    private fun getDate(productUuid: String, allowSearchMaxDays: String) {
        // The end date is today moved forward by allowSearchMaxDays, converted by toIntSafely, and
        // the start date is today formatted with getDateFormatDate.
        val endTime = getNewData(allowSearchMaxDays.toIntSafely())
        // The "Standard" argument is required; if it is missing, the double-bang throws.
        val standard = arguments!!.getString("Standard")!!
        val startTime = getTimeToString(format = getDateFormatDate())
        val productTicketDateRequest = ProductTicketDateRequest(
            endTime, productUuid,
            standard, startTime
        )
        productTicketDate.get(productTicketDateRequest)
    }


    /**
     * Only this presenter's requests switch the page to loading or error, so other callers of
     * these callbacks are ignored.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is ProductTicketDatePresenter) {
            showPageLoadingStatus()
        }
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
        if (presenter is ProductTicketDatePresenter) {
            showPageErrorStatus()
        }
    }

    /**
     * Any status tap reruns the request with the ticket parsed in initListener, so initListener
     * must have run first.
     */
    override fun onUiStatusListener(uiStatus: Int) {
        getDate(ticket.productUuid, ticket.allowSearchMaxDays)
    }

    private inner class ApiSimulator : AsyncTask<Void?, Void?, List<CalendarDay>>() {
        override fun onPreExecute() {

        }

        /**
         * Parses each sellDate off the main thread into a CalendarDay from its three
         * dash-separated numbers.
         */
        override fun doInBackground(vararg params: Void?): List<CalendarDay> {
            val dates = ArrayList<CalendarDay>()
            for (productTicketDate in tickets) {
                productTicketDate.sellDate.split("-").run {
                    dates.add(CalendarDay.from(get(0).toInt(), get(1).toInt(), get(2).toInt()))
                }
            }
            return dates
        }

        /**
         * Runs on the main thread and rebuilds one description for every ticket in tickets, with
         * the closing time fixed at "23:59".
         */
        override fun onPostExecute(calendarDays: List<CalendarDay>) {
            val dateTicketInfos = ArrayList<DateTicketInfo>()
            for (productTicketDate in tickets) {
                // sellPrice is divided by 100.0 before the rounding and yuan helpers, so "1250"
                // becomes 12.5; productResidue must be non-null and numeric or this throws.
                dateTicketInfos.add(
                    DateTicketInfo(
                        productTicketDate.sellDate.stringReplaceNull(),
                        (productTicketDate.sellPrice.toIntSafely() / 100.0)
                            .saveOneBitTwoRound().saveToYuan(),
                        productTicketDate.productResidue!!.toInt(),
                        "23:59"
                    )
                )
            }
            binding?.calendarView?.addDayDescription(dateTicketInfos)
        }
    }
}
