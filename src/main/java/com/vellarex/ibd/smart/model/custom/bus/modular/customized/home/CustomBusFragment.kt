/*
 * Shows a tabbed pager of custom-bus line pages above an information slot that holds either an ad
 * fragment or a notice banner. A PageListPresenter is bound and EventBus registration happens in
 * onCreate; initChildView then links the tab strip to the pager, requests the page list and loads
 * the bottom ad. Presenter callbacks all feed setNewTab. It filters cards by login state and an
 * optional "pageName" argument, then builds one page and one tab per card. Login-change events
 * rebuild the tabs from the cached list, and banner status events show or hide the notice
 * container.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vellarex.customize.bus.http.bean.PageCardInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.custom.line.PageListPresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.event.UserLoginChangedEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.config.getLineTypeMenuPage
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCustomBusBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.search.SearchCustomLineFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 定制公交功能(包含 Tab 结构)
 */
class CustomBusFragment : BaseFragment(), PageListPresenter.PageListCallback {

    /**
     * Nulled in onDestroyView, so events or callbacks arriving after the view is gone do nothing
     * through the safe calls.
     */
    private var binding: CustomFragmentCustomBusBinding? = null
    private lateinit var viewPagerAdapter: TabFragmentAdapter
    /**
     * Last list received, kept so a login change can re-filter it without a new request.
     */
    private var pageCardInfoList: List<PageCardInfo>? = null
    private var bannerView: NoticeBannerFragment? = null

    override fun getTabName(): String = ""

