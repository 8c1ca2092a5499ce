/*
 * Builds a shop mall page from a menu grid child fragment, a notice banner child fragment and a
 * list of information items. The items come from InformationPresenter, whose zQInformation
 * callback adds one view per item into flInfo. The presenter is bound in onCreate and unbound in
 * onDestroy, so it lives with the fragment. The binding lives only from initRootView to
 * onDestroyView, which is why later callbacks reach it through safe calls. A floating cart button
 * routes to the shopping cart page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.model.widget.infomation.ItemInformationListView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentShopMallBinding

class ShopMallFragment : BaseFragment(), InformationPresenter.ZQInformationCallback {
    private lateinit var informationPresenter: InformationPresenter
    /**
     * Nulled in onDestroyView; a response arriving after that adds no views.
     */
    private var binding: CustomFragmentShopMallBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        informationPresenter = InformationPresenter()
        informationPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        informationPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Throws if the inflater is null; the root is inflated without attaching and returned as
        // the fragment's view.
        val binding = CustomFragmentShopMallBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        onAddChildFragment(
            R.id.rv_menu, MenuChannelFragment.newInstance(
                MenuChannel.SHOP_MALL, MenuShowDisplay.DYNAMIC_GRID_MAX_10, false
            )
        )
        // The banner and the information request below use different channel codes; the banner is
        // drawn with zero corner radius.
        val fragment = NoticeBannerFragment.getNewInstance("SM001", radius = 0)
        onAddChildFragment(R.id.spread_information, fragment)
        // Sent each time initChildView runs; results come back through zQInformation, and failures
        // go to onFail, which does nothing here.
        informationPresenter.getZQInformation(InformationRequest("SM002", "1"))
    }

    override fun initListener() {
        super.initListener()
        // Opens the routed cart page with an empty Bundle, so no arguments are passed.
        binding?.fabShoppingCart?.setOnClickListener {
            RouterForwardUtils.startFragmentRouter(
                requireContext(), "ShoppingCartAction", "购物车", Bundle()
            )
        }
    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // Only code 0 is handled; any other code leaves the list unchanged and shows nothing.
        if (data.code == 0) {
            val appConfigValue = AppConfigCache.getAppConfigValue("informationReadCountStatus")
            // Read counts stay visible unless the config value is exactly "false", so a missing
            // value also shows them.
            val infoVisible = appConfigValue != "false"
            // Views are appended and flInfo is not cleared first, so each handled response adds
            // its items after any already shown.
            for (info in data.data) {
                // requireContext throws if the fragment is no longer attached when the response
                // arrives.
                val itemName = ItemInformationListView(requireContext())
                itemName.setInformationInfo(info, infoVisible)
                binding?.flInfo?.addView(itemName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Loading start, finish and failure callbacks are left empty, so the page shows no loading
     * state or error.
     */
    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }
}
