/*
 * Builds a bus home screen out of child fragments: a menu grid, a banner area that shows an ad or
 * falls back to a notice banner, a station notice strip, an optional user notice, and a list of up
 * to six information items with one ad slot. The presenter is bound and EventBus is registered in
 * onCreate, and both are released in onDestroy. The view binding lives only from initRootView to
 * onDestroyView. Child notice fragments report their load results through EventBus, and the
 * handlers here show or hide the matching containers. Information data arrives through the
 * presenter callback zQInformation, which fills flInfo.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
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
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.model.widget.infomation.ItemInformationBaoJiListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentHomeTripBjBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.notice.NoticeTextListFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's callback interface, so bindView(this) lets the presenter deliver the
 * information list and request lifecycle calls to this fragment.
 */
class BaoJiHomeStyleFragment : BaseFragment(), InformationPresenter.ZQInformationCallback {
    /**
     * Non-null only between initRootView and onDestroyView. EventBus handlers and async callbacks
     * can still run outside that window, so they all reach views through safe calls and do nothing
     * when it is null.
     */
    private var binding: CustomFragmentHomeTripBjBinding? = null

    private var snackbar: Snackbar? = null

    //菜单
    private lateinit var menuSecondFragment: MenuChannelFragment

    /**
     * Lateinit and assigned only when the user is logged in. onUserNoticeStatus checks
     * isInitialized before reading it.
     */
    private lateinit var userNoticeFragment: UserNoticeFragment

    //资讯
    private lateinit var informationPresenter: InformationPresenter

    /**
     * Created as a property initializer, so it exists from construction onward, before onCreate
     * runs; openScanCamera launches through it.
     */
    private val mScanLauncher = getScanLauncher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so events can arrive while binding is
        // null, for example after onDestroyView.
        EventBus.getDefault().register(this)
        informationPresenter = InformationPresenter()
        // The presenter keeps this fragment as its view until unBindView in onDestroy.
        informationPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        informationPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // 将布局文件填充到当前 Fragment 中
        binding = CustomFragmentHomeTripBjBinding.inflate(inflater!!, container, false)
        // The assertion cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun initChildView() {
        menuSecondFragment = MenuChannelFragment.newInstance(
            MenuChannel.CODE_1001, MenuShowDisplay.DYNAMIC_GRID_MAX_10, true
        )
        // Fills rv_menu with the menu for channel 1001, shown as a dynamic grid of at most ten
        // entries.
        onAddChildFragment(R.id.rv_menu, menuSecondFragment)

        //加载广告
        AdRepository.loadAd(
            requireContext(),
            AdPosition.HOME_PAGE_BANNER.value,
            onSuccess = { ad ->
                when (ad) {
                    //广告结果为 fragment 页面
                    is AdRepository.AdResult.FragmentResult -> {
                        // A fragment ad takes over vp_information. A ResIdResult leaves the
                        // container untouched, and only onFailure falls back to loadNotice, which
                        // fills the same container.
                        onAddChildFragment(R.id.vp_information, ad.fragment)
                    }
                    is AdRepository.AdResult.ResIdResult -> {}
                }
            },
            onFailure = {
              loadNotice()
            }
        )


        //站内公告
        val noticeFragment = NoticeBannerFragment.getNewInstance(
            NoticeChannel.CODE_LSXXQD.channelCode,
            NoticeShowStyle.TEXT,
            options = NoticeOptions(textColor = "#555555", moreIcon = R.mipmap.custom_ic_notice_text_orange)
        )
        // Its load result comes back as a NoticeBannerAddEvent with code CODE_LSXXQD, which
        // onNoticeLoadStatus uses to toggle flNotice.
        onAddChildFragment(R.id.fl_notice_ls, noticeFragment)


        // The response is delivered to zQInformation together with this channel code.
        informationPresenter.getZQInformation(InformationRequest(NoticeChannel.CODE_21.channelCode,"1"))

