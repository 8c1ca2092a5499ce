package com.vellarex.ibd.smart.model.custom.bus.modular.customized.mall

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.bean.CommodityOrderRequest
import com.vellarex.customize.bus.http.bean.GoodsStockOrderRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.customize.bus.http.bean.ProductTicketDate
import com.vellarex.customize.bus.http.bean.ProductTicketDateRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ShoppingCartData
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.getCustomBusApiService
import com.vellarex.customize.bus.http.presenter.custom.ticket.CommodityOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.ProductTicketDatePresenter
import com.vellarex.ibd.base.domain.data.HarvestAddressChoseEvent
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.easy.ErrorInfoFragment
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.open
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.FromMainPage.tapWhenShown
import com.vellarex.stubs.server.BackendServer
import com.vellarex.test.shownTexts
import kotlinx.coroutines.runBlocking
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

/** E15 the mall page, E16 buying goods and day tickets, E17 the cart checkout, and the stock and price rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MallJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var user: UserInfo

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    private val view = object : BaseCallback {
        override fun onRequestBegin(presenter: Any?) {}
        override fun onRequestFinish(presenter: Any?) {}
        override fun onFail(presenter: Any?, msg: String?) = throw AssertionError(msg)
    }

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
        FromMainPage.closeAll()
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
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(what())
    }

    private fun screen(): EasyMainActivity = Robolectric.buildActivity(EasyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

    private fun goods(): List<ProduceInfoResponse> =
        Gson().fromJson(call("custom/commodityTicket", "{}").get("data"), object : TypeToken<List<ProduceInfoResponse>>() {}.type)

    private fun status(orderId: String) = server.custom.orders[orderId]!!.orderStatus

    private fun <T> live(observe: (androidx.lifecycle.Observer<ResultBean<T>>) -> Unit, request: () -> Unit): ResultBean<T> {
        var result: ResultBean<T>? = null
        observe { result = it }
        result = null
        request()
        until { result != null }
        return result!!
    }

    private fun stockOrder(vararg lines: Triple<String, String, Int>, name: String = "张三") = runBlocking {
        safeRequest {
            getCustomBusApiService().oderGoodsStock(GoodsStockOrderRequest(name, "13800000001", "建设路1号", "0", lines.map { (product, spec, n) ->
                val st = goods().first { it.productUuid == product }.standardList.first { it.standardUuid == spec }
                GoodsStockOrderRequest.Product(product, listOf(GoodsStockOrderRequest.Standard(n.toString(), spec, st.standardPrice)))
            }))
        }
    }

    @Test
    fun e15TheMallShowsItsNewsMenusAndOpensTheCart() {
        val mall = FromMainPage.open().open("公交商城")
        val news = mall.findViewById<FrameLayout>(R.id.fl_info)!!
        until { news.childCount == 1 }
        assertTrue(news.getChildAt(0) is ItemInformationListView)
        // the SM001 banner tops the page with its news
        until { mall.shownTexts().contains("公交商城新品上架") }
        // 全部商品 goes to the goods list route, whose page the app lacks: the error page opens
        assertTrue(mall.open("全部商品").supportFragmentManager.fragments.single() is ErrorInfoFragment)
        mall.tapWhenShown("购物车")
        assertEquals("com.vellarex.user.shopping.ShoppingCartFragment", shadowOf(app).nextStartedActivity.getStringExtra("className"))
    }

    @Test
    fun e16GoodsAndDayTicketsTakeStockAndStayUnpaidUntilThePayNotice() {
        // a day ticket: the day's stock and price, then an order for two without real names
        val ticket = goods().first { it.productUuid == "T001" }
        val today = LocalDate.now().toString()
        val dates = ProductTicketDatePresenter().apply { bindView(view) }
        val request = ProductTicketDateRequest(LocalDate.now().plusDays(2).toString(), "T001", "T001-1", today)
        val days = live<List<ProductTicketDate>>({ dates.observe(owner, it) }) { dates.get(request) }.data
        assertEquals(listOf(today, LocalDate.now().plusDays(1).toString(), LocalDate.now().plusDays(2).toString()), days.map { it.sellDate })
        assertEquals("6", days[0].productResidue)
        assertEquals(ticket.standardList[0].standardPrice, days[0].sellPrice)
        val orders = CommodityOrderPresenter().apply { bindView(view) }
        val order = live<OrderByResponse>({ orders.observe(owner, it) }) {
            orders.get(arrayListOf(CommodityOrderRequest.Passenger("", "", ""), CommodityOrderRequest.Passenger("", "", "")),
                arrayListOf(CommodityOrderRequest.Product("T001", days[0].productSellUuid, "T001-1")))
        }
        assertEquals(0, order.code)
        assertEquals("13600", order.data.realCost)
        assertEquals("4", live<List<ProductTicketDate>>({ dates.observe(owner, it) }) { dates.get(request) }.data[0].productResidue)
        assertEquals("1", status(order.data.orderId))

        // physical goods: the stock is taken at once, the order is paid only by the pay notice, once
        val goodsOrder = stockOrder(Triple("G001", "G001-2", 2))
        assertEquals("5000", goodsOrder.data!!.realCost)
        assertEquals(0, server.mall.stock["G001-2"])
        assertEquals("1", status(goodsOrder.data!!.orderId))
        assertEquals(0, call("pay/notify", """{"orderId":"${goodsOrder.data!!.orderId}","payType":"2"}""")["code"].asInt)
        assertEquals("2", status(goodsOrder.data!!.orderId))
        assertEquals("订单已支付", call("pay/notify", """{"orderId":"${goodsOrder.data!!.orderId}","payType":"2"}""")["message"].asString)
    }

    @Test
    fun e17TickedCartItemsBecomeOneGoodsOrderAndLeaveTheCart() {
        val all = goods()
        val card = all.first { it.productUuid == "G001" }
        val model = all.first { it.productUuid == "G002" }
        fun item(p: ProduceInfoResponse, n: Int) = p.standardList[0].let {
            ShoppingCartData(p, n.toString(), ShoppingCartData.Standard(it.standardName, it.standardPrice, it.standardUuid), (it.standardPrice.toInt() * n).toString())
        }
        PreferencesUtils.putString(app, "shopping_cart_data", Gson().toJson(listOf(item(card, 2), item(model, 1))))
        val cart = FromMainPage.open().open("公交商城").open("购物车")
        val list = cart.findViewById<RecyclerView>(com.vellarex.user.R.id.recyclerView)!!
        until { list.childCount == 2 }
        (0..1).forEach { list.getChildAt(it).findViewById<CheckBox>(com.vellarex.user.R.id.cb_check)!!.performClick() }
        assertEquals("97.80", cart.findViewById<TextView>(com.vellarex.user.R.id.tv_info)!!.text.toString())
        // the card is mailed: the order waits for an address
        EventBus.getDefault().post(HarvestAddressChoseEvent(HarvestAddressData("A1", "张三", "13800000001", "建设路1号")))
        cart.findViewById<TextView>(com.vellarex.user.R.id.btn)!!.performClick()
        until { server.custom.orders.values.any { it.orderType == "30" } }
        val order = server.custom.orders.values.single { it.orderType == "30" }
        assertEquals("9780", order.realPrice)
        assertEquals(3, server.mall.stock["G001-1"])
        assertEquals(2, server.mall.stock["G002-1"])
        assertTrue(order.otherInfo.contains("建设路1号"))
        until { PreferencesUtils.getString(app, "shopping_cart_data") == null }
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment", detail.getStringExtra("className"))
        assertEquals(order.orderUuid, detail.getStringExtra("orderUuid"))
        assertEquals("1", order.orderStatus)
    }

    @Test
    fun stockAndPricesAreTheServersAndAnOrderTakesAllOrNothing() {
        // more than the stock of one spec refuses the whole order and takes nothing
        assertEquals("公交纪念卡套库存不足", stockOrder(Triple("G002", "G002-1", 1), Triple("G001", "G001-2", 3)).message)
        assertEquals(3, server.mall.stock["G002-1"])
        assertEquals(2, server.mall.stock["G001-2"])
        // the total is the server's price times the quantity in fen (3 x 19.90 yuan), whatever amount the app sends
        assertEquals("5970", stockOrder(Triple("G001", "G001-1", 3)).data!!.realCost)
        // a price the goods no longer have, and mailed goods without a consignee, are refused
        val stale = """{"name":"张三","idCard":"1","phone":"建设路","amount":"1","products":[{"productUuid":"G001","standards":[{"quantity":"1","standardUuid":"G001-1","standardPrice":"1"}]}]}"""
        assertEquals("商品价格已变动", call("custom/oderGoodsStock", stale)["message"].asString)
        assertEquals("请选择收货地址", stockOrder(Triple("G001", "G001-1", 1), name = "").message)
        // day tickets: not beyond the day's stock nor the single-order limit; real-name goods need names
        val sale = "T001|T001-2|${LocalDate.now()}"
        fun tickets(product: String, sellUuid: String, spec: String, n: Int) = call("custom/commodityOrder",
            Gson().toJson(CommodityOrderRequest(ArrayList(List(n) { CommodityOrderRequest.Passenger("", "", "") }), arrayListOf(CommodityOrderRequest.Product(product, sellUuid, spec)))))
        assertEquals("数量不能大于4", tickets("T001", sale, "T001-2", 5)["message"].asString)
        assertEquals(0, tickets("T001", sale, "T001-2", 4)["code"].asInt)
        assertEquals("余票不足", tickets("T001", sale, "T001-2", 3)["message"].asString)
        assertEquals("该日期不可购买", tickets("T001", "T001|T001-2|${LocalDate.now().plusDays(31)}", "T001-2", 1)["message"].asString)
        assertEquals("请添加乘客", tickets("T002", "T002|T002-1|${LocalDate.now()}", "T002-1", 1)["message"].asString)
        assertEquals(listOf("13600"), server.custom.orders.values.filter { it.orderType == "33" }.map { it.realPrice })
    }
}
