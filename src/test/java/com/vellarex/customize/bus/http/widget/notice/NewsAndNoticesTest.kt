/*
 * Drives the notice banner fragments and the user-message presenters against a stub backend, then
 * checks what they load, what they post on the EventBus and what they send to the server. Before
 * each test, start brings up a new stub server and passes its base URL through a system property.
 * It also prepares MMKV, the app logic and the routes, signs the user out and registers this class
 * for banner events. stop undoes those steps in reverse. Banner checks read the collected events,
 * while message checks call presenters directly and poll with until, which keeps the main looper
 * turning so posted callbacks can run.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import com.vellarex.customize.bus.http.R
import com.google.gson.JsonParser
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.customize.bus.http.bean.UserNoticeRequest
import com.vellarex.customize.bus.http.bean.UserPostReadRequest
import com.vellarex.customize.bus.http.config.UrlConfig
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerClickEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePostAllReadPresenter
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePostReadPresenter
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePresenter
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeDataLoopModel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouteDiscovery
import com.vellarex.stubs.server.BackendServer
import com.zhpan.bannerview.BannerViewPager
import com.vellarex.test.tapText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** B4 (news and announcements): channel and line notice bars show the server's items and open the tapped one; user messages keep a read state per user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsAndNoticesTest {
    /**
     * Replaced in start before every test and stopped in stop, so no test sees another's server.
     */
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Holds every banner add and click event in arrival order while this class is registered;
     * checks index it by position, so it is cleared before a fragment whose first event matters.
     */
    private val events = mutableListOf<Any>()

    @Subscribe fun on(e: NoticeBannerAddEvent) { events += e }
    @Subscribe fun on(e: NoticeBannerClickEvent) { events += e }

    @Before
    fun start() {
        server = BackendServer.start(0)
        // Set before the app logic is attached and routes are discovered, so the base URL is
        // already present for everything that follows; cleared again in stop.
        System.setProperty(UrlConfig.BASE_URL_KEY, server.baseUrl())
        MMKV.initialize(app)
        BaseAppLogic().attach(app)
        RouteDiscovery.discover(app)
        // Each test begins signed out; the message test signs in itself.
        UserLoginCache.setUserInfo(null)
        // Registered last here and unregistered first in stop, so events are only collected while
        // the server is up.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(UrlConfig.BASE_URL_KEY)
    }

    /**
     * Polls for up to 30 s, idling the main looper and sleeping 10 ms each round so server replies
     * and posted callbacks can arrive; the final assertEquals re-checks done(), so a timeout fails
     * with the message what.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(what, true, done())
    }

    /** Adds the fragment to an activity and returns its banner. */
    private fun show(fragment: Fragment): BannerViewPager<*, *> {
        // Each call builds a separate activity, so every banner has its own host; commitNow makes
        // the fragment's view exist before it is searched.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Depth-first search that returns the first BannerViewPager in child order; the !! below
        // fails the test when the fragment has none.
        fun find(v: View): BannerViewPager<*, *>? = v as? BannerViewPager<*, *>
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(fragment.requireView())!!
    }

    @Test
    fun channelAndLineNoticeBarsShowServerItemsAndOpenTheTappedOne() {
        val news = show(NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_21.channelCode, NoticeShowStyle.TEXT))
        until("channel 21 loaded") { events.any { it is NoticeBannerAddEvent } }
        // events is still empty from setup, so events[0] is the channel 21 fragment's own load
        // report.
        assertEquals(NoticeStatus.SUCCESS, (events[0] as NoticeBannerAddEvent).loadStatus)
        // The list order must match the server's order, and the first title is the page shown in
        // the check below.
        assertEquals(listOf("老年卡年审办理指南", "冬季乘车安全提示", "关于调整1路公交首末班时间的公告", "平顶山公交开通夜间专线"),
            news.list.map { (it as InformationResponse).title })
        val page = news.findViewById<TextView>(R.id.tv_notice_title)!!
        assertEquals("老年卡年审办理指南", page.text.toString())
        // Tapping the shown title must both post a click event carrying the item and start an
        // activity with the item's page URL.
        news.tapText("老年卡年审办理指南")
        assertEquals("N2104", (events.last() as NoticeBannerClickEvent).noticeInfo.id)
        // nextStartedActivity takes the most recent start recorded on the application.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("https://h5.transit.example/#/news?id=N2104", opened.getStringExtra("url"))

        val line = show(LineNoticeBannerFragment.getNewInstance("1路"))
        // The line banner is checked by its loaded list rather than by an event.
        until("line notice loaded") { line.list.isNotEmpty() }
        assertEquals("1路因道路施工临时绕行建设路东段", line.findViewById<TextView>(R.id.tv_notice_title)!!.text.toString())

        // a channel with nothing published reports FAILED, so its host hides the bar
        events.clear()
        // The events.clear just before means events[0] here is this fragment's answer; no show
        // style is passed, so the fragment's default is used.
        show(NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_17.channelCode))
        until("empty channel answered") { events.isNotEmpty() }
        assertEquals(NoticeStatus.FAILED, (events[0] as NoticeBannerAddEvent).loadStatus)
        // so does a line with none, also when it shows one message at a time
        events.clear()
        show(LineNoticeBannerFragment.getNewInstance("3路", dataLoopModel = NoticeDataLoopModel.SINGLE))
        until("empty line answered") { events.isNotEmpty() }
        assertEquals(NoticeStatus.FAILED, (events[0] as NoticeBannerAddEvent).loadStatus)
    }

    /**
     * Blocking OkHttp POST with a JSON body; op is appended directly to the base URL, the response
     * is closed by use, and a missing body fails at body!!.
     */
    private fun post(op: String, json: String) = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + op).post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Signs in through the backend (user/login) and keeps the user as the app does. */
    private fun login(json: String) {
        val data = post("user/login", json)["data"].asJsonObject
        // Only the token is copied into a new UserInfo; every other field keeps its default.
        UserLoginCache.setUserInfo(UserInfo().apply { token = data["token"].asString })
    }

    /**
     * Fetches page 1 of the signed-in user's messages; only success is recorded, so a failure
     * leaves got null and until fails after 30 s. The presenter is unbound after each call, and
     * code 0 is required.
     */
    private fun messages(): List<UserNoticeInfo> {
        var got: ResultBean<List<UserNoticeInfo>>? = null
        val presenter = AppNoticePresenter()
        presenter.bindView(object : AppNoticePresenter.NoticeListCallback {
            override fun onUserNoticeListSuccess(data: ResultBean<List<UserNoticeInfo>>) { got = data }
            override fun onRequestBegin(presenter: Any?) {}
            override fun onRequestFinish(presenter: Any?) {}
            override fun onFail(presenter: Any?, msg: String?) {}
        })
        presenter.getLineMessage(UserNoticeRequest(pageNum = "1"))
        until("messages answered") { got != null }
        presenter.unBindView()
        assertEquals(0, got!!.code)
        return got!!.data
    }

    @Test
    fun messagesAreReadPerUserOneByOneOrAllAtOnce() {
        login("""{"phone":"13800000000","password":"123456"}""")
        val mine = messages()
        // userNoticeStatus "1" is unread (the row shows its dot), "0" read
        assertEquals(listOf("1", "1"), mine.map { it.userNoticeStatus })
        // The presenter is not bound and its reply is ignored; the check below polls the server
        // through messages() until the second message shows as read.
        AppNoticePostReadPresenter().postUserNotice(UserPostReadRequest(mine[1].userNoticeUuid))
        until("one marked read") { messages().map { it.userNoticeStatus } == listOf("1", "0") }

        // another user's read state is their own
        val first = UserLoginCache.getUserInfo()
        // Asks for an SMS code for the second phone so server.accounts.smsCode can supply it to
        // the code-based login below.
        post("user/messageNumber", """{"type":"1","receptor":"13900000000"}""")
        login("""{"phone":"13900000000","verificationCode":"${server.accounts.smsCode("13900000000")}"}""")
        // Both messages are still unread for the second user, even though the first user marked
        // one as read.
        assertEquals(listOf("1", "1"), messages().map { it.userNoticeStatus })

        // The first user is restored, so mark-all-read applies to them; afterwards the message
        // already read stays read and the other becomes read.
        UserLoginCache.setUserInfo(first)
        var allRead: ResultBean<String>? = null
        val all = AppNoticePostAllReadPresenter()
        all.bindView(object : AppNoticePostAllReadPresenter.PostAllNoticeCallback {
            override fun onPostUserAllNoticeSuccess(data: ResultBean<String>) { allRead = data }
            override fun onRequestBegin(presenter: Any?) {}
            override fun onRequestFinish(presenter: Any?) {}
            override fun onFail(presenter: Any?, msg: String?) {}
        })
        all.postUserNotice()
        until("all marked read") { allRead != null }
        assertEquals(listOf("0", "0"), messages().map { it.userNoticeStatus })
    }
}
