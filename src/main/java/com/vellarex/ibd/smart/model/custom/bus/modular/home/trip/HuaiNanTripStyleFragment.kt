/*
 * Assembles a home trip screen in which the view is only a shell of containers, filled in
 * `initChildView` with child fragments for the menu and banners, an optional user notice and rows
 * of hot information. The child fragments report back through EventBus. `onNoticeLoadStatus`
 * matches banner events by channel code, and `onUserNoticeStatus` matches user-notice events by
 * fragment tag, each showing or hiding its container. `InformationPresenter` delivers the
 * information list to `zQInformation`, which appends one row view per item into `flInfo`. EventBus
 * registration and presenter binding span `onCreate` to `onDestroy`, but `binding` only spans
 * `initRootView` to `onDestroyView`, so every view access goes through `?.`.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripHuainanBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HuaiNanTripStyleFragment: BaseFragment(), InformationPresenter.ZQInformationCallback {

    /** 二级菜单 */
    private lateinit var menuSecondFragment: MenuChannelFragment
    /**
     * Set in `initRootView` and cleared in `onDestroyView`; event handlers and presenter callbacks
     * that arrive while no view exists become no-ops through the safe calls.
     */
    private var binding: CustomFragmentTripHuainanBinding? = null
    /**
     * Built when the fragment is constructed, before any lifecycle callback, and reused by
     * `openScanCamera` for every scan.
     */
    private val mScanLauncher = getScanLauncher(this)
    private var snackbar: Snackbar? = null
    private lateinit var informationPresenter: InformationPresenter
    /** 用户通知栏 */
    private lateinit var userNoticeFragment: UserNoticeFragment

    /**
     * The request lifecycle and failure callbacks are empty, so a failed information request
     * leaves `flInfo` empty with no message shown.
     */
    override fun onRequestBegin(
        presenter: Any?
    ) {

    }

    override fun onRequestFinish(
        presenter: Any?
    ) {

    }

    override fun onFail(
        presenter: Any?,
        msg: String?
    ) {

    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Registered in `onCreate` and unregistered in `onDestroy`, so the `@Subscribe` handlers
        // can also run when `binding` is null.
        EventBus.getDefault().register(this)
        informationPresenter = InformationPresenter()
        // Bound here, before `initChildView` issues `getZQInformation`, so the result has a view
        // to call back into.
        informationPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        informationPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentTripHuainanBinding.inflate(inflater, container, false)
        // The `!!` cannot fail, because `binding` was assigned on the line above.
        return binding!!.root
    }

    override fun initChildView() {
        menuSecondFragment = MenuChannelFragment.newInstance(MenuChannel.CODE_101, MenuShowDisplay.DYNAMIC_GRID_MAX_10, false, MenuOptions(null, "30"))
        onAddChildFragment(R.id.rv_menu, menuSecondFragment)

        // Its load events arrive with `CODE_X11` and toggle `spreadInformation` in
        // `onNoticeLoadStatus`.
        onAddChildFragment(R.id.spread_information, NoticeBannerFragment.getNewInstance(
            NoticeChannel.CODE_X11.channelCode))
        // A `FragmentResult` ad fills `vp_information`, and a `ResIdResult` is ignored. The second
        // lambda runs `loadNotice`, which puts a `CODE_1120` banner into the same container.
        AdRepository.loadAd(requireContext(), AdPosition.HOME_PAGE_BANNER.value, { adResult ->
            when (adResult) {
                is AdRepository.AdResult.ResIdResult -> {
                    // 如果返回的是资源ID
                    // 可以在这里处理 ResIdResult
                }
                is AdRepository.AdResult.FragmentResult -> {
                    // 如果返回的是 Fragment
                    onAddChildFragment(R.id.vp_information,adResult.fragment)
                }
            }
        },{
            loadNotice()
        })
        // Requests hot information for the `COSE_RM21` channel; the list comes back through
        // `zQInformation`.
        informationPresenter.getZQInformation(
            InformationRequest(
                NoticeChannel.COSE_RM21.channelCode,
                "1",
            )
        )

        // The user notice is created only for a logged-in user, so `userNoticeFragment` may stay
        // uninitialized for the whole lifetime of the fragment.
        if (UserLoginCache.isLogin()) {
            userNoticeFragment = UserNoticeFragment()
            onAddChildFragment(R.id.vp_user_notice, userNoticeFragment)
        }
    }

    override fun initListener() {
        // Opens the full list for the same `COSE_RM21` channel that `getZQInformation` loads.
        binding?.button?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(
                requireContext(),
                "/native?pagePath=informationAction&channelCode=${NoticeChannel.COSE_RM21.channelCode}",
                "热门资讯"
            )
        }

        binding?.fragmentHomeSearchText?.setOnClickListener {
            val b = Bundle()
            b.putBoolean("showTitle", false)
            // The bundle is built first, but a fast second tap returns before `SearchFragment` is
            // opened.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(requireContext(), SearchFragment::class.java.name, "", b)
        }

        binding?.scanIcon?.setOnClickListener {
            openScanCamera()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        binding = null
    }

    private fun loadNotice() {
        // The view may already be gone when the ad callback fires; `let` then skips the work. The
        // cast assumes the container sits inside a `ConstraintLayout`.
        binding?.vpInformation?.let { vpInformation ->
            vpInformation.layoutParams = (vpInformation.layoutParams as ConstraintLayout.LayoutParams).apply {
                // 高度设为 0（MATCH_CONSTRAINT）
                height = 0
                // 设置边距
                val margin = dp2px(requireContext(),16f).toInt()
                // The same 16dp value, converted to pixels, is applied to all four sides.
                setMargins(margin, margin, margin, margin)
            }

            onAddChildFragment(
                R.id.vp_information,
                NoticeBannerFragment.getNewInstance(
                    NoticeChannel.CODE_1120.channelCode
                )
            )
        }
    }

    /**
     * 轮播图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Banner events from every channel reach this handler. Only `CODE_1120` (`vpInformation`)
        // and `CODE_X11` (`spreadInformation`) are acted on. Any status other than `SUCCESS` hides
        // the container.
        if (event.channelCode == NoticeChannel.CODE_1120.channelCode) {
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.vpInformation?.visibility = View.VISIBLE
            } else {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else if (event.channelCode == NoticeChannel.CODE_X11.channelCode) {
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.spreadInformation?.visibility = View.VISIBLE
            } else {
                binding?.spreadInformation?.visibility = View.GONE
            }
        }
    }

    /**
     * 用户通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoticeStatus(event: UserNoticeAddEvent) {
        // Without the `isInitialized` check, reading the lateinit field for a logged-out user
        // would throw. The fragment's `toString()` serves as the tag that ties the event to this
        // instance.
        if (::userNoticeFragment.isInitialized && event.noticeTag == userNoticeFragment.toString()) {
            if (event.status == NoticeStatus.SUCCESS) {
                binding?.vpUserNotice?.visibility = View.VISIBLE
            } else {
                binding?.vpUserNotice?.visibility = View.GONE
            }
        }
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // Any code other than 0 is dropped silently.
        if (data.code == 0) {
            // A missing config value is null, which differs from "false", so read counts show
            // unless the value is exactly "false".
            val informationRead = AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            // Existing children of `flInfo` are not removed, so each response adds its rows after
            // those already there.
            data.data.forEach {
                val itemInformationListView = ItemInformationListView(requireContext())
                itemInformationListView.setInformationInfo(it, informationRead)
                binding?.flInfo?.addView(itemInformationListView)
            }
        }
    }

    /** 打开扫码相机 */
    private fun openScanCamera() {
        mScanLauncher.launch(getScanCameraIntent(requireContext()))
    }
}
