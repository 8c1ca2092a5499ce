/*
 * Builds a home screen from child fragments: two menu grids, a notice banner, an ad slot and, for
 * logged-in users, a user notice panel, plus an information list fetched through a presenter. Each
 * container's visibility follows load results: the ad loader's callbacks and EventBus events show
 * or hide the ad and banner containers, and the user notice container reacts only to events tagged
 * with this fragment's own user notice child. The presenter and EventBus registration span
 * onCreate to onDestroy, while the binding lives only between view creation and onDestroyView. The
 * presenter callback turns each returned item into a view appended to the info container.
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
import com.vellarex.ibd.model.common.data.ad.AdCallback
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripDongyingBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DongYingHomeStyleFragment:BaseFragment(),InformationPresenter.ZQInformationCallback {


    /**
     * Nullable because it is cleared in onDestroyView while event and presenter callbacks stay
     * registered, so every later use goes through safe calls.
     */
    private var binding: CustomFragmentHomeTripDongyingBinding? = null

    private lateinit var informationPresenter: InformationPresenter

    private lateinit var menuTopFragment:MenuChannelFragment

    private lateinit var menuSecondFragment: MenuChannelFragment

    /**
     * Assigned only when the user is logged in at view setup, so readers must check isInitialized
     * first.
     */
    private lateinit var userNoticeFragment:UserNoticeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists, so events can arrive while binding is null; the
        // handlers tolerate that.
        EventBus.getDefault().register(this)
        informationPresenter = InformationPresenter().apply {
            bindView(this@DongYingHomeStyleFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        informationPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the base class passes a null inflater.
        binding = CustomFragmentHomeTripDongyingBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    override fun initChildView() {
        // The top menu allows at most 5 cells in a white style; the second menu, on another
        // channel, allows up to 10.
        menuTopFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_1,MenuShowDisplay.DYNAMIC_GRID_MAX_5,false, MenuOptions("#FFFFFF"))
        onAddChildFragment(R.id.rv_menu_top,menuTopFragment)
        menuSecondFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_101,MenuShowDisplay.DYNAMIC_GRID_MAX_10,false,MenuOptions(null,"30"))
        onAddChildFragment(R.id.rv_menu,menuSecondFragment)
        //普通资讯
        onAddChildFragment(R.id.spread_information, NoticeBannerFragment.getNewInstance(
            NoticeChannel.CODE_X11.channelCode,null,null))
        //添加广告
        AdRepository.loadAd(requireContext(),AdPosition.HOME_PAGE_BANNER.value,{ ad ->
            when (ad) {
                is AdRepository.AdResult.FragmentResult -> {
                    // show the ad container once the ad fragment reports it has loaded
                    (ad.fragment as? AdCallback)?.setAdLoaded {
                        // Reveals the ad container only if the ad fragment implements AdCallback
                        // and reports a load; otherwise it keeps its layout visibility.
                        binding?.vpInformation?.visibility = View.VISIBLE
                    }
                    // Attached whether or not the fragment implements AdCallback.
                    onAddChildFragment(R.id.vp_information, ad.fragment)
                }
                is AdRepository.AdResult.ResIdResult -> {
                }
            }
        },{
            // The failure callback hides the ad container.
            binding?.vpInformation?.visibility = View.GONE
        }
        )

        informationPresenter.getZQInformation(InformationRequest(NoticeChannel.CODE_21.channelCode, "1"))


        // Login is checked once, at view setup, so logging in later does not add the panel until
        // the view is rebuilt.
        if (UserLoginCache.isLogin()){
            userNoticeFragment = UserNoticeFragment()
            onAddChildFragment(R.id.vp_user_notice,userNoticeFragment)
        }

    }

    override fun initListener() {
        binding?.button?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(requireContext(),
                "/native?pagePath=informationAction&channelCode=${NoticeChannel.CODE_21.channelCode}","热门资讯")
        }
        binding?.fragmentHomeSearchText?.setOnClickListener {
            // The bundle is built before the double-click check, and a fast repeat tap returns
            // without opening the search page.
            val bundle = Bundle().apply {
                putBoolean("showTitle",false)
            }
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context,SearchFragment::class.java.name,"",bundle)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events for channel 11 drive the ad container, so they and the ad loader's callbacks both
        // set its visibility and the last one wins; events for other channels are ignored.
        when(event.channelCode){
            NoticeChannel.CODE_11.channelCode ->{
                if (event.loadStatus == NoticeStatus.SUCCESS){
                    binding?.vpInformation?.visibility = View.VISIBLE
                }else{
                    binding?.vpInformation?.visibility = View.GONE
                }
            }
            NoticeChannel.CODE_X11.channelCode ->{
                if (event.loadStatus == NoticeStatus.SUCCESS){
                    binding?.spreadInformation?.visibility = View.VISIBLE
                }else{
                    binding?.spreadInformation?.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoticeStatus(event: UserNoticeAddEvent) {
        // Events are matched on this child's toString() tag, so other notice instances are
        // ignored; when logged out the field is never set and every event is dropped.
        if (::userNoticeFragment.isInitialized && event.noticeTag == userNoticeFragment.toString()){
            if (event.status == NoticeStatus.SUCCESS){
                binding?.vpUserNotice?.visibility = View.VISIBLE
            }else{
                binding?.vpUserNotice?.visibility = View.GONE
            }
        }
    }

    override fun zQInformation(
        data: ResultBean<ArrayList<InformationResponse>>,
        channelCode: String
    ) {
        // Any nonzero code adds nothing, and the list stays empty.
        if (data.code == 0){
            // Read counts show unless the config value is exactly "false"; a missing value also
            // shows them.
            val readStatus = AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            // Each call appends views without removing earlier ones.
            data.data.forEach {
                val itemView = ItemInformationListView(requireContext()).apply {
                    setInformationInfo(it,readStatus)
                }
                binding?.flInfo?.addView(itemView)
            }
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Failures are not surfaced; the info container stays as it was.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
