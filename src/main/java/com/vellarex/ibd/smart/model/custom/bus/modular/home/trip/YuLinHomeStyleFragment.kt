/*
 * Builds a home screen that hosts two menu grids, two notice banners, a user-notice list shown
 * only to logged-in users and a list of information items, and wires scan, search and more-info
 * buttons. onCreate registers the fragment with EventBus and binds the presenter, and onDestroy
 * undoes both. initChildView adds the child fragments and requests the information list, which
 * arrives asynchronously in zQInformation and is turned into item views. Child banners and the
 * user-notice list report their load results as EventBus events, which show or hide the matching
 * container. The binding is cleared in onDestroyView, so later callbacks use safe calls and do
 * nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.event.UserNoticeAddEvent
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.UserNoticeFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripYulinBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's result callback; the request hooks at the end are left empty.
 */
class YuLinHomeStyleFragment  : BaseFragment(), InformationPresenter.ZQInformationCallback{

    private lateinit var menuTopFragment: MenuChannelFragment
    private lateinit var menuSecondFragment: MenuChannelFragment
    private lateinit var userNoticeFragment:UserNoticeFragment
    /**
     * Created in onCreate and unbound in onDestroy, so it outlives the view and its replies can
     * arrive after the binding is null.
     */
    private lateinit var informationPresenter: InformationPresenter

    /**
     * Set in initRootView and nulled in onDestroyView; every later access goes through safe calls.
     */
    private var binding: CustomFragmentHomeTripYulinBinding? = null

    /**
     * Built at construction time, so the launcher already exists before any scan click reaches
     * openScanCamera.
     */
    private val mScanLauncher = getScanLauncher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime; events delivered between onDestroyView and
        // onDestroy find binding null and change nothing.
        EventBus.getDefault().register(this);
        informationPresenter = InformationPresenter()
        informationPresenter.bindView(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        informationPresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is forced non-null, so a null from the base class throws here.
        binding = CustomFragmentHomeTripYulinBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        menuTopFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_1, MenuShowDisplay.DYNAMIC_GRID_MAX_10, false,MenuOptions("#FFFFFF"))
        onAddChildFragment(R.id.rv_menu_top, menuTopFragment)

        menuSecondFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_101, MenuShowDisplay.DYNAMIC_GRID_MAX_10, false,MenuOptions(null, "30"))
        onAddChildFragment(R.id.rv_menu, menuSecondFragment)

        // The CODE_X11 banner goes into spread_information and the CODE_11 banner into
        // vp_information; onNoticeLoadStatus relies on this same pairing.
        val fragment = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_X11.channelCode, radius = 0)
        onAddChildFragment(R.id.spread_information,fragment)
        val bannerFragment = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_11.channelCode)
        onAddChildFragment(R.id.vp_information,bannerFragment)
        informationPresenter.getZQInformation(InformationRequest(NoticeChannel.COSE_RM21.channelCode,"1"))

        //显示用户公告列表
        if (UserLoginCache.isLogin()) {
            // When logged out this stays uninitialized, which is why onUserNoticeStatus checks
            // isInitialized before reading it.
            userNoticeFragment = UserNoticeFragment()
            onAddChildFragment(R.id.vp_user_notice, userNoticeFragment)
        }
    }

    override fun initListener() {
        binding?.scanIcon?.setOnClickListener {
            openScanCamera()
        }

        binding?.button?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(requireContext(), "/native?pagePath=informationAction&channelCode=" + NoticeChannel.COSE_RM21.channelCode, "热门资讯")
        }

        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("showTitle", false)
            val context = requireContext()
            // A second tap too soon after the first returns before the search screen is opened.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, SearchFragment::class.java.name, "", bundle)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events for any other channel code fall through both branches and are ignored.
        if (event.channelCode == NoticeChannel.CODE_11.channelCode){
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.vpInformation?.visibility = View.VISIBLE
            } else {
                binding?.vpInformation?.visibility = View.GONE
            }
        }else if (event.channelCode == NoticeChannel.CODE_X11.channelCode){
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.spreadInformation?.visibility = View.VISIBLE
            } else {
                binding?.spreadInformation?.visibility = View.GONE
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoticeStatus(event: UserNoticeAddEvent){
        // Matching on this instance's toString ignores notices from other UserNoticeFragment
        // instances; the isInitialized check prevents an exception when the user was logged out.
        if (::userNoticeFragment.isInitialized && event.noticeTag == userNoticeFragment.toString()) {
            if (event.status == NoticeStatus.SUCCESS) {
                binding?.vpUserNotice?.visibility = View.VISIBLE
            } else {
                binding?.vpUserNotice?.visibility = View.GONE
            }
        }
    }

    override fun zQInformation(
        data: ResultBean<ArrayList<InformationResponse>>,
        channelCode: String
    ) {
        // Only code 0 adds items; other codes, like onFail, leave the list untouched.
        if (data.code == 0) {
            val visibleReadCount =
                AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            data.data.forEach { info ->
                val view = ItemInformationListView(requireContext())
                view.setInformationInfo(info, visibleReadCount)
                // Views are appended to whatever flInfo already holds; nothing clears it first, so
                // each call adds to the list.
                binding?.flInfo?.addView(view)
            }
        }
    }


    private fun openScanCamera(){
        mScanLauncher.launch(getScanCameraIntent(requireContext()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference while the fragment may still receive presenter and EventBus
        // callbacks.
        binding = null
    }

    /**
     * No loading indicator or error message is shown for these presenter callbacks.
     */
    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    override fun onFail(presenter: Any?, msg: String?) {}
}
