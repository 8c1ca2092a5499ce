/*
 * Plans a trip between two places passed as JSON in the arguments. It records the pair in transfer
 * history, asks the presenter for a bus route search, and builds a tab of plan fragments once the
 * result comes back. Control runs from initChildView through presenter.search to the
 * onBusRouteSearched callback, and from there to initViewPager. The binding is cleared in
 * onDestroyView, so a result arriving after that hits the null guards in initViewPager. Search
 * failures appear only as a toast.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentStatePagerAdapter
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.WalkRouteResult
import com.vellarex.customize.bus.http.presenter.custom.SearchPlanPresenter
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.dao.TransferDao
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentPlanSearchBinding
import com.vellarex.ibd.smart.model.custom.bus.event.getLatLngPoint
import com.vellarex.ibd.smart.model.custom.bus.event.TransferInfo

class PlanManagerFragment :
    BaseMvpFragment<SearchPlanPresenter.SearchPlanCallback, SearchPlanPresenter>(),
    SearchPlanPresenter.SearchPlanCallback {

    private var start: PoiInfo? = null
    private var end: PoiInfo? = null
    private var binding: CustomFragmentPlanSearchBinding? = null


    override fun getTabName(): String {
        return "查询计划"
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentPlanSearchBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        super.initChildView()
        // A null arguments bundle falls back to "". Gson returns null for empty input, so start
        // and end stay null and no search is made.
        start = CustomBusApplication.getGson().fromJson(this.arguments?.getString("start", "") ?: "", PoiInfo::class.java)
        end = CustomBusApplication.getGson().fromJson(this.arguments?.getString("end", "") ?: "", PoiInfo::class.java)
        // Both places are required. History is saved before the search, so the pair is recorded
        // even if the search later fails.
        if (start != null && end != null) {
            binding?.tvPlanStartLocation?.text = start!!.name
            binding?.tvPlanEndLocation?.text = end!!.name
            TransferDao.saveTransferHistory(
                TransferInfo(
                    start!!,
                    end!!
                )
            )
            // The search is always of type BUS with 0 as the mode argument. Results come back
            // through the callback methods of this class.
            presenter.search(
                getLatLngPoint(start!!),
                getLatLngPoint(end!!),
                SearchPlanPresenter.PlanType.BUS,
                0,
                requireContext()
            )
        }
    }

    /**
     * Builds the pager from 3 or 4 BusPlanFragment pages. The walk page is inserted first when
     * isWalk is true, so list order is tab order. arguments!! holds here because a search only
     * runs after start and end were parsed from non-null arguments.
     */
    private fun initViewPager(isWalk: Boolean) {
        val list: MutableList<BaseFragment> = ArrayList()
        if (isWalk) {
            list.add(
                BusPlanFragment.getInstance(
                    this.arguments!!,
                    1, "步行", 1
                )
            )
        }
        list.add(BusPlanFragment.getInstance(this.arguments!!, 0, "最快捷"))
        list.add(BusPlanFragment.getInstance(this.arguments!!, 3, "少步行"))
        list.add(BusPlanFragment.getInstance(this.arguments!!, 2, "少换乘"))
        val mTabsAdapter =
            TabFragmentAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mTabsAdapter.setNewData(list)
        // If the view has already been destroyed, the list and adapter are built but never
        // attached.
        val viewPager = binding?.containerViewPager ?: return
        val tabLayout = binding?.tripTopMenuTab ?: return
        viewPager.adapter = mTabsAdapter
        // The limit equals the page count, so every plan page stays in memory while the user
        // switches tabs.
        viewPager.offscreenPageLimit = list.size
        for (fragment in list) {
            tabLayout.addTab(tabLayout.newTab().setText(fragment.getTabName()))
        }
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The presenter is initialised with the application context rather than this fragment's
     * context.
     */
    override fun initPresenter(): SearchPlanPresenter {
        return SearchPlanPresenter().apply {
            initSearchPlanPresenter(CustomBusApplication.getContext())
        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?) {
        // A null result builds no tabs, so the pager stays empty.
        if (result == null) {
            return
        }
        // The walking plan tab is only offered when no bus path was found
        initViewPager(result.paths == null || result.paths.isEmpty())
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?) {
    }

    override fun onRequestBegin(presenter: Any?) {
    }


    override fun onRequestFinish(presenter: Any?) {
    }


    /**
     * The presenter's failure message is shown as is. No retry is made, and no tabs are built.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }
}
