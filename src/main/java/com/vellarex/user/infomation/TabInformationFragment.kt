/*
 * Builds a tabbed pager of information lists from one "tabString" argument. initChildView splits
 * that argument into name:code pairs, makes one InformationListFragment per pair, and hands the
 * list to a TabFragmentAdapter on the view pager. The tab bar is shown only when there is more
 * than one pair. The binding is set to null in onDestroyView so the fragment does not keep the
 * destroyed view.
 */
package com.vellarex.user.infomation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.user.databinding.FragmentZqInformationBinding

class TabInformationFragment: BaseFragment(){

    /**
     * Nullable so that onDestroyView can release it.
     */
    private var binding: FragmentZqInformationBinding? = null
    private lateinit var adapter: TabFragmentAdapter
    override fun getTabName(): String {
        return "资讯页面"
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

          binding  = FragmentZqInformationBinding.inflate(inflater!!,container,false)
          return binding!!.root

    }

    override fun initChildView() {
        val string = arguments!!.getString("tabString")!!
        val fragmentList = arrayListOf<BaseFragment>()
        // For example, "News:01,Policy:02" gives two entries. Each entry must contain a colon, or
        // infoSplit[1] throws.
        val split = string.split(",")
        split.onEach {
            val infoSplit = it.split(":")
            fragmentList.add(InformationListFragment.newInstance(infoSplit[0],infoSplit[1],false))
        }
        adapter = TabFragmentAdapter(childFragmentManager, 1)
        binding?.vpInformation?.adapter = adapter
        // With a single pair such as "News:01", the tab bar is hidden and only the pager is shown.
        if (split.size<=1){
            binding?.tripTopMenuTab?.visibility = View.GONE
        }else{
            binding?.tripTopMenuTab?.visibility = View.VISIBLE
            binding?.tripTopMenuTab?.run {
                fragmentList.onEach {
                    // Each tab's text is the name before the colon, read back through getTabName.
                    this.addTab(this.newTab().setText(it.getTabName()))
                }
            }
            binding?.tripTopMenuTab?.setupWithViewPager(binding?.vpInformation)
        }
        adapter.setNewData(fragmentList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