        // When logged out, no user notice fragment is added and userNoticeFragment stays
        // uninitialized.
        if (UserLoginCache.isLogin()){
            userNoticeFragment = UserNoticeFragment()
            onAddChildFragment(R.id.vp_user_notice, userNoticeFragment)
        }
    }

    /**
     * Reshapes vp_information for the fallback notice banner, then places a banner for channel
     * 1120 in it.
     */
    private fun loadNotice() {
        binding?.vpInformation?.apply {
            //1. 先调整内容的布局
            val params = layoutParams as ConstraintLayout.LayoutParams
            // 设置自定义高度
            params.height = 0 // 0dp表示由约束决定高度

            val margin = dp2px(requireContext(), 16F).toInt()
            params.setMargins(margin, margin, margin, margin)

            // Assigned before the ConstraintSet clone, because clone copies each child's current
            // layout params and applyTo writes them back. Otherwise the new margins would be lost.
            // With height 0 and a 2:1 ratio, the height follows the width: a 328px width gives a
            // 164px height.
            layoutParams = params

            // 使用ConstraintSet动态设置宽高比
            val constraintSet = ConstraintSet().apply {
                // 克隆现有约束
                clone(binding!!.con1)
                // 设置宽高比
                setDimensionRatio(id, "2:1") // 格式为"宽度:高度"
            }
            // 应用修改后的约束
            constraintSet.applyTo(binding!!.con1)
        }
        //2. 添加数据
        val noticeBanner = NoticeBannerFragment.getNewInstance(channelCode = NoticeChannel.CODE_1120.channelCode)
        // If this banner reports anything but SUCCESS, onNoticeLoadStatus hides vp_information.
        onAddChildFragment(R.id.vp_information, noticeBanner)
    }

    override fun initListener() {

        binding?.button?.setOnClickListener {
            // Opens the information list for channel 21 through the router, titled as bus
            // information.
            RouterForwardUtils.openWebOrNativeAction(requireContext(),"/native?pagePath=informationAction&channelCode=21","公交资讯")
        }

        //跳转搜索界面
        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bundle = Bundle().apply {
                putBoolean("showTitle", false)
            }
            // The bundle is built before the double-click check, and a rapid second tap returns
            // without opening the search page.
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(requireContext(), SearchFragment::class.java.name, "", bundle)
        }

        //跳转站内信封
        binding?.noticeIcon?.setOnClickListener {
            val bundle = Bundle().apply {
                putString("channelCode", NoticeChannel.CODE_LSXXQD.channelCode)
            }
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(requireContext(), NoticeTextListFragment::class.java.name, "公交公告", bundle)
        }

        //跳转地图模式
        binding?.ivMap?.setOnClickListener {
            if (!BtnClickUtils.isFastDoubleClick()) {
                val bundle = Bundle()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(requireContext(),StationFragment::class.java.name,"地图模式",bundle)
                }
            }
        }

        //打开扫一扫功能
        binding?.scanIcon?.setOnClickListener { openScanCamera() }
    }


    /**
     * Dismisses any showing snackbar and drops the binding. Later events and callbacks then find
     * it null and skip UI updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        binding = null
    }



    /**
     * Failures are not shown to the user, so a failed request leaves flInfo with no items.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    /**
     * Runs on the main thread, so views can be changed directly. Codes other than 1120 and
     * CODE_LSXXQD are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        val code = event.channelCode
        //是否展示首页轮播通知
        if (code == NoticeChannel.CODE_1120.channelCode) {
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.vpInformation?.visibility = View.VISIBLE
            } else {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else if (code == NoticeChannel.CODE_LSXXQD.channelCode){
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.flNotice?.visibility = View.VISIBLE
            } else {
                binding?.flNotice?.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoticeStatus(event: UserNoticeAddEvent) {
        val noticeTag = event.noticeTag
        //是否展示用户通知
        if (::userNoticeFragment.isInitialized && noticeTag == userNoticeFragment.toString()) {
            if (event.status == NoticeStatus.SUCCESS) {
                binding?.vpUserNotice?.visibility = View.VISIBLE
            } else {
                binding?.vpUserNotice?.visibility = View.GONE
            }
        }
    }

    /**
     * Only code 0 is handled. Any other code adds nothing.
     */
    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        if(data.code == 0){
            // Read counts are shown unless the config value is exactly "false", so a missing value
            // (null) also counts as shown.
            val informationReadCountStatus = AppConfigCache.getAppConfigValue("informationReadCountStatus") != "false"
            // Caps the list at six items: ten items show six. With zero or one item, index 1 is
            // never reached, so no ad slot is created.
            val data = data.data.take(6)

            for((index,item) in data.withIndex()){
                // The ad slot is set up when the loop reaches the second item. The container is
                // added to flInfo only inside onSuccess, so its position among the rows depends on
                // when that callback runs.
                if (index == 1){
                    val adContainer = FrameLayout(requireContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = dp2px(requireContext(), 8F).toInt()
                            marginEnd = dp2px(requireContext(), 8F).toInt()
                        }
                        // A generated id lets onAddChildFragment target this container once it is
                        // attached.
                        id = View.generateViewId()
                    }
                    AdRepository.loadAd(
                        requireContext(),
                        position = AdPosition.INFORMATION_INSERT_LIST.value,
                        onSuccess = { ad ->
                            when (ad) {
                                //广告结果为 fragment 页面
                                is AdRepository.AdResult.FragmentResult -> {
                                    binding?.flInfo?.addView(adContainer)
                                   // The container is attached first so that the fragment
                                   // transaction can find its id in the hierarchy.
                                   onAddChildFragment(adContainer.id,ad.fragment)
                                }
                                is AdRepository.AdResult.ResIdResult -> {}
                            }
                        },
                        onFailure = {
                            binding?.flInfo?.removeView(adContainer)
                        }
                    )
                }
                // Each item gets its own new row view, appended to flInfo in list order.
                val itemInformationListView = ItemInformationBaoJiListView(requireContext())
                itemInformationListView.setInformationInfo(item, informationReadCountStatus)
                binding?.flInfo?.addView(itemInformationListView)

            }

        }
    }

    private fun openScanCamera(){
        // Builds the scan camera intent for the current context and launches it through the
        // launcher created at construction.
        mScanLauncher.launch(getScanCameraIntent(requireContext()))
    }
}
