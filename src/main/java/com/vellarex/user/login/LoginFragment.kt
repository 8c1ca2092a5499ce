/*
 * Shows a two-page login screen: a ViewPager holds two LoginChildFragment pages, built with
 * arguments 1 and 2, and two text labels switch pages and show which page is selected. The
 * fragment registers on the default EventBus when created, and again whenever a new view is built,
 * and it closes itself when a ClosePage event arrives. A window-insets listener on the root view
 * offsets the close button below the system bar and pads the root's bottom by the bottom inset.
 * The view binding lives from initRootView until onDestroyView, which also unregisters from
 * EventBus.
 */
package com.vellarex.user.login

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.insets.SelfManagedInsets
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter
import com.vellarex.ibd.base.model.config.BackgroundConfig
import com.vellarex.ibd.base.model.event.ClosePage
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.user.databinding.UserFragmentLoginBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment() , ViewPager.OnPageChangeListener,
    SelfManagedInsets {
    /**
     * Non-null only while the view exists; the safe calls make any later callback a no-op once
     * onDestroyView clears it.
     */
    private var binding: UserFragmentLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = UserFragmentLoginBinding.inflate(inflater!!, container, false)
        this.binding = binding
        // onDestroyView unregisters, but onCreate does not run again when only the view is
        // rebuilt, so registration is restored here; the check avoids registering twice on first
        // creation, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return binding.root
    }

    override fun initChildView() {
        binding?.imageView6?.setImageResource(BackgroundConfig.getUserLoginResId())

        (binding?.ivClose?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.topMargin = dp2px(requireContext(), 16f).toInt()
            binding?.ivClose?.layoutParams = params
        }
        initTab()
        binding?.root?.let { root ->
            // Re-apply system bar insets whenever the window dispatches them
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                applySystemBarInsets(insets)
                insets
            }
            // Posting waits until the root is attached so the request actually dispatches insets
            // to the listener.
            root.post { root.requestApplyInsets() }
        }
    }

    override fun applySystemBarInsets(insets: WindowInsetsCompat) {
        val systemBarInsets = WindowInsetsAdapter.systemBarInsets(insets)
        (binding?.ivClose?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            val topMargin = dp2px(requireContext(), 16f).toInt() + systemBarInsets.top
            // For example, 16dp at density 2 is 32px, and with a 48px top inset the margin becomes
            // 80px; skipping equal values avoids re-assigning layoutParams and forcing a new
            // layout on every dispatch.
            if (params.topMargin != topMargin) {
                params.topMargin = topMargin
                binding?.ivClose?.layoutParams = params
            }
        }
        binding?.root?.takeIf { it.paddingBottom != systemBarInsets.bottom }?.let { root ->
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, systemBarInsets.bottom)
        }
        WindowInsetsAdapter.setSystemBarAppearance(requireActivity(), false, true)
    }

    fun initTab() {
        val fragments = ArrayList<BaseFragment?>()
        fragments.add(LoginChildFragment(1))
        fragments.add(LoginChildFragment(2))
        // With this behaviour only the visible page is moved to the resumed state.
        val mAdapter = TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        binding?.loginViewPager?.adapter = mAdapter
        binding?.tripTopLoginTab?.setupWithViewPager(binding?.loginViewPager)
        // Page switching is driven by the two status labels below rather than by the tab strip.
        binding?.tripTopLoginTab?.isClickable = false

        mAdapter.setNewData(fragments)
        binding?.loginViewPager?.addOnPageChangeListener(this)
        // Adding the listener does not report the current page, so the labels are styled for page
        // 0 by hand.
        this.onPageSelected(0)
        binding?.itemLoginStatus?.setOnClickListener {
            binding?.loginViewPager?.setCurrentItem(0)

        }
        binding?.itemRegisterStatus?.setOnClickListener {
            binding?.loginViewPager?.setCurrentItem(1)

        }
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * The selected label gets the primary colour and bold, the other grey and normal; positions
     * other than 0 and 1 change nothing.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            binding?.itemLoginStatus?.setTextColor(resources.getColor(R.color.colorPrimary))
            binding?.itemLoginStatus?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding?.itemRegisterStatus?.setTextColor(Color.parseColor("#656565"))
            binding?.itemRegisterStatus?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (position == 1) {
            binding?.itemRegisterStatus?.setTextColor(resources.getColor(R.color.colorPrimary))
            binding?.itemRegisterStatus?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding?.itemLoginStatus?.setTextColor(Color.parseColor("#656565"))
            binding?.itemLoginStatus?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun initListener() {
        binding?.ivClose?.setOnClickListener { finishThis() }

    }
    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, so finishThis can
     * touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closePage(closePage: ClosePage) {
        finishThis()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        EventBus.getDefault().unregister(this)
    }

}
