package com.vellarex.customize.bus.http.presenter.custom

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.ApplyLaunchQRequest
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate
import com.vellarex.customize.bus.http.bean.BookingInputSubmitData
import com.vellarex.customize.bus.http.bean.BookingListBean
import com.vellarex.customize.bus.http.bean.ChangelessOrderByRequest
import com.vellarex.customize.bus.http.bean.DynamicFormData
import com.vellarex.customize.bus.http.bean.LinePriceInfoRequest
import com.vellarex.customize.bus.http.bean.LinePriceInfoResponse
import com.vellarex.customize.bus.http.bean.NoShiftOrderRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfo
import com.vellarex.customize.bus.http.bean.RecruitLineInfoResponse
import com.vellarex.customize.bus.http.bean.RecruitLineRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShiftSectionTicketRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketFromDayRequest
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Ticket
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.presenter.custom.appointment.AppointmentPlanPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingMyListCancelPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingMyListPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingSubmitPresenter
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessLineShiftTicketPresenter
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessOrderByPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.LineNoShiftOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.line.LinePriceInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.ApplyLaunchPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.RecruitLineInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.ShiftTicketPresenter
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Rules the customized-bus jobs rest on, through the app's presenters against the backend:
 * seats and prices of fixed-line orders (E5/E6), sale dates, micro-bus fares (E7),
 * recruit sign-up limits (E8) and appointment slots (E9).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomBusRulesTest {
    private lateinit var server: BackendServer
    private val tomorrow = LocalDate.now().plusDays(1).toString()

    /** Collects what a callback presenter answers. */
    private class Results : BaseCallback, ChangelessLineShiftTicketPresenter.ChangelessLineShiftTicketCallback,
        ShiftTicketPresenter.ShiftTicketCallback, ChangelessOrderByPresenter.ChangelessOrderByCallback,
        LinePriceInfoPresenter.LinePriceInfoCallback, LineNoShiftOrderPresenter.LineNoShiftOrderCallback,
        ApplyLaunchPresenter.ApplyLaunchCallback, RecruitLineInfoPresenter.RecruitLineInfoCallback {
        val got = ArrayList<ResultBean<*>>()
        override fun onRequestBegin(presenter: Any?) {}
        override fun onRequestFinish(presenter: Any?) {}
        override fun onFail(presenter: Any?, msg: String?) = throw AssertionError(msg)
        override fun onShiftTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) { got.add(data) }
        override fun shiftTicketSuccess(data: ResultBean<ArrayList<ShiftTicketInfo>>) { got.add(data) }
        override fun changelessOrderBySuccess(data: ResultBean<OrderByResponse>) { got.add(data) }
        override fun onPriceInfoSuccess(data: ResultBean<ArrayList<LinePriceInfoResponse>>) { got.add(data) }
        override fun onNoShiftOrderSuccess(data: ResultBean<OrderByResponse>) { got.add(data) }
        override fun launchRecruit(data: ResultBean<String>) { got.add(data) }
        override fun onRecruitLineSuccess(data: ResultBean<ArrayList<RecruitLineInfoResponse>>) { got.add(data) }
    }

    private val results = Results()

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        BaseAppLogic().attach(RuntimeEnvironment.getApplication())
        UserLoginCache.setUserInfo(login())
    }

    @After
    fun stop() {
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /** Signs the test account in at the backend. */
    private fun login(): UserInfo {
        val c = URL(server.baseUrl() + "user/login").openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"phone":"13800000000","password":"123456"}""".toByteArray()) }
        val body = c.inputStream.reader().readText()
        return Gson().fromJson(Gson().fromJson(body, JsonObject::class.java).get("data"), UserInfo::class.java)
    }

    /** Waits for the next answer of a callback presenter. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(request: () -> Unit): ResultBean<T> {
        val before = results.got.size
        request()
        val until = System.currentTimeMillis() + 10_000
        while (results.got.size == before && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return results.got.last() as ResultBean<T>
    }

    /** Waits for the next answer of a LiveData presenter. */
    private fun <T> live(observe: (androidx.lifecycle.Observer<ResultBean<T>>) -> Unit, request: () -> Unit): ResultBean<T> {
        var result: ResultBean<T>? = null
        observe { result = it }
        result = null // the value LiveData still holds from an earlier request
        request()
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }

    private fun dayTickets(day: String): ArrayList<ShiftTicketInfo> {
        val p = ChangelessLineShiftTicketPresenter().apply { bindView(results) }
        return answer<ArrayList<ShiftTicketInfo>> { p.getShiftTicket(ShiftTicketFromDayRequest("S05", "1", "CL01", day, "S08")) }.data
    }

    private fun order(tickets: List<ShiftTicketInfo>, riders: Int, money: String, up: String = "S08", down: String = "S05"): ResultBean<OrderByResponse> {
        val p = ChangelessOrderByPresenter().apply { bindView(results) }
        val request = ChangelessOrderByRequest(
            tickets.first().date, "", "", down, "", "", money, "CL01", ArrayList(List(riders) { PassengerInfo() }), "",
            ArrayList(tickets.map { Ticket(it.shiftId, it.ticketId, it.directionType) }), "1", "", up, "", "1", ""
        )
        return answer { p.changelessOrderBy(request) }
    }

    @Test
    fun fixedLineOrderTakesSeatsAtTheDiscountPriceAndRefusesWrongMoneyRidersAndStations() {
        val tickets = dayTickets(tomorrow)
        assertEquals(listOf("07:20", "17:40"), tickets.map { it.shiftTime })
        assertEquals("30", tickets[0].ticketSurplus)
        // two riders on both shifts: 4 x 500 fen = 20 yuan
        val ok = order(tickets, 2, "20.0")
        assertEquals(ok.message, 0, ok.code)
        assertEquals("2000", ok.data.realCost)
        assertEquals(listOf("28", "28"), dayTickets(tomorrow).map { it.ticketSurplus })
        assertEquals("订单金额有误", order(tickets, 1, "12.0").message)
        assertEquals("下车站点不可用", order(tickets, 1, "10.0", up = "S04", down = "S08").message)
        assertEquals("单次购买人数不能超过4人", order(tickets, 5, "50.0").message)
        assertEquals("下车站点必须在上车站点之后", order(tickets, 1, "10.0", up = "S04", down = "S04").message)
        assertEquals(listOf("28", "28"), dayTickets(tomorrow).map { it.ticketSurplus })
        UserLoginCache.setUserInfo(null)
        assertEquals(401, order(tickets, 1, "10.0").code)
    }

    @Test
    fun ticketsAreSoldOnlyFromTodayForAllowSearchMaxDays() {
        assertTrue(dayTickets(LocalDate.now().minusDays(1).toString()).isEmpty())
        assertTrue(dayTickets(LocalDate.now().plusDays(7).toString()).isEmpty())
        assertEquals(2, dayTickets(LocalDate.now().plusDays(6).toString()).size)
        val p = ShiftTicketPresenter().apply { bindView(results) }
        val section = answer<ArrayList<ShiftTicketInfo>> {
            p.shiftTicket(ShiftSectionTicketRequest("S05", LocalDate.now().plusDays(30).toString(), "CL01", "17:40", LocalDate.now().toString(), "S08", "1"))
        }.data
        assertEquals((0..6).map { LocalDate.now().plusDays(it.toLong()).toString() }, section.map { it.date })
    }

    @Test
    fun microBusFareIsPerRiderBetweenStationsInOrder() {
        val price = LinePriceInfoPresenter().apply { bindView(results) }
        assertEquals("200", answer<ArrayList<LinePriceInfoResponse>> { price.getLinePriceInfo(LinePriceInfoRequest("S03", 1, "CL05", "S01")) }.data[0].originalPrice)
        assertEquals("下车站点必须在上车站点之后", answer<Any> { price.getLinePriceInfo(LinePriceInfoRequest("S01", 1, "CL05", "S03")) }.message)
        val p = LineNoShiftOrderPresenter().apply { bindView(results) }
        fun ride(riders: Int, perPrice: String) = answer<OrderByResponse> {
            p.noShiftOrder(NoShiftOrderRequest("{}", "豫D20001", "鹰城广场", "S03", "", "1", "CL05",
                List(riders) { NoShiftOrderRequest.Passenger("", "", "") }, perPrice, "火车站", "S01"))
        }
        assertEquals("6.00", ride(3, "2.0").data.realCost)
        assertEquals("订单金额有误", ride(3, "1.0").message)
        assertEquals("请选择乘车人数", ride(0, "2.0").message)
    }

    @Test
    fun recruitSignUpCountsRidersOncePerUserUpToBaseCount() {
        val apply = ApplyLaunchPresenter().apply { bindView(results) }
        val info = RecruitLineInfoPresenter().apply { bindView(results) }
        fun enrolment() = answer<ArrayList<RecruitLineInfoResponse>> { info.getRecuritLineInfo(RecruitLineRequest(listOf("CL04"))) }.data.single().enrolment
        assertEquals("0", enrolment())
        assertEquals(0, answer<String> { apply.ApplyLaunch(ApplyLaunchQRequest("18:00", "S07", "07:30", "CL04", "S11", "3")) }.code)
        assertEquals("3", enrolment())
        assertEquals("您已报名该线路", answer<String> { apply.ApplyLaunch(ApplyLaunchQRequest("18:00", "S07", "07:30", "CL04", "S11", "1")) }.message)
        assertEquals("3", enrolment())
    }

    @Test
    fun appointmentSlotsFillUpAndCancellingMovesTheBookingToEnded() {
        val plan = AppointmentPlanPresenter().apply { bindView(results) }
        val slot = live<ArrayList<AppointmentPlanDate>>({ plan.observe(owner, it) }) { plan.getDatePlan("F1A") }.data[0].item[0]
        assertEquals("0", slot.status)
        val submit = BookingSubmitPresenter().apply { bindView(results) }
        val form = listOf(DynamicFormData("2", "F1", "F1A"), DynamicFormData("1", "F2", "2"))
        fun book(phone: String = "13800000000") = live<Any>({ submit.observe(owner, it) }) { submit.submit(BookingInputSubmitData("A1", form, phone, "张三", slot.planUuid)) }
        assertEquals("请输入正确的联系人电话", book("1380000").message)
        assertEquals(0, book().code)
        assertEquals(0, book().code)
        assertEquals("该时段已约满", book().message)
        assertEquals("2", live<ArrayList<AppointmentPlanDate>>({ plan.observe(owner, it) }) { plan.getDatePlan("F1A") }.data[0].item[0].status)

        val mine = BookingMyListPresenter().apply { bindView(results) }
        fun list(status: String) = live<ArrayList<BookingListBean>>({ mine.observe(owner, it) }) {
            mine.get(hashMapOf("pageNum" to "1", "status" to status, "pageSize" to "10"))
        }.data
        val upcoming = list("0")
        assertEquals(2, upcoming.size)
        assertEquals(mapOf("key" to "乘车校区", "value" to "新华校区"), upcoming[0].dynamicFormData[0])
        val cancel = BookingMyListCancelPresenter().apply { bindView(results) }
        assertEquals(0, live<Any>({ cancel.observe(owner, it) }) { cancel.cancel(hashMapOf("recordUuid" to upcoming[0].recordUuid)) }.code)
        assertEquals(1, list("0").size)
        assertEquals(1, list("1").size)
        assertEquals("0", live<ArrayList<AppointmentPlanDate>>({ plan.observe(owner, it) }) { plan.getDatePlan("F1A") }.data[0].item[0].status)
    }
}
