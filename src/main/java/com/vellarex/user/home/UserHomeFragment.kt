/*
 * Builds the user "mine" screen: a login header with avatar and name, an optional points row,
 * three menu-channel child fragments and a bottom ad slot. Two presenters are bound in onCreate
 * and unbound in onDestroy, and their results come back through the callback methods here, which
 * write into the view binding. onResume reloads the header from UserLoginCache each time the
 * screen returns and, when points are enabled, asks for the current total. Menu fragments report
 * their load state over EventBus, and onMenuAddEvent shows, hides or resizes the matching
 * container.
 */
package com.vellarex.user.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse
import com.vellarex.customize.bus.http.bean.IntegralResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.MenuChannelAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.integral.IntegralDescriptionPresenter
import com.vellarex.customize.bus.http.presenter.user.integral.IntegralPresenter
import com.vellarex.customize.bus.http.widget.menu.MenuChannelFragment
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.config.userIntegral
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.user.R
import com.vellarex.user.account.AccountInfoFragment
import com.vellarex.user.databinding.FragmentUserHomeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserHomeFragment : BaseFragment(), IntegralPresenter.IntegralCallback,
    IntegralDescriptionPresenter.IntegralDescriptionCallback {
    /**
     * Set in initRootView and cleared in onDestroyView, so every later access uses safe calls and
     * does nothing while no view exists.
     */
    private var binding: FragmentUserHomeBinding? = null

    /**
     * 用户积分
     */
    private lateinit var integralPresenter: IntegralPresenter

    /**
     * 用户积分描述
     */
    private lateinit var integralDescriptionPresenter: IntegralDescriptionPresenter

    /**
     * Kept so that onMenuAddEvent can match an event's channelTag against each fragment's string
     * form.
     */
    private var menu1: MenuChannelFragment? = null
    private var menu2: MenuChannelFragment? = null
    private var menu3: MenuChannelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integralPresenter = IntegralPresenter().apply { bindView(this@UserHomeFragment) }
        integralDescriptionPresenter =
            IntegralDescriptionPresenter().apply { bindView(this@UserHomeFragment) }

        // Registration lasts from onCreate to onDestroy, which is longer than the view, so events
        // that arrive without a view are dropped by the binding safe calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        integralPresenter.unBindView()
        integralDescriptionPresenter.unBindView()

        EventBus.getDefault().unregister(this@UserHomeFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class must pass a non-null inflater here, or this line throws.
        binding = FragmentUserHomeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {

        // The same userIntegral flag also decides whether onResume requests the points total.
        if (userIntegral) {
            binding?.llIntegral?.visibility = View.VISIBLE
        } else {
            binding?.llIntegral?.visibility = View.GONE
        }

        // Containers ll1 to ll3 start in whatever state the layout gives them until onMenuAddEvent
        // reports a load result for their fragment.
        menu1 = MenuChannelFragment.newInstance(
            MenuChannel.CODE_501, MenuShowDisplay.DYNAMIC_GRID_MAX_5, false
        )
        onAddChildFragment(R.id.ll1, menu1!!)

        menu2 = MenuChannelFragment.newInstance(
            MenuChannel.CODE_502, MenuShowDisplay.EXPAND_LIST, false
        )
        onAddChildFragment(R.id.ll2, menu2!!)

        menu3 = MenuChannelFragment.newInstance(
            MenuChannel.CODE_503, MenuShowDisplay.EXPAND_LIST, false
        )
        onAddChildFragment(R.id.ll3, menu3!!)

        // 广告部分
        AdRepository.loadAd(requireContext(), AdPosition.MINE_PAGE_BOTTOM.value, {
            // Only a fragment result is placed into vp_information, and a resource-id result is
            // ignored.
            when (it) {
                is AdRepository.AdResult.FragmentResult -> onAddChildFragment(R.id.vp_information, it.fragment)
                is AdRepository.AdResult.ResIdResult -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reading the cache on every resume means a login or logout done on another screen shows
        // here when the user comes back.
        val userInfBean = UserLoginCache.getUserInfo()

        if (userInfBean != null && UserLoginCache.isLogin()) {
            // An empty nickname falls back to the phone number.
            if (userInfBean.nickName.isEmpty()) {
                binding?.tvBtnLogin?.text = userInfBean.phone
            } else {
                binding?.tvBtnLogin?.text = userInfBean.nickName
            }

            val options =
                RequestOptions().placeholder(R.mipmap.mine_icon_head)  //图片加载出来前，显示的图片
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))  //圆形
            binding?.ivUserHeadPortrait?.let {
                Glide.with(requireContext())
                    .load(userInfBean.img.getFullPath())  //图片地址
                    .apply(options).into(it)
            }

            if (userIntegral) {
                integralPresenter.getIntegral()
            }

        } else {
            // When logged out, the name, points and avatar are reset to their defaults.
            binding?.tvBtnLogin?.text = this.resources.getString(R.string.btn_click_login)
            binding?.userIntegralNum?.text = "-"
            binding?.ivUserHeadPortrait?.setImageResource(R.mipmap.mine_icon_head)
        }
    }

    override fun initListener() {
        binding?.userIconRl?.setOnClickListener {
            val titleStr = this.resources.getString(R.string.account_info)
            val bundle = Bundle()
            // The guard returns early on a rapid second tap, so the account screen opens only
            // once.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                requireContext(),
                AccountInfoFragment::class.java.name,
                titleStr,
                bundle
            )
        }

        binding?.ivIntegralDescription?.setOnClickListener {
            // The response arrives in integralDescription, which opens the web page.
            integralDescriptionPresenter.getIntegralDescription()
        }
    }

    override fun getIntegralSuccess(data: ResultBean<IntegralResponse>) {
        // Only code 0 updates the total; any other code leaves the previous text on screen.
        if (data.code == 0) {
            binding?.userIntegralNum?.text = data.data.totalPoint
        }
    }

    /**
     * Failures and request start or finish are ignored, so the UI keeps its current state.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun integralDescription(data: ResultBean<ArrayList<IntegralDescriptionResponse>>) {
        if (data.code == 0) {
            data.data?.let {
                // Only the first entry's url is used, and a null or empty list opens nothing.
                if (!data.data.isNullOrEmpty()) {
                    val bundle = Bundle()
                    bundle.putInt("arg1", 2) // 加载网页
                    bundle.putString("url", data.data[0].url)   // 网页地址
                    if (BtnClickUtils.isFastDoubleClick()) {
                        return
                    }

                    openFragment(
                        requireContext(), WebViewFragment::class.java.name, "积分说明", bundle
                    )
                }
            }
        }
    }


    /**
     * Delivered on the main thread because the handler changes view visibility and layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuAddEvent(event: MenuChannelAddEvent) {
        // A tag that matches none of the three fragments is ignored.
        when (event.channelTag) {
            java.lang.String.valueOf(menu1) -> {
                binding?.ll1?.let {
                    // No count is passed for menu1, so it keeps the default of 0 and its height is
                    // never changed.
                    showMenuStatus(it, event.loadStatus)
                }
            }

            java.lang.String.valueOf(menu2) -> {
                binding?.ll2?.let {
                    showMenuStatus(it, event.loadStatus, event.count)
                }
            }

            java.lang.String.valueOf(menu3) -> {
                binding?.ll3?.let {
                    showMenuStatus(it, event.loadStatus, event.count)
                }
            }
        }
    }

    /**
     * On SUCCESS the container is shown, and on any other status it is hidden.
     */
    private fun showMenuStatus(
        container: View, status: NoticeStatus, count: Int = 0
    ) {
        if (status == NoticeStatus.SUCCESS) {
            container.visibility = View.VISIBLE

            // With a count the height becomes 48dp per row plus 8dp of padding at top and bottom.
            // For count 3 that is 3 × 48 + 2 × 8 = 160dp, converted to pixels. A count of 0 leaves
            // the height as it was.
            if (count != 0) {
                val height =
                    requireContext().dp2px(48f) * count + requireContext().dp2px(8f) * 2
                // The cast requires the container's parent to be a LinearLayout, and it throws for
                // any other layout params.
                val params = container.layoutParams as LinearLayout.LayoutParams
                params.height = height.toInt()
                container.layoutParams = params
            }
        } else {
            container.visibility = View.GONE
        }
    }
}
