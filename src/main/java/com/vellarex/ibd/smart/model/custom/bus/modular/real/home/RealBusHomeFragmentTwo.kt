/*
 * Builds the real-time bus home screen, with a tab pager of two child pages, a notice banner and
 * an ad slot. The "showSearch" argument decides whether the fragment shows its own top menu in
 * place of the activity toolbar. The fragment is registered on EventBus from onCreate until
 * onDestroy. Banner load events show or hide the banner container, and a swipe refresh is passed
 * on as a RefreshNearByDate event. Inset handling records the layout's base paddings once, then
 * adds the system bar insets either to the top menu or to the root view, depending on which one is
 * at the top.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter2
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.insets.SelfManagedInsets
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripStyleTwoBinding
import com.vellarex.ibd.smart.model.custom.bus.event.RefreshNearByDate
import com.vellarex.ibd.smart.model.custom.bus.event.RefreshStatusEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.real.collect.CollectFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RealBusHomeFragmentTwo : BaseFragment(), SelfManagedInsets, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Only a showSearch value of exactly "1" shows the top menu, and any other string hides
         * it. isHideBackIcon is read only in the "1" case, where true hides the back arrow.
         */
        fun getInstances(
            showSearch: String,
            isHideBackIcon: Boolean,
        ): RealBusHomeFragmentTwo {
            val bundle = Bundle()
            bundle.putString("showSearch", showSearch)
            bundle.putBoolean("isHideBackIcon", isHideBackIcon)
            val fragment = RealBusHomeFragmentTwo()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: CustomFragmentTripStyleTwoBinding? = null
    private val tabFragmentAdapter: TabFragmentAdapter? = null

    private lateinit var bannerFragment: NoticeBannerFragment
    /**
     * A value of -1 means the padding has not been captured yet. The first applySystemBarInsets
     * call stores the layout's own padding here, so later passes add insets to that base and not
     * to padding that already holds an inset. For example, a base of 0 with a 24px inset gives 24
     * on every pass, never 48.
     */
    private var topMenuBasePaddingTop = -1
    private var rootBasePaddingTop = -1
    private var rootBasePaddingBottom = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because registration lasts past onDestroyView, events can arrive while no view exists,
        // so the handlers reach views only through the nullable binding.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point every binding use either goes through ?. or returns early.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // inflater must not be null here, since !! throws otherwise.
        binding = CustomFragmentTripStyleTwoBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun initChildView() {
        // The page order must match titleList, because the tab strategy picks each tab title by
        // the page index.
        val fragmentList: MutableList<BaseFragment> = ArrayList()
        fragmentList.add(NearByHomeFragment())
        fragmentList.add(CollectFragment())

        val titleList: MutableList<String> = ArrayList()
        titleList.add("附近站点")
        titleList.add("我的收藏")

        val adapter: TabFragmentAdapter2 =
            TabFragmentAdapter2(requireActivity(), fragmentList)
        binding?.let { binding ->
            binding.viewPager?.let { viewPager ->
                viewPager.setOffscreenPageLimit(fragmentList.size)

                viewPager.setAdapter(adapter)


                binding.tabLayout?.let { tabLayout ->
                    TabLayoutMediator(
                        tabLayout,
                        viewPager,
                        TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                            when (position) {
                                // Positions 0 and 1 take their titles from titleList. Any further
                                // position would get no text.
                                0 -> tab.setText(titleList[position])
                                1 -> tab.setText(titleList[position])
                            }
                        }).attach()
                }
                // bannerFragment is set only when binding and viewPager both exist.
                // onNoticeLoadStatus checks isInitialized for that reason.
                bannerFragment =
                    NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_13.channelCode)
                onAddChildFragment(R.id.vp_information, bannerFragment)
                // A missing argument falls back to "0", which hides the top menu.
                val showSearch = arguments?.getString("showSearch") ?: "0"
                if (showSearch == "1") {
                    activity?.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)?.let {
                        it.setVisibility(View.GONE)
                    }
                    (activity as? EasyMainActivity)?.refreshWindowInsets()
                    binding.topMenu?.let {
                        it.setVisibility(View.VISIBLE)
                    }
                    if (arguments?.getBoolean("isHideBackIcon", false) == true) {
                        binding.ivBack?.visibility = View.GONE
                    } else {
                        binding.ivBack?.visibility = View.VISIBLE
                    }
                } else {
                    binding.topMenu?.let {
                        it.setVisibility(View.GONE)
                    }
                }
                // A FragmentResult is placed into the ad container. A ResIdResult is ignored.
                AdRepository.loadAd(requireContext(), AdPosition.RTB_HOME.value, { result ->
                    when (result) {
                        is AdRepository.AdResult.FragmentResult -> {
                            onAddChildFragment(R.id.ad_information, result.fragment)
                        }

                        is AdRepository.AdResult.ResIdResult -> {
                        }
                    }
                })

            }
        }


    }

    override fun applySystemBarInsets(insets: WindowInsetsCompat) {
        // The method returns early once the view is destroyed, because insets can still be
        // dispatched after that.
        val binding = binding ?: return
        val systemBars = WindowInsetsAdapter.systemBarInsets(insets)
        if (topMenuBasePaddingTop < 0) {
            topMenuBasePaddingTop = binding.topMenu.paddingTop
        }
        if (rootBasePaddingTop < 0) {
            rootBasePaddingTop = binding.root.paddingTop
        }
        if (rootBasePaddingBottom < 0) {
            rootBasePaddingBottom = binding.root.paddingBottom
        }

        // With a 24px top inset and the menu visible, the menu gets its base top padding plus 24
        // and the root keeps its base top. With the menu hidden, the root gets its base plus 24
        // instead. The bottom inset always goes to the root.
        val topMenuVisible = binding.topMenu.visibility == View.VISIBLE
        // 顶部菜单可见时 top inset 加在菜单上，否则加在根布局上，避免重复叠加。
        binding.topMenu.applyPadding(
            paddingLeft = binding.topMenu.paddingLeft,
            paddingTop = topMenuBasePaddingTop + if (topMenuVisible) systemBars.top else 0,
            paddingRight = binding.topMenu.paddingRight,
            paddingBottom = binding.topMenu.paddingBottom,
        )
        binding.root.applyPadding(
            paddingLeft = binding.root.paddingLeft,
            paddingTop = rootBasePaddingTop + if (topMenuVisible) 0 else systemBars.top,
            paddingRight = binding.root.paddingRight,
            paddingBottom = rootBasePaddingBottom + systemBars.bottom,
        )
        activity?.let { WindowInsetsAdapter.setSystemBarAppearance(it, false, true) }
    }

    // 只在 padding 有变化时才重新设置。
    private fun View.applyPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        if (this.paddingLeft == paddingLeft && this.paddingTop == paddingTop &&
            this.paddingRight == paddingRight && this.paddingBottom == paddingBottom
        ) {
            return
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun initListener() {
        binding?.ivBack?.setOnClickListener {
            finishThis()
        }
        binding?.mapIcon?.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            // The double-click guard runs before opening the page, so a quick second tap opens
            // nothing.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                StationFragment::class.java.name,
                "地图模式",
                bundle
            )
        }
        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bundle = Bundle()
            // SearchFragment is opened with showTitle set to false and an empty title.
            bundle.putBoolean("showTitle", false)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, SearchFragment::class.java.name, "", bundle)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events can arrive before initChildView has assigned the banner. Reading it then would
        // throw, so the method returns instead.
        if (!::bannerFragment.isInitialized) return
        if (event.loadStatus == NoticeStatus.FAILED) {
            LogUtil.i("${event.noticeTag} 加载失败")
            // Only events whose tag equals this banner's toString() are acted on, so events from
            // other banners are ignored. Any status other than FAILED shows the container.
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else {
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshStatusChangeEvent(event: RefreshStatusEvent) {
        if (event.tag != RealBusHomeFragmentTwo::class.java.simpleName) return
    }

    override fun onRefresh() {
        // The refresh is posted with this class's simple name as its tag. The nearby data
        // subscriber is left to react to it.
        EventBus.getDefault().post(RefreshNearByDate(1, RealBusHomeFragmentTwo::class.java.simpleName))
    }
}
