/*
 * Covers four user-centre flows for a logged-in account: binding a promoter from a link,
 * registering for rides and reporting one from a scanned bus code, invoicing a bus-card recharge,
 * and generating an invitation QR code. Classic View pages are driven through the shared support
 * helpers. The Compose invoice form is driven through its semantics tree by nodes, click and fill,
 * which idle the main looper themselves so frames are produced. Card recharges are set up by
 * posting straight to the server with the cached login token. Results are checked against toasts,
 * started activities and the server's promotion, user and invoice state.
 */
package com.vellarex.user

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.weidget.CanClearEditTextView
import com.vellarex.user.invoice.home.ItemCompanyInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.vellarex.pingdingshan.intelligence.travel.R as AppR

/** K21 (bind a promoter), K22 (ride registration), K14 (invoice a card recharge) and K17 (invitation QR code). */
@RunWith(RobolectricTestRunner::class)
class PromotionRideInvoiceTest {
    private val t = UserTestSupport()

    @Before
    fun logIn() = t.logIn()

    @After
    fun stop() = t.stop()

    /**
     * Builds a native route from a page path, which may carry extra query parameters after an
     * ampersand, and returns the activity the router started.
     */
    private fun open(path: String) = RouterForwardUtils.openWebOrNativeAction(t.app, "/native?pagePath=$path", "").let { t.openStarted() }

