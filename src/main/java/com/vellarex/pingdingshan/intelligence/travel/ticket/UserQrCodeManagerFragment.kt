/*
 * Shows a two-tab ticket screen, with a card home page and a user tickets page, in a ViewPager
 * that is linked to a TabLayout. initRootView inflates the binding, initChildView builds the page
 * list and gives it to the adapter, and onDestroyView releases the binding. The window brightness
 * is set to 1.0f each time the fragment resumes, and setWindowBrightness is called with 2.0f when
 * it pauses.
 */
package com.vellarex.pingdingshan.intelligence.travel.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import com.vellarex.customize.bus.buscard.ic.IcCardHomeFragment
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.setWindowBrightness
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketsFragment
import com.vellarex.pingdingshan.intelligence.travel.databinding.FragmentUserQrcodeManagerBinding

class UserQrCodeManagerFragment : BaseFragment() {

    /**
     * Holds a value only between initRootView and onDestroyView, so the fragment does not keep the
     * destroyed view tree alive.
     */
    private var binding: FragmentUserQrcodeManagerBinding? = null
    private var adapter: TabFragmentAdapter? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserQrcodeManagerBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }
    override fun initChildView() {
        val list: MutableList<BaseFragment> = arrayListOf()

        list.add(IcCardHomeFragment())
        list.add(UserTicketsFragment.getInstance("验票码"))

        // 1: only the current page is resumed
        adapter = TabFragmentAdapter(childFragmentManager, 1)
        binding?.let {
            it.orderHomeViewPager.adapter = adapter
            // The limit equals the page count (2 here), so both pages keep their views while off
            // screen and are not rebuilt on each swipe.
            it.orderHomeViewPager.offscreenPageLimit = list.size
            it.tabLayout.setupWithViewPager(it.orderHomeViewPager)
        }
        // The pages are added only after the adapter and tab wiring are in place.
        adapter!!.setNewData(list)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.let { setWindowBrightness(it, 1.0f) }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { setWindowBrightness(it, 2.0f) }
    }
}
