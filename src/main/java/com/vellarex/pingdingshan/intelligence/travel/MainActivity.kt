/*
 * Hosts the main tab screen: a ViewPager holding four fragments, switched from a bottom navigation
 * view. A floating button opens a pay fragment for logged-in users. initView builds the binding,
 * the pages and the adapter, and registers with EventBus. initListener and
 * onNavigationItemSelected read the binding, so they depend on initView having run. A
 * LoginInvalidEvent resets the login state until onDestroy unregisters the activity.
 */
package com.vellarex.pingdingshan.intelligence.travel

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import com.vellarex.customize.bus.union.UnifiedInterstitialADActivity
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.config.BackgroundConfig
import com.vellarex.ibd.base.model.event.LoginInvalidEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.setWindowBrightness
import com.vellarex.ibd.model.widget.MainPageInsets
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.PingDingShanHomeStyleFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.TransferFragment
import com.vellarex.pingdingshan.intelligence.travel.databinding.ActivityMainBinding
import com.vellarex.pingdingshan.intelligence.travel.pay.PayFragment
import com.vellarex.user.customerservice.ServiceEvaluationHomeFragment
import com.vellarex.user.home.UserHomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : UnifiedInterstitialADActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in initView. Because it is lateinit, any access before that throws.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * The order here fixes the page indices used in onNavigationItemSelected: 0 home, 1 transfer,
     * 2 service evaluation, 3 user home.
     */
    private lateinit var fragments: ArrayList<BaseFragment>
    private lateinit var adapter: TabFragmentAdapter//ViewPager 多页面跳转

    override fun initView() {
        super.initView()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainPageInsets.apply(this, binding.mainViewPager, binding.cl, binding.fab)
        binding.navView.setOnNavigationItemSelectedListener(this)
        // Paired with the unregister in onDestroy. Without it, onLoginInvalidEvent is never
        // delivered.
        EventBus.getDefault().register(this)

        fragments = ArrayList()
        fragments.add(PingDingShanHomeStyleFragment())
        fragments.add(TransferFragment())
        fragments.add(ServiceEvaluationHomeFragment.getInstances(true))
        fragments.add(UserHomeFragment())

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other pages stop at started.
        adapter = TabFragmentAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
        adapter.setNewData(fragments)
        binding.mainViewPager.adapter = adapter
        // With four pages, a limit of 4 keeps every page on either side of the current one alive,
        // so switching tabs does not recreate fragments.
        binding.mainViewPager.offscreenPageLimit = fragments.size//缓存全部页面
        showUnifiedInterstitialAd("YOUR_INTERSTITIAL_AD_ID")

    }

    override fun initListener() {
        removeNavViewToast()
        // A user who is not logged in gets a toast instead. The double-click check comes after the
        // bundle is built, so a fast second tap returns without opening a second pay fragment.
        binding.fab.setOnClickListener { _ ->
            if (UserLoginCache.isLogin()) {
                val bundle = Bundle()
                bundle.putBoolean("cutScreenFlag", true)
                bundle.putBoolean("showTitle", false)
                bundle.putString("phoneNumber", UserLoginCache.getUserInfo().phone)

                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }

                (openFragment(this, PayFragment::class.java.name, "乘车码", bundle))

            } else {
                showLongToast("请先登录")
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Each of the four listed items consumes long presses by returning true, which stops the
     * default long-press handling, such as a tooltip. navigation_qr_code is not included.
     */
    private fun removeNavViewToast() {
        binding.navView.findViewById<View>(R.id.navigation_travel)
            .setOnLongClickListener { true }
        binding.navView.findViewById<View>(R.id.navigation_lead)
            .setOnLongClickListener { true }
        binding.navView.findViewById<View>(R.id.navigation_news)
            .setOnLongClickListener { true }
        binding.navView.findViewById<View>(R.id.navigation_user)
            .setOnLongClickListener { true }
    }

    /**
     * Each handled item moves the pager to its page and returns true, so the item shows as
     * selected. An unlisted id returns false, and the selection stays unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_travel -> {
                binding.mainViewPager.currentItem = 0
                setWindowBrightness(this,2f)
                binding.bgImageView.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    // On the home tab, bgImageView's height becomes 23% of its constraint parent,
                    // e.g. 0.23 × 2000 px = 460 px.
                    params.matchConstraintPercentHeight = 0.23f
                    binding.bgImageView.layoutParams = params
                    binding.bgImageView.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
                    binding.bgImageView.background = ContextCompat.getDrawable(this, BackgroundConfig.getHomeResId())
                }
                return true
            }
            R.id.navigation_lead -> {
                binding.mainViewPager.currentItem = 1
                setWindowBrightness(this,2f)
                binding.bgImageView.let {
                    it.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
                }
                return true
            }
            // navigation_qr_code and navigation_news both select page 2, the service evaluation
            // fragment. The qr branch leaves bgImageView as it was.
            R.id.navigation_qr_code -> {
                binding.mainViewPager.currentItem = 2
                setWindowBrightness(this,2f)
                return true
            }
            R.id.navigation_news -> {
                binding.mainViewPager.currentItem = 2
                setWindowBrightness(this,2f)
                binding.bgImageView.let {
                    it.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
                }
                return true
            }
            R.id.navigation_user -> {
                binding.mainViewPager.currentItem = 3
                setWindowBrightness(this,2f)
                // Only the drawable changes here. The height percent last set by the home tab
                // stays in effect.
                binding.bgImageView.background = ContextCompat.getDrawable(this, BackgroundConfig.getUserHomeResId())
                return true
            }
        }
        return false
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so loginReset can touch the UI. The
     * event is handled only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginInvalidEvent(event: LoginInvalidEvent) {
        UserLoginCache.loginReset(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

}