    private fun toast(text: String) = t.waitFor("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Collects every view of the given type in pre-order, the root included, so a matching
     * ViewGroup comes before its matching descendants.
     */
    private fun <T> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)) else emptyList()) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList()

    /** Waits with the clock running, so Compose frames come. */
    private fun until(what: String, check: () -> Boolean) = t.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); check() }

    /**
     * The account every test here logs in with, looked up again on each read.
     */
    private val me get() = t.server.accounts.account("13800000000")

    @Test
    fun k21APromoterLinkBindsThatPromoterOnce() {
        // The salesmanUuid parameter names the promoter. The button shows that promoter's name
        // once the page has loaded it.
        val page = open("distributionPageAction&salesmanUuid=sm-001")
        val button = page.findViewById<Button>(R.id.button)!!
        t.waitFor("the promoter") { button.text == "绑定推广员：王建国" }
        button.performClick()
        toast("绑定成功")
        assertTrue(page.isFinishing)
        // The server records the binding per user uuid.
        assertEquals("sm-001", t.server.promotion.bound[me.userUuid])

        val other = open("distributionPageAction&salesmanUuid=sm-002")
        t.waitFor("the promoter") { other.findViewById<Button>(R.id.button)!!.text == "绑定推广员：李秀梅" }
        other.tap(R.id.button)
        toast("您已绑定推广员")
        // A second promoter's link still loads, but binding it is refused with a toast, and the
        // first binding stays in place.
        assertEquals("sm-001", t.server.promotion.bound[me.userUuid])

        // without a promoter in the link the page only asks for the bound one
        assertEquals(View.GONE, open("distributionPageAction").findViewById<View>(R.id.button)!!.visibility)
    }

    @Test
    fun k22RegisterOnceThenReportARideFromTheBusQrCode() {
        val home = t.fromUserTab("乘车登记")
        t.waitFor("the form") { home.findViewById<View>(R.id.cdt_user_name) != null }
        // Before registration, the ride registration entry opens the form with name, ID number and
        // phone fields.
        assertTrue(home.shownTexts().toString(), home.shownTexts().containsAll(listOf("姓名", "证件号", "手机号")))
        // 返回 closes the form (the same page opened once more)
        org.robolectric.Robolectric.buildActivity(EasyMainActivity::class.java, home.intent).setup().get().let { other ->
            t.waitFor("the form") { other.findViewById<View>(R.id.cdt_user_name) != null }
            other.page.tapText("返回")
            assertTrue(other.isFinishing)
        }
        home.fill("请填写姓名", "张三")
        home.page.tapText("提交")
        // The toast is read right after the tap, with no wait, so this refusal comes from the page
        // itself.
        assertEquals("请填写证件号", ShadowToast.getTextOfLatestToast())
        home.fill("请填写证件号", "11010519491231002X")
        pastDoubleTapGuard()
        home.tap(R.id.btn_submit)
        // A successful registration finishes the form, and the server keeps the submitted report
        // for the account.
        t.waitFor("the registration") { home.isFinishing }
        assertEquals("张三", t.server.user.state(me).report.get("userName").asString)

        // The next started page is the ride form, pre-filled from the registration with the name
        // and certificate type.
        val info = t.openStarted()
        assertEquals("张三", info.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("身份证", info.findViewById<TextView>(R.id.tv_certificate_type)!!.text.toString())
        assertTrue(info.shownTexts().toString(), info.shownTexts().containsAll(listOf("车辆编号", "体温", "备注")))
        info.tap(R.id.btn_submit)
        // A ride without a line is refused with a toast.
        assertEquals("请输入线路", ShadowToast.getTextOfLatestToast())

        // the scanner answers with the bus's code; the server names its line
        info.tapText("扫一扫")
        // The scanner is started for a result. The test answers it directly with RESULT_OK and the
        // scanned text in the codedContent extra.
        val scan = shadowOf(info).nextStartedActivityForResult
        shadowOf(info).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("codedContent", "https://bus.example/ride?carNumber=D1&regionCode=410400&qrCodeNumber=0001-D12345"))
        // The line name appears only after the server has resolved the scanned code, hence the
        // wait.
        t.waitFor("the line") { info.findViewById<TextView>(R.id.et_content)!!.text.toString() == "1路" }
        assertEquals("D12345", info.findViewById<CanClearEditTextView>(R.id.cdt_bus_num)!!.getContentText())
        pastDoubleTapGuard()
        info.tap(R.id.btn_submit)
        t.waitFor("the ride") { info.isFinishing }
        val ride = t.server.user.state(me).rides.single()
        // the phone field was left blank: the ride carries the account's phone
        assertEquals(listOf("1路", "D12345", "11010519491231002X", "13800000000"), listOf("lineName", "carNumber", "documentNumber", "userPhone").map { ride.get(it).asString })
        // After the ride is reported, a result page is started by class name.
        assertEquals("com.vellarex.user.account.UserInfoReportResultFragment", shadowOf(t.app).nextStartedActivity.getStringExtra("className"))

        // registered: the home page now goes straight to the ride page, whose records list the ride
        val again = t.fromUserTab("乘车登记")
        // A filled name field is what tells the ride page apart from the empty form.
        t.waitFor("the ride page") { again.findViewById<TextView>(R.id.tv_name)?.text == "张三" }
        pastDoubleTapGuard()
        again.tap(R.id.tv_recording)
        val records = t.openStarted()
        // A record line begins with the line name, two spaces, then the bus number.
        t.waitFor("the records") { views(records.window.decorView, TextView::class.java).any { it.text.startsWith("1路  D12345") } }
        again.page.tapText("返回")
        assertTrue(again.isFinishing)
    }

    /** Compose nodes of the screen with their texts. */
    private fun nodes(a: Activity): List<Pair<SemanticsNode, String>> {
        val out = mutableListOf<Pair<SemanticsNode, String>>()
        // Visits nodes depth-first, parent before children. Each node is paired with its editable
        // text if it has one, otherwise its Text entries joined by comma and space, otherwise an
        // empty string.
        fun walk(n: SemanticsNode) {
            out += n to (n.config.getOrNull(SemanticsProperties.EditableText)?.text
                ?: n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "")
            n.children.forEach { walk(it) }
        }
        // Every Compose root in the window is found as a RootForTest and walked from its unmerged
        // root node. This keeps texts on the nodes that declare them instead of merging them into
        // clickable parents.
        views(a.window.decorView, RootForTest::class.java).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun click(a: Activity, text: String) {
        // Takes the first node whose text matches exactly, then climbs towards the root until a
        // node has an OnClick action. If none has one, p ends up null and the !! below throws.
        var p: SemanticsNode? = nodes(a).first { it.second == text }.first
        while (p != null && p.config.getOrNull(SemanticsActions.OnClick) == null) p = p.parent
        p!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Advancing the main looper 50 ms lets the click's effects and the next frame run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Types into the index-th text field of the form, from the top. */
    private fun fill(a: Activity, index: Int, text: String) {
        // Only nodes offering SetText count as fields, in the walk's order.
        val fields = nodes(a).map { it.first }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Calls the server directly with the cached login token in a token header and returns the
     * parsed JSON body. A logged-in user is required, since token!! fails otherwise.
     */
    private fun post(op: String, json: String): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(t.server.baseUrl() + op).header("token", UserLoginCache.getUserInfo().token!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Pays money yuan onto the user's bus card (opened on first use) as the card pages do. */
    private fun recharge(card: String?, yuan: String): String {
        // Without a card uuid, a card of type CT01 is registered first, and its cardUuid is used
        // for the recharge.
        val uuid = card ?: post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["data"].asJsonObject["cardUuid"].asString
        // The recharge answers with an order id in data. The payment notification then settles
        // that order, and code 0 means the notification was accepted.
        val order = post("card/busIcCardRecharge", """{"cardUuid":"$uuid","money":"$yuan"}""")["data"].asString
        assertEquals(0, post("pay/notify", """{"orderId":"$order","payType":"1"}""")["code"].asInt)
        // Returning the uuid lets a second call recharge the same card.
        return uuid
    }

    private fun invoiceRows(): Pair<EasyMainActivity, RecyclerView> {
        val home = t.fromUserTab("发票服务")
        pastDoubleTapGuard()
        home.tapText("普通公交开票")
        val list = t.next()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        t.waitFor("the recharges") { (rows.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list at 1080x1920 makes it create its row views, so
        // getChildAt can return them.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        return list to rows
    }

    @Test
    fun k14ACardRechargeIsInvoicedToAPickedCompanyTitle() {
        val card = recharge(null, "5")
        recharge(card, "15")
        val (_, rows) = invoiceRows()
        assertEquals(2, rows.adapter!!.itemCount)
        val prices = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_invoice_price)!!.text.toString() }
        // The 15 yuan recharge, made second, is listed first, so row 0 reads 15.00 and row 1 reads
        // 5.00.
        assertEquals(listOf("￥15.00", "￥5.00"), prices)

        // 5 yuan is below the invoicing minimum
        pastDoubleTapGuard()
        rows.getChildAt(1).findViewById<View>(R.id.btn_invoice_open)!!.performClick()
        val small = t.openStarted()
        // The form is matched by its amount line, which tells the 5.00 form from the 15.00 one.
        until("the form") { nodes(small).any { it.second == "开票金额：5.00元" } }
        click(small, "提交")
        // The refusal is a toast naming a 10.00 yuan minimum.
        toast("开票金额不能低于10.00元")

        pastDoubleTapGuard()
        rows.getChildAt(0).findViewById<View>(R.id.btn_invoice_open)!!.performClick()
        val apply = t.openStarted()
        until("the form") { nodes(apply).any { it.second == "开票金额：15.00元" } }
        pastDoubleTapGuard()
        click(apply, "选择抬头")
        // Choosing a title opens a picker page, from which a new company title is added on a
        // further form.
        val picker = t.openStarted()
        // a new company title, added on its form
        pastDoubleTapGuard()
        picker.tapText("新增发票抬头")
        val form = t.next()
        form.fill("请填写公司名称", "平顶山测试有限公司")
        form.fill("请输入纳税人识别号", "91410400MA12345678")
        form.tapText("保存")
        t.waitFor("the title saved") { form.isFinishing }
        // The saved title appears in the picker as an ItemCompanyInfo. Clicking its first child
        // picks it and closes the picker.
        t.waitFor("the titles") { views(picker.window.decorView, ItemCompanyInfo::class.java).isNotEmpty() }
        (views(picker.window.decorView, ItemCompanyInfo::class.java).single().getChildAt(0)).performClick()
        assertTrue(picker.isFinishing)
        // the picked title fills the form; the server gets it with the invoice (the form is not read
        // back: in the whole run Compose stops recomposing once earlier tests have composed)
        fill(apply, 2, "zhang@example")
        click(apply, "提交")
        // The third SetText field takes the e-mail address. The first address is refused with a
        // toast, and the one ending in .com is accepted.
        assertEquals("请输入正确的电子邮箱", ShadowToast.getTextOfLatestToast())
        fill(apply, 2, "zhang@example.com")
        click(apply, "提交")
        t.waitFor("the page to close") { apply.isFinishing }
        val invoice = t.server.invoice.invoices.single()
        // The invoice carries the picked company title and tax number. Its price reaches the
        // server as 1500 for the 15.00 yuan row.
        assertEquals(listOf("平顶山测试有限公司", "91410400MA12345678", "1500"), listOf("invoiceTitle", "taxNum", "invoicePrice").map { invoice.get(it).asString })
        // Reopening the list shows one row where there were two, now that one recharge is
        // invoiced.
        assertEquals(1, invoiceRows().second.adapter!!.itemCount)
    }

    @Test
    fun k17TheInvitationQrCodeOpensTheNewcomerPageWithTheUsersCode() {
        val page = t.fromUserTab("邀请好友")
        t.waitFor("the rules") { page.findViewById<TextView>(AppR.id.tv)!!.text.startsWith("邀请好友注册") }
        page.tapText("生成邀请码")
        t.waitFor("the QR dialog") { ShadowDialog.getLatestDialog()?.findViewById<ImageView>(AppR.id.card_iv_qr_code) != null }
        val image = ShadowDialog.getLatestDialog().findViewById<ImageView>(AppR.id.card_iv_qr_code)!!
        // The image is checked only once it has a drawable and a laid-out width, which the
        // clock-advancing wait provides.
        until("the QR image") { image.drawable != null && image.width > 0 }
        // shown big enough to scan: 150 dp a side at least
        val dp = image.resources.displayMetrics.density
        // Width and height in pixels must each reach 150 times the screen density.
        assertTrue("the QR shows ${image.width}x${image.height} px", image.width >= 150 * dp && image.height >= 150 * dp)
        val bmp = (image.drawable as BitmapDrawable).bitmap
        // Pixels are copied one int per pixel, with a stride equal to the bitmap's width, which is
        // the layout RGBLuminanceSource reads.
        val pixels = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, pixels)))).text
        // The invitation code is the user uuid with dashes removed, its first eight characters
        // upper-cased. For example, a uuid beginning ab12cd34- gives AB12CD34.
        val code = me.userUuid.replace("-", "").substring(0, 8).uppercase()
        assertTrue(text, text.contains("native?pagePath=newcomerAction&showWindow=popupWindow&qrcode=$code&userName="))
        // Everything after native? in the decoded text is reopened as a native route.
        RouterForwardUtils.openWebOrNativeAction(t.app, "/native?" + text.substringAfter("native?"), "")
        val newcomer = t.openStarted()
        // The newcomer page must show the same code that the QR carried.
        until("the newcomer page") { newcomer.findViewById<TextView>(AppR.id.card_iv_qr_code)?.text == code }
    }
}
