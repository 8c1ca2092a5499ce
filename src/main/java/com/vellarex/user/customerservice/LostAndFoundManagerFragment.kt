/*
 * Hosts two LostAndFoundFragment tabs, for modes 1 and 2, in a ViewPager with a tab bar, and reads
 * three optional arguments. The argument "userSubmission" set to "0" hides the publish button;
 * otherwise the button opens AddLostThingFragment. When both "hotlineNumber" and "hotlineName" are
 * present, a phone item is added to the activity toolbar. That item lists the comma-separated name
 * and number pairs in a single-choice dialog and calls the chosen number. The binding is cleared
 * in onDestroyView.
 */
package com.vellarex.user.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserFragmentLostManagerBinding

class LostAndFoundManagerFragment : BaseFragment() {

    /**
     * Set in initRootView and nulled in onDestroyView, so the ?. calls below do nothing once the
     * view is gone.
     */
    private var binding: UserFragmentLostManagerBinding? = null
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserFragmentLostManagerBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(LostAndFoundFragment.getInstance(1))
        fragmentList.add(LostAndFoundFragment.getInstance(2))

        // arguments!! throws when there is no bundle; a missing key gives null.
        val userSubmission = arguments!!.getString("userSubmission")
        //"0" 时不显示发布按钮
        if (userSubmission ?: "" == "0") {
            binding?.floatingActionButton2?.visibility = View.GONE
        } else {
            binding?.floatingActionButton2?.visibility = View.VISIBLE
        }

        val adapter = TabFragmentAdapter(childFragmentManager, 1)
        binding?.listHomeViewPager?.let {
            it.adapter = adapter
        }
        // Fragments are handed to the adapter after it is attached to the pager.
        adapter.setNewData(fragmentList)
        binding?.listHomeTopMenuTab?.let {
            // Tab labels come from each child's getTabName, which reads the mode its getInstance
            // call stored.
            fragmentList.forEach { fragment ->
                it.addTab(it.newTab().setText(fragment.getTabName()))
            }
            it.setupWithViewPager(binding?.listHomeViewPager)
        }
        val hotlineNumberNames = arguments?.getString("hotlineNumber")
        val hotlineVoices = arguments?.getString("hotlineName")
        if (hotlineNumberNames != null && hotlineVoices != null) {
            val toolbar =
                activity!!.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)
            toolbar.inflateMenu(com.vellarex.user.R.menu.user_menu_telphone)
            // Numbers and names are paired by index, so there must be at least as many names as
            // numbers, or indexing throws. For example, "110,120" with "A,B" lists "A：110" and
            // "B：120".
            val hotlineNumbers = hotlineNumberNames.split(",")
            val hotlineNames = hotlineVoices.split(",")
            toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    com.vellarex.user.R.id.menu_action_phone -> {
                        val arrayList = Array(hotlineNumbers.size) {
                            ""
                        }
                        hotlineNumbers.forEachIndexed { index, s ->
                            arrayList[index] = "${hotlineNames[index]}：${s}"
                        }
                        // Starts at 0 to match the preselected item, so pressing the dial button
                        // without choosing calls the first number.
                        var templetPosition = 0
                        AlertDialog.Builder(context!!)
                            .setTitle("客服电话")
                            .setSingleChoiceItems(arrayList, 0) { _, which: Int ->
                                templetPosition = which
                            }.setNegativeButton("取消", null).setPositiveButton("拨打") { _, _ ->
                                context!!.callPhone(hotlineNumbers[templetPosition])
                            }.show()
                        // Consumes the phone item; any other item falls through to false.
                        return@OnMenuItemClickListener true
                    }
                }
                false
            })
        }
    }

    override fun initListener() {
        binding?.floatingActionButton2?.setOnClickListener {
            val currentContext = context!!
            val bundle = Bundle()
            // Checked before opening, so a fast repeat tap does not open the publish screen twice.
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(
                currentContext,
                AddLostThingFragment::class.java.name,
                "我要发布",
                bundle
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
