/*
 * Builds a trip home screen from embedded child fragments (two menu channels, a notice banner and
 * a user-notice panel) plus an information list and a goods grid, and wires its buttons to
 * station, search, route and scan actions. Both presenters are created in onCreate before
 * initChildView issues their requests, and both are unbound in onDestroy. Results come back
 * through the zQInformation callback and the CommodityTicketPresenter observer, and both paths
 * write into views through the nullable binding. An EventBus subscription shows or hides the
 * user-notice container according to the load status reported by the embedded UserNoticeFragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home.trip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.event.UserNoticeAddEvent
import com.vellarex.customize.bus.http.presenter.custom.ticket.CommodityTicketPresenter
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.UserNoticeFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getScanCameraIntent
import com.vellarex.ibd.base.model.util.getScanLauncher
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripHomeTwoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity.GoodsGirdAdapter
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TripTabMenuStyleTwoFragment : BaseFragment(), InformationPresenter.ZQInformationCallback {
    /**
     * Set in initRootView and cleared in onDestroyView, so every view access uses a null-safe call
     * and does nothing while no view exists.
     */
    private var binding: CustomFragmentTripHomeTwoBinding? = null
    private var menuFragment: MenuChannelFragment? = null
    private var menuTwoFragment: MenuChannelFragment? = null
    private lateinit var userNoticeFragment: UserNoticeFragment
    /**
     * Owned by the fragment rather than the view, so it outlives view recreation; the goods
     * delegate is added to it in initChildView.
     */
    private val delegationAdapter = DelegationAdapter()
    private lateinit var zQInformationPresenter: InformationPresenter
    private lateinit var commodityTicketPresenter: CommodityTicketPresenter

    /**
     * Created as a field initializer, so it exists before onCreate runs; openScanCamera is its
     * only caller.
     */
    private val mScanLauncher: ActivityResultLauncher<Intent> = getScanLauncher(fragment = this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so events can arrive while the view is
        // destroyed; the handler copes through binding?.
        EventBus.getDefault().register(this)
        zQInformationPresenter = InformationPresenter()
        zQInformationPresenter.bindView(this)

        commodityTicketPresenter = CommodityTicketPresenter()
        // Receives the response to the get call in initChildView; only code 0 changes the grid,
        // and any other code leaves the section as it was.
        commodityTicketPresenter.observe(this) {
            if (it.code == 0) {
                // At most 3 goods are shown, one row of the 3-column grid. The section is visible
                // whenever any exist: 5 items show the first 3, 2 items show both, and no items
                // hide the section.
                val list = if (it.data.size > 3) {
                    binding?.flGoods?.visibility = View.VISIBLE
                    binding?.llGoods?.visibility = View.VISIBLE
                    it.data.subList(0, 3)
                } else {
                    binding?.flGoods?.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
                    binding?.llGoods?.visibility = if (it.data.isEmpty()) View.GONE else View.VISIBLE
                    it.data
                }
                delegationAdapter.setDataItems(list as MutableList<Any>)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        zQInformationPresenter.unBindView()
        commodityTicketPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = CustomFragmentTripHomeTwoBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initChildView() {
        // The first menu uses a dynamic grid capped at 5 entries and the second one at 10, and
        // neither is fixed.
        menuFragment = MenuChannelFragment.newInstance(
            channel = MenuChannel.CODE_1,
            showDisplay = MenuShowDisplay.DYNAMIC_GRID_MAX_5,
            isFixed = false
        )
        menuFragment?.let { onAddChildFragment(R.id.rv_menu, it) }
        menuTwoFragment = MenuChannelFragment.newInstance(
            channel = MenuChannel.CODE_101,
            showDisplay = MenuShowDisplay.DYNAMIC_GRID_MAX_10,
            isFixed = false
        )
        menuTwoFragment?.let { onAddChildFragment(R.id.rv_menu_two, it) }

        val noticeFragment = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_11.channelCode)
        noticeFragment.let { onAddChildFragment(R.id.vp_banner, noticeFragment) }

        // Channel "21" is the same channelCode that the info "more" link in initListener routes
        // to.
        zQInformationPresenter.getZQInformation(InformationRequest("21", "1"))
        // The delegate is registered before the adapter is attached and before the goods request,
        // so the first result can be rendered.
        delegationAdapter.addDelegate(GoodsGirdAdapter())
        val gridLayoutManager = GridLayoutManager(context, 3)
        binding?.flGoods?.layoutManager = gridLayoutManager
        binding?.flGoods?.adapter = delegationAdapter
        // Channel "51" matches the goods "more" route in initListener.
        commodityTicketPresenter.get("51", "1")
        userNoticeFragment = UserNoticeFragment()
        // This same instance must be kept, because onUserNoticeStatus matches events against its
        // toString() value.
        userNoticeFragment?.let { onAddChildFragment(R.id.vp_user_notice, it) }
    }

    override fun initListener() {
        //车站列表
        binding?.mapIcon?.setOnClickListener {
            val context = context!!
            val bundle = Bundle()
            // The bundle is built before this check, but a fast second tap returns before any
            // navigation happens.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(StationFragment::class.java.name, "地图模式", bundle)
        }

        //跳转查询车站页面
        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("showTitle", false)
            val context = context!!
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(SearchFragment::class.java.name, "", bundle)
        }
        binding?.tvInfoMore?.setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(context!!, "/native?pagePath=informationAction&channelCode=21", "")
        }
        binding?.tvGoodsMore?.setOnClickListener {
            binding?.tvGoodsMore
            RouterForwardUtils.openWebOrNativeAction(context!!, "/native?pagePath=goodListAction&channelCode=51", "")
        }

        //扫码识别
        binding?.scanIcon?.setOnClickListener {
            openScanCamera()
        }
    }

    /**
     * The request lifecycle and failure callbacks do nothing, so a failed information request
     * leaves flInfo unchanged.
     */
    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    /**
     * Caps the list at 3 entries, as the goods grid does: 5 items add 3 views and 2 items add 2.
     * The new views are appended to flInfo, and existing children are not removed.
     */
    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        if (data.code == 0) {
            val list = if (data.data.size > 3) {
                data.data.subList(0, 3)
            } else {
                data.data
            }
            list.forEach {
                // Builds one row view per item with the fragment's context and fills it from the
                // response entry.
                val layout = ItemInformationListView(context!!)
                layout.setInformationInfo(it)
                binding?.flInfo?.addView(layout)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so that the fragment no longer refers to the destroyed view
        // hierarchy.
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNoticeStatus(event: UserNoticeAddEvent) {
        // Events tagged for any other UserNoticeFragment instance are ignored.
        if (event.noticeTag == userNoticeFragment.toString()) {
            // Any status other than SUCCESS hides the container, so it is shown only after a
            // successful load.
            if (event.status == NoticeStatus.SUCCESS) {
                binding?.vpUserNotice?.visibility = View.VISIBLE
            } else {
                binding?.vpUserNotice?.visibility = View.GONE
            }
        }
    }

    private fun openScanCamera() {
        // requireContext() throws if the fragment is not attached; it is reached only from the
        // scan icon click.
        mScanLauncher.launch(getScanCameraIntent(requireContext()))
    }
}
