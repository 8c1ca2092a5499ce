package com.vellarex.ibd.smart.model.custom.bus.modular

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.amap.api.maps.model.LatLng
import com.kevin.delegationadapter.DelegationAdapter
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.event.DeliveryStation
import com.vellarex.ibd.smart.model.custom.bus.modular.chartered.StepOneFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.rental.RentalCarInfoFragment
import com.vellarex.stubs.server.BackendServer
import com.vellarex.stubs.server.CustomBusApi
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalDateTime

/** D1 service points, H1 delivery and G1 rental cars through their screens, and the order rules (refunds, status, rental days). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var user: UserInfo
    private val tomorrow = LocalDate.now().plusDays(1).toString()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        user = Gson().fromJson(call("user/login", """{"phone":"13800000000","password":"123456"}""").get("data"), UserInfo::class.java)
        UserLoginCache.setUserInfo(user)
    }

    @After
    fun stop() {
        UserLocationCache.locationLatLng = LatLng(0.0, 0.0)
        UserLoginCache.setUserInfo(null)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    private fun call(path: String, body: String): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY) as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (::user.isInitialized) c.setRequestProperty("token", user.token)
        c.outputStream.use { it.write(body.toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    private fun screen(): EasyMainActivity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

    private fun myOrders(type: String) = server.custom.orders.values.filter { it.userUuid == server.accounts.account("13800000000").userUuid && it.orderType == type }

    @Test
    fun d1ServicePointsOfEachTypeAreListedAndTheNearestIsShown() {
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=hotPointSearchAction&pointTypeName=交通枢纽,休闲&pointTypeCode=traffic,leisure", "服务点")
        val a = screen()
        val list = a.findViewById<RecyclerView>(R.id.rv_hot)!!
        until { list.adapter!!.itemCount == 2 }
        assertTrue(a.findViewById<TextView>(R.id.tv_hot_name)!!.text.toString() in setOf("平顶山站", "平顶山汽车站"))
        a.findViewById<RadioGroup>(R.id.rg_menu)!!.check(1)
        until { list.adapter!!.itemCount == 6 }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun d1AHotSpotTypeListsThePlacesNearbyAndAPlaceOpensTheRoutePlanFromHere() {
        UserLocationCache.locationLatLng = LatLng(33.75, 113.19)
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=HotPoiNavAction", "热门地点")
        val home = screen()
        // a tap within half a second of the last one (of any test) is taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        views(home.window.decorView).filterIsInstance<TextView>().first { it.text == "公园" }.performClick()
        val search = screen()
        // the list page sits in a ViewPager2, laid out on frames: let the clock run
        var found: RecyclerView? = null
        repeat(200) {
            if (found == null) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                found = views(search.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is DelegationAdapter && it.adapter!!.itemCount > 0 }
            }
        }
        val list = found!!
        // 湛河公园 and 白龟湖公园 lie within 3 km; no other park does
        assertEquals(2, list.adapter!!.itemCount)
        until { list.childCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        list.getChildAt(0).performClick()
        val plan = shadowOf(app).nextStartedActivity
        assertEquals(PlanManagerFragment::class.java.name, plan.getStringExtra("className"))
        assertTrue(plan.getStringExtra("end")!!.contains("湛河公园"))
    }

    @Test
    fun h1ADeliveryBetweenTwoStationsIsOrderedAndCanBeCancelledOnce() {
        RouterForwardUtils.openWebOrNativeAction(app, "/native?pagePath=deliveryAction", "小件快运")
        val a = screen()
        EventBus.getDefault().post(DeliveryStation(Station("S07", stationName = "发货站"), Station("S05", stationName = "收货站"), "CL01"))
        assertEquals("发货站", a.findViewById<TextView>(R.id.tv_send_place)!!.text.toString())
        mapOf(R.id.ed_send_goods to "张三", R.id.ed_send_phone to "13800000001", R.id.ed_obtain_goods to "李四", R.id.ed_obtain_phone to "13800000002")
            .forEach { (id, text) -> a.findViewById<EditText>(id)!!.setText(text) }
        a.findViewById<TextView>(R.id.tvTime)!!.text = "$tomorrow 08:00-10:00"
        a.findViewById<TextView>(R.id.btn_submit)!!.performClick()
        until { myOrders("40").isNotEmpty() }
        val order = myOrders("40").single()
        assertEquals("2", order.orderStatus)
        assertTrue(order.otherInfo.contains("\"startTime\":\"$tomorrow 08:00\""))
        // a slot the line does not offer and a reversed pair of stations are refused
        val bad = """{"sender":"a","senderTel":"1","recipient":"b","recipientTel":"2","lineUuid":"CL01","originStationUuid":"S05","destStationUuid":"S07","startTime":"$tomorrow 08:00","endTime":"$tomorrow 10:00"}"""
        assertEquals("发货点须在收货点之前", call("custom/submitDelivery", bad)["message"].asString)
        assertEquals("送件时间不在可选时段内", call("custom/submitDelivery", bad.replace("S05", "SX").replace("S07", "S05").replace("SX", "S07").replace("10:00", "11:00"))["message"].asString)
        assertEquals(0, call("custom/cancelDeliveryOrder", """{"orderUuid":"${order.orderUuid}"}""")["code"].asInt)
        assertEquals("该订单不可取消", call("custom/cancelDeliveryOrder", """{"orderUuid":"${order.orderUuid}"}""")["message"].asString)
    }

    @Test
    fun g1RentalCarsOfAPeriodAreListedAndABookedCarLeavesTheList() {
        val period = """"startTime":"$tomorrow 09:00","endTime":"$tomorrow 20:00""""
        openFragment(app, RentalCarInfoFragment::class.java.name, "选择车型", Bundle().apply {
            putString("arg1", "$tomorrow 09:00"); putString("arg2", "$tomorrow 20:00"); putString("station_name", "鹰城广场")
        })
        val list = screen().findViewById<RecyclerView>(R.id.recyclerView)!!
        until { list.adapter!!.itemCount == 3 }
        // the price must be the quote: one day of 800 yuan and a 5000 yuan deposit, 5800 yuan in fen
        val order = """{"carTypeCode":"R19",$period,"totalPrice":"800","deposit":"5000","userName":"张三","userPhone":"13800000001"}"""
        assertEquals("订单金额有误", call("custom/rentalOrder", order.replace("\"800\"", "\"700\""))["message"].asString)
        assertEquals("580000", call("custom/rentalOrder", order)["data"].asJsonObject["realCost"].asString)
        assertEquals("该时段车辆已租完", call("custom/rentalOrder", order)["message"].asString)
        assertEquals(2, call("custom/rentalCarInfo", "{$period}")["data"].asJsonArray.size())
        assertEquals(3, call("custom/rentalCarInfo", """{"startTime":"$tomorrow 20:00","endTime":"$tomorrow 22:00"}""")["data"].asJsonArray.size())
        assertEquals("2", call("custom/rentalPrice", """{"carType":"R5","startTime":"$tomorrow 09:00","endTime":"${LocalDate.now().plusDays(2)} 09:01"}""")["data"].asJsonObject["dateNum"].asString)
    }

    private fun notice(id: String) = call("pay/notify", """{"orderId":"$id","payType":"2"}""")

    @Test
    fun f1ACharterOrderIsMadeFromACarTypeAndIsPaidOnlyByThePayNotice() {
        // the car type page (CarDescriptionFragment, staged out) opens the first step with the chosen car type
        val car = call("custom/carType", "{}")["data"].asJsonArray[1].toString()
        openFragment(app, StepOneFragment::class.java.name, "预约", Bundle().apply { putString("carType", car); putString("cardTypeSource", "0") })
        val one = screen()
        assertEquals("35座大巴", one.findViewById<TextView>(R.id.car_type_tv)!!.text.toString())
        EventBus.getDefault().post(SearchPoiEvent(0x151, PoiInfo("鹰城广场", "新华区", 33.7350, 113.2990)))
        EventBus.getDefault().post(SearchPoiEvent(0x512, PoiInfo("尧山", "鲁山县", 33.7480, 112.4550)))
        one.findViewById<TextView>(R.id.time_start_tv)!!.text = "$tomorrow 08:00"
        one.findViewById<TextView>(R.id.time_end_tv)!!.text = "$tomorrow 18:00"
        one.findViewById<TextView>(R.id.next_btn)!!.performClick()
        val two = screen()
        val agreements = two.findViewById<android.widget.LinearLayout>(R.id.root_agreement_ll)!!
        until { agreements.childCount == 1 }
        two.findViewById<EditText>(R.id.customer_name_edt)!!.setText("张三")
        two.findViewById<EditText>(R.id.telephone_title_edt1)!!.setText("13800000001")
        two.findViewById<TextView>(R.id.commit_btn)!!.performClick()
        assertTrue(myOrders("3").isEmpty())
        agreements.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        two.findViewById<TextView>(R.id.commit_btn)!!.performClick()
        until { myOrders("3").isNotEmpty() && two.isFinishing }
        val order = myOrders("3").single()
        // 1400 yuan a day and 9 yuan a km for about 78 km each way
        assertEquals("1", order.orderStatus)
        assertTrue(order.realPrice.toInt() in 280_000..300_000)
        assertEquals("订单不存在", call("pay/prepay", """{"orderId":"nope","payType":"1"}""")["message"].asString)
        assertTrue(call("pay/prepay", """{"orderId":"${order.orderUuid}","payType":"1"}""")["data"].asJsonObject["orderStr"].asString.isNotEmpty())
        assertEquals("1", order.orderStatus)
        assertEquals(0, notice(order.orderUuid)["code"].asInt)
        assertEquals("已支付", call("config/getOrderInfo", """{"orderUuid":"${order.orderUuid}"}""")["data"].asJsonObject["orderStatusDisplay"].asString)
    }

    /** A ticket order of two riders on one shift, 10 yuan a ticket, paid through the pay service's notice unless created minutes ago. */
    private fun paidTicketOrder(departure: LocalDateTime, id: String = "T1", minutes: Long = 0): CustomBusApi.Order {
        val o = CustomBusApi.Order().apply {
            orderUuid = id; orderNumber = "1"; orderType = "1"; orderTypeDisplay = "定制公交"; createTime = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now().minusMinutes(minutes))
            realPrice = "2000"; totalPrice = "2000"; lineUuid = "CL01"; userUuid = server.accounts.account("13800000000").userUuid; passengers = 2
            ticketIds = listOf("CL01|1|${departure.toLocalDate()}|${departure.toLocalTime().withSecond(0).withNano(0)}")
        }
        server.custom.orders[o.orderUuid] = o
        server.orders.payable(o)
        if (minutes == 0L) assertEquals(0, notice(id)["code"].asInt)
        return o
    }

    @Test
    fun ticketsHaveRideCodesAndRefundsAreFreeBeforeTwoHoursThenCostAFifthAndRefundingAllEndsTheOrder() {
        val o = paidTicketOrder(LocalDateTime.now().plusDays(1))
        assertEquals("2", call("config/getOrderInfo", """{"orderUuid":"T1"}""")["data"].asJsonObject["orderStatus"].asString)
        assertEquals(2, call("custom/userTicket", """{"type":"0"}""")["data"].asJsonArray.size())
        assertTrue(call("custom/oRCode", """{"ticketId":"T1#0"}""")["data"].asString.startsWith("VXT1#0|"))
        assertEquals("密码错误", call("custom/refreshRidingQRCode", """{"ticketId":"T1#0","code":"x"}""")["message"].asString)
        val quote = call("custom/ticketRefundInfo", """{"ticketIds":["T1#0"]}""")["data"].asJsonObject
        assertEquals(listOf("10.00", "0.00", "10.00"), listOf("ticketPrice", "freePrice", "returnPrice").map { quote[it].asString })
        assertEquals("10.00", call("custom/ticketRefundOrder", """{"ticketIds":["T1#0"]}""")["data"].asString)
        assertEquals("车票已退", call("custom/ticketRefundOrder", """{"ticketIds":["T1#0"]}""")["message"].asString)
        // a refunded ticket leaves the unused list and has no ride code
        assertEquals("4", call("custom/userTicketInfo", """{"ticketId":"T1#0"}""")["data"].asJsonObject["ticketStatus"].asString)
        assertEquals(1, call("custom/userTicket", """{"type":"0"}""")["data"].asJsonArray.size())
        assertEquals("车票不可使用", call("custom/oRCode", """{"ticketId":"T1#0"}""")["message"].asString)
        assertEquals("2", o.orderStatus)
        call("custom/ticketRefundOrder", """{"ticketIds":["T1#1"]}""")
        assertEquals("5", o.orderStatus)
        // the refunded order moved from the open tab to the finished one
        assertEquals(0, call("config/orderList", """{"type":"0"}""")["data"].asJsonArray.size())
        assertEquals("已退款", call("config/orderList", """{"type":"1"}""")["data"].asJsonArray[0].asJsonObject["orderStatusDisplay"].asString)

        paidTicketOrder(LocalDateTime.now().plusMinutes(90), "T2")
        assertEquals("2.00", call("custom/ticketRefundInfo", """{"ticketIds":["T2#1"]}""")["data"].asJsonObject["freePrice"].asString)
        paidTicketOrder(LocalDateTime.now().minusMinutes(1), "T3")
        assertEquals("车票已过发车时间，不可退票", call("custom/ticketRefundInfo", """{"ticketIds":["T3#0"]}""")["message"].asString)
    }

    @Test
    fun onlyAnUnpaidOrderInItsTimeIsPaidAndAnExpiredOneIsCancelled() {
        paidTicketOrder(LocalDateTime.now().plusDays(1))
        assertEquals("订单已支付", notice("T1")["message"].asString)
        paidTicketOrder(LocalDateTime.now().plusDays(1), "T2", 16)
        assertEquals("支付时间已过期", notice("T2")["message"].asString)
        assertEquals("已取消", call("config/getOrderInfo", """{"orderUuid":"T2"}""")["data"].asJsonObject["orderStatusDisplay"].asString)
        assertEquals("订单不存在", call("config/getOrderInfo", """{"orderUuid":"nope"}""")["message"].asString)
    }
}
