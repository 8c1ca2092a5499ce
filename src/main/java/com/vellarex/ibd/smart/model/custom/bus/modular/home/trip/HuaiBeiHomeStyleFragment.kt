/*
 * Builds a home tab that assembles its content from child fragments and reacts to their load
 * results. onCreate registers the fragment on the default EventBus and binds an
 * InformationPresenter. initChildView then adds a menu, three notice banners and, for logged-in
 * users, a user notice fragment, and it requests hot information. Banner and user-notice load
 * events arrive on the main thread and show or hide their containers. The presenter's
 * zQInformation callback fills flInfo with item views. The binding lives only between initRootView
 * and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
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
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.UserNoticeFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.customize.bus.http.widget.notice.config.NoticeOptions
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripHuaibeiBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.notice.NoticeTextListFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：首页-淮北样式
 */
class HuaiBeiHomeStyleFragment:BaseFragment(), InformationPresenter.ZQInformationCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so event and presenter callbacks that
     * arrive after the view is gone pass through the safe calls and change nothing.
     */
    private var binding: CustomFragmentHomeTripHuaibeiBinding? = null

    //第二个平台信息
    private lateinit var informationPresenter: InformationPresenter
    //菜单
    private lateinit var menuSecondFragment: MenuChannelFragment

    //用户信息
    private lateinit var userNoticeFragment: UserNoticeFragment

    //扫描
    private val mScanLauncher: ActivityResultLauncher<Intent> = getScanLauncher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy; without that call the bus would keep referring
        // to this fragment after it is destroyed.
        EventBus.getDefault().register(this)
        informationPresenter = InformationPresenter()
        // Bound here so the lateinit presenter is ready when initChildView calls getZQInformation;
        // using it before this line throws.
        informationPresenter.bindView(this)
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
            // The non-null assertion throws if the inflater passed in is null; attachToRoot is
            // false because the root is returned to the caller.
            binding = CustomFragmentHomeTripHuaibeiBinding.inflate(inflater!!, container, false)
            return binding!!.root
    }

    override fun initChildView() {
        //菜单 平台金刚区
        menuSecondFragment = MenuChannelFragment.newInstance(
                MenuChannel.CODE_101, MenuShowDisplay.DYNAMIC_GRID_MAX_10, true
        )
        onAddChildFragment(
                R.id.rv_menu,
                menuSecondFragment
        )
        //轮播
        val noticeFragmentSpread = NoticeBannerFragment.getNewInstance(
                NoticeChannel.CODE_X11.channelCode,
                radius = 0
        )
        // This banner's load result comes back as a NoticeBannerAddEvent with CODE_X11, which
        // onNoticeLoadStatus uses to show or hide spread_information.
        onAddChildFragment(R.id.spread_information, noticeFragmentSpread)

        val noticeFragmentVp = NoticeBannerFragment.getNewInstance(
                NoticeChannel.CODE_11.channelCode
        )
        // Reports with CODE_11, which toggles vp_information.
        onAddChildFragment(R.id.vp_information, noticeFragmentVp)

        // 乘车须知
        val noticeFragmentNm = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_LSXXQD.channelCode, NoticeShowStyle.TEXT , options = NoticeOptions("#555555", R.mipmap.custom_ic_notice_text_orange))
        // This text-style banner uses CODE_LSXXQD, which onNoticeLoadStatus does not match, so
        // fl_notice_ls is never hidden by load status.
        onAddChildFragment(R.id.fl_notice_ls, noticeFragmentNm)

        //功能区列表 热门资讯
        informationPresenter.getZQInformation(
                InformationRequest(
                        category =  NoticeChannel.COSE_RM21.channelCode,
                        pageSize = "1"
                )
        )

        // The login state is read only once, here. When the user is logged out the lateinit field
        // stays unset, and onUserNoticeStatus checks for that with isInitialized before touching
        // it.
        if(UserLoginCache.isLogin()){
            userNoticeFragment = UserNoticeFragment()
            onAddChildFragment(R.id.vp_user_notice,userNoticeFragment)
        }
    }

    override fun initListener() {
        binding?.button?.setOnClickListener {
            // Builds a native route whose channelCode matches the category used for the hot
            // information request, so the list page shows the same channel.
            RouterForwardUtils.openWebOrNativeAction(requireContext(),"/native?pagePath=" +
                    "informationAction&channelCode=${NoticeChannel.COSE_RM21.channelCode}","热门资讯")
        }
        binding?.ivMap?.setOnClickListener {
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            // The non-null assertion throws if the fragment is detached when the click lands.
            val ctx = context!!
            val bd = Bundle()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(
                    ctx,
                    StationFragment::class.java.name,
                    "地图模式",
                    bd
            )
        }
        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bd = Bundle()
            // Passed to SearchFragment to tell it not to show its own title.
            bd.putBoolean("showTitle",false)
            val ctx = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(
                ctx,
                SearchFragment::class.java.name, "",
                bd
            )
        }
        binding?.noticeIcon?.setOnClickListener {
            val bd = Bundle()
            // Opens the notice list for the same channel as the text banner above.
            bd.putString("channelCode", NoticeChannel.CODE_LSXXQD.channelCode)
            val ctx = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(
                ctx,
                NoticeTextListFragment::class.java.name, "公交公告",
                bd
            )
        }

        binding?.scanIcon?.setOnClickListener { openScanCamera() }
    }

    // 广告轮播显示隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onNoticeLoadStatus(event : NoticeBannerAddEvent) {
        // Only CODE_11 and CODE_X11 are handled and all other channel codes are ignored; SUCCESS
        // shows the container, and any other status hides it.
        if(event.channelCode.equals(NoticeChannel.CODE_11.channelCode)){
            if(event.loadStatus == NoticeStatus.SUCCESS ) binding?.vpInformation?.visibility = View.VISIBLE
            else binding?.vpInformation?.visibility = View.GONE
        } else if (event.channelCode.equals(NoticeChannel.CODE_X11.channelCode)) {
            if(event.loadStatus == NoticeStatus.SUCCESS ) binding?.spreadInformation?.visibility = View.VISIBLE
            else binding?.spreadInformation?.visibility = View.GONE
        }
    }

    // 用户通知显示隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUserNoticeStatus(event : UserNoticeAddEvent) {
        // Matches on the fragment instance's toString(), so events tagged by other
        // UserNoticeFragment instances are ignored.
        if(::userNoticeFragment.isInitialized && event.noticeTag .equals( userNoticeFragment.toString()) ){
            if(event.status == NoticeStatus.SUCCESS  ) binding?.vpUserNotice?.visibility = View.VISIBLE
            else binding?.vpUserNotice?.visibility = View.GONE
        }
    }

    /**
     * Left empty, so a failed request leaves flInfo unchanged.
     */
    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        if (data.code == 0) {
            // Any value other than the exact string "false", including a missing entry, turns read
            // counts on. For example, null != "false" gives true.
            val readCountStatus = AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            // Items are handled only when code is 0. With pageSize "1" the list normally holds a
            // single entry, and each entry becomes one ItemInformationListView.
            data.data.forEach {
                val itemInformationListView = ItemInformationListView(requireContext())
                itemInformationListView.setInformationInfo(it, readCountStatus)
                // addView appends, so a second response adds its items below the existing ones
                // rather than replacing them.
                binding?.flInfo?.addView(itemInformationListView)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding while the fragment itself may live on; later callbacks see
        // null here.
        binding=null
    }

    // 启动扫描
    private fun openScanCamera() {
        // The scan result is handled by the launcher created with getScanLauncher when the
        // fragment was constructed.
        mScanLauncher.launch(requireContext().getScanCameraIntent())
    }
}