    private lateinit var pageListPresenter: PageListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before initChildView calls getPageList on the lateinit field.
        pageListPresenter = PageListPresenter()
        pageListPresenter.bindView(this)
        // Registered for the whole fragment lifetime, not the view's, which is why the handlers
        // reach views only through binding?.
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return inside also exits initRootView itself with the root view.
        CustomFragmentCustomBusBinding.inflate(inflater, container, false)
            .also {
                binding = it
                return it.root
            }
    }

    override fun initChildView() {
        binding?.tripTopMenuTab?.setupWithViewPager(binding?.containerViewPager)
        // Assigned before getPageList so setNewTab never finds this lateinit adapter
        // uninitialized.
        viewPagerAdapter = TabFragmentAdapter(childFragmentManager, 1)
        binding?.containerViewPager?.adapter = viewPagerAdapter
        pageListPresenter.getPageList()
        //加载底部广告数据
        AdRepository.loadAd(
            requireContext(),
            AdPosition.CUSTOM_BUS_LIST_BOTTOM.value,
            { ad ->
                when (ad) {
                    is AdRepository.AdResult.FragmentResult -> onAddChildFragment(R.id.vp_information, ad.fragment)
                    is AdRepository.AdResult.ResIdResult -> {}
                }
            },
            {
                // In this second callback the information slot is reshaped and filled with the
                // channel CODE_19 notice banner instead of an ad.
                binding?.let { binding ->
                    val params = binding.vpInformation.layoutParams as ConstraintLayout.LayoutParams
                    // A height of 0 lets the "2:1" ratio derive height from width; for example, a
                    // 328dp-wide slot becomes 164dp tall.
                    params.height = 0
                    val margin = requireContext().dp2px(16f).toInt()
                    params.setMargins(margin, margin, margin, margin)
                    binding.vpInformation.layoutParams = params
                    // The clone, ratio change and applyTo must run in this order, or the ratio is
                    // lost when the cloned set is applied.
                    val set = ConstraintSet()
                    set.clone(binding.noticeContainer)
                    set.setDimensionRatio(binding.vpInformation.id, "2:1")
                    set.applyTo(binding.noticeContainer)
                    //加载 banner 资讯部分
                    val banner = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_19.channelCode)
                    bannerView = banner
                    onAddChildFragment(R.id.vp_information, banner)
                }
            }
        )
        // A missing argument counts as "0", which hides the search entry; any other value shows
        // it.
        var showSearch = "0"
        if (requireArguments().getString("showSearch") != null) {
            showSearch = requireArguments().getString("showSearch", "0")
        }
        if (showSearch == "0") {
            binding?.fragmentHomeSearchText?.visibility = View.GONE
        } else {
            binding?.fragmentHomeSearchText?.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        binding?.fragmentHomeSearchText?.setOnClickListener {
            val data = Bundle()
            data.putBoolean("showTitle", false)
            val context = requireContext()
            // Repeated fast taps are dropped before navigation, so only one search page opens.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(SearchCustomLineFragment::class.java.name, "", data)
        }
    }

    private fun setNewTab(pageCardInfoList: List<PageCardInfo>?) {
        this.pageCardInfoList = pageCardInfoList

        // Old tabs are cleared first because this runs again on login changes and would otherwise
        // append duplicates.
        binding?.tripTopMenuTab?.removeAllTabs()
        val fragmentList = mutableListOf<BaseFragment>()

        // The returned list is mutable; it is cleared and refilled in place below.
        val filterLoginList = pageListPresenter.filterPageFromLogin(pageCardInfoList)
        val pageName = if (arguments?.getString("pageName") != null) {
            arguments?.getString("pageName", "")
        } else {
            ""
        }
        // With pageName "A,B", only cards named exactly "A" or "B" are kept, in server order.
        // Names are not trimmed, so "A, B" looks for " B".
        if (!TextUtils.isEmpty(pageName)) {
            val strings = pageName?.split(",")
            val mFilterLoginList = filterLoginList.filter {
                strings?.contains(it.cardName) ?: true
            }
            filterLoginList.clear()
            filterLoginList.addAll(mFilterLoginList)
        }
        // Each card adds its page and its tab in the same call, so tab index i matches page index
        // i.
        filterLoginList.forEach {
            loadPage(it, fragmentList)
        }

        // The tab strip is hidden for zero or one page and shown again for more.
        if (filterLoginList.size <= 1) {
            binding?.tripTopMenuTab?.visibility = View.GONE
        } else {
            binding?.tripTopMenuTab?.visibility = View.VISIBLE
        }

        viewPagerAdapter.setNewData(fragmentList)

        // The pager moves back to the first page whenever the list is rebuilt with at least one
        // page.
        if (fragmentList.size > 0) {
            binding?.containerViewPager?.currentItem = 0
        }
    }

    private fun loadPage(pageCard: PageCardInfo, fragmentList: MutableList<BaseFragment>) {
        // The fragment's whole argument bundle is handed to every line page; requireArguments
        // throws if there are no arguments.
        val data = requireArguments()

        fragmentList.add(getLineTypeMenuPage(pageCard, data))

        binding?.tripTopMenuTab?.addTab(
            binding?.tripTopMenuTab?.newTab()!!.setText(pageCard.cardName), false
        )
    }

    override fun pageListSuccess(data: ResultBean<List<PageCardInfo>>) {
        // A nonzero code or missing data is treated like a failure, and the tabs are rebuilt
        // empty.
        if (data.code == 0 && data.data != null) {
            setNewTab(data.data)
        } else {
            setNewTab(null)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Only failures from the page-list presenter clear the tabs; other presenters' failures
        // are ignored.
        if (presenter is PageListPresenter) { // 请求失败时以空数据刷新 tabs
            setNewTab(null)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginChangedStatus(event: UserLoginChangedEvent) {

        // The cached list is filtered again, because filterPageFromLogin may keep different cards
        // after login or logout.
        setNewTab(pageCardInfoList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding and unregistering here mirror onCreate, so no callbacks or events reach this
        // fragment after destruction.
        pageListPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Only events for the banner channel created in initChildView count; every status except
        // SUCCESS hides the container.
        if (event.channelCode == NoticeChannel.CODE_19.channelCode) {  // 处理 banner 加载状态
            if (event.loadStatus == NoticeStatus.SUCCESS) {
                binding?.noticeContainer?.visibility = View.VISIBLE
            } else {
                binding?.noticeContainer?.visibility = View.GONE
            }
        }
    }
}
