/*
 * Hosts two OrderListFragment pages, built with indexes 0 and 1, in a ViewPager with a linked
 * TabLayout. initChildView fills the adapter and links the tabs to the pager. It then gives each
 * tab a custom text view labelled with that page's tabName. The fragment listens for tab changes
 * and shows the selected tab in bold primary colour and the others in normal gray. The binding
 * exists only between initRootView and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.ChartertedFragmentOrderHomeBinding
import com.google.android.material.tabs.TabLayout

class OrderHomeFragment : BaseFragment(),TabLayout.OnTabSelectedListener {
    /**
     * Nullable so onDestroyView can drop it; initChildView returns early when it is null.
     */
    private var binding:ChartertedFragmentOrderHomeBinding?=null
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChartertedFragmentOrderHomeBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    @SuppressLint("RtlHardcoded")
    override fun initChildView() {
        val fragmentList = arrayListOf<BaseFragment>()

        val pendingOrdersFragment = OrderListFragment.getInstance(0)
        val completedOrdersFragment = OrderListFragment.getInstance(1)
        fragmentList.add(pendingOrdersFragment)
        fragmentList.add(completedOrdersFragment)

        // With this behaviour, only the visible page is resumed and the other page stays at most
        // started.
        val tabFragmentAdapter = TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        val binding = this.binding ?: return
        binding.orderHomeViewPager.adapter=tabFragmentAdapter
        tabFragmentAdapter.setNewData(fragmentList)
        // setupWithViewPager builds the tabs from the adapter, so the custom views below must be
        // set after it or they would be replaced.
        binding.orderHomeTopMenuTab.setupWithViewPager(binding.orderHomeViewPager)
        // The listener is added after the tabs exist, so it never sees the first selection; the
        // first tab is styled by hand below.
        binding.orderHomeTopMenuTab.addOnTabSelectedListener(this@OrderHomeFragment)


        // Tab index i matches fragmentList[i] because the adapter was filled from the same list.
        for (i in 0 until fragmentList.size) {
            binding.orderHomeTopMenuTab.getTabAt(i)!!.setCustomView(R.layout.custom_tab_textview)
            binding.orderHomeTopMenuTab.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_sub).text = fragmentList[i].tabName
        }
        binding.orderHomeTopMenuTab.getTabAt(0)?.customView!!.findViewById<TextView>(R.id.tab_sub)?.isSelected = true

        val text = binding.orderHomeTopMenuTab.getTabAt(0)?.customView!!.findViewById<TextView>(R.id.tab_sub)
        text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        text.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
    }

    /**
     * Tabs without the custom view throw inside the try block; the exception is only printed, so
     * the tab keeps its old style.
     */
    @SuppressLint("ResourceAsColor")
    override fun onTabSelected(tab: TabLayout.Tab?) {
        try {
            tab!!.customView!!.findViewById<TextView>(R.id.tab_sub).isSelected = true
            val text = tab.customView!!.findViewById<TextView>(R.id.tab_sub)
            text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
            text.invalidate()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reverses onTabSelected: not selected, normal weight, gray text.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        try {
            tab!!.customView!!.findViewById<TextView>(R.id.tab_sub).isSelected = false
            val text = tab.customView!!.findViewById<TextView>(R.id.tab_sub)
            text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            text.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.textGray))
            text.invalidate()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Clearing the binding keeps the fragment from holding views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
