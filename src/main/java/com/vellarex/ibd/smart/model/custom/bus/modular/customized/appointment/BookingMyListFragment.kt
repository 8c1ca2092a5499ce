/*
 * Hosts a two-tab list of the user's bookings over a view pager. It builds two
 * BookingMyListItemFragment pages with the arguments "0" and "1" and gives them to a
 * TabFragmentAdapter backed by the child fragment manager. It links the tab layout to the pager,
 * adds and labels two tabs, and finally moves the selection away from the first tab and back. The
 * selection listener's methods are all empty.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentPagerAdapter

import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingListBinding
import com.google.android.material.tabs.TabLayout

/**
 * 我的预约
 */
class BookingMyListFragment : BaseFragment(), BaseCallback {
    /**
     * Valid only between initRootView and onDestroyView. The ?. calls below do nothing outside
     * that window.
     */
    private var binding: CustomFragmentBookingListBinding? = null


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CustomFragmentBookingListBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: MutableList<BaseFragment> = mutableListOf()
        // List order fixes page order: page 0 gets "0" and page 1 gets "1", matching the labels
        // set below.
        list.add(BookingMyListItemFragment("0"))
        list.add(BookingMyListItemFragment("1"))//已结束

        val adapter =
            TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        binding?.bookingViewPager?.adapter = adapter
        binding?.bookingListTab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        binding?.bookingListTab?.setupWithViewPager(binding?.bookingViewPager)
        // !! throws if the binding is already null.
        binding?.bookingListTab?.addTab(binding?.bookingListTab?.newTab()!!, true)
        binding?.bookingListTab?.addTab(binding?.bookingListTab?.newTab()!!)
        adapter.setNewData(list)

        // The labels are set after setNewData. getTabAt returns null for an index with no tab, so
        // a missing tab leaves that label unset instead of throwing.
        binding?.bookingListTab?.getTabAt(0)?.text = "未开始"
        binding?.bookingListTab?.getTabAt(1)?.text = "已结束"

        // 先选第二个再选回第一个，使第一个标签重新触发选中
        binding?.bookingListTab?.getTabAt(1)?.select()
        // Selecting a tab that is already selected only reaches onTabReselected. The detour
        // through tab 1 makes tab 0 go through a full selection.
        binding?.bookingListTab?.getTabAt(0)?.select()
    }

}
