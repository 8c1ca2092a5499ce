/*
 * Reads a JSON list of tickets from the fragment arguments and shows one QRDetailsFragment page
 * per ticket in a ViewPager, each page getting its own ticket re-serialized as JSON. Alongside the
 * pages it adds one dot view per ticket to pointRoot, so dot index and page index line up. The
 * starting page comes from "arg1" and is kept in `position`. The page-change listener swaps the
 * highlight from the old dot to the new one as pages change.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTicketInfoManagerBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode.QRDetailsFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TicketInfoManagerFragment : BaseFragment() {

    private var binding: CustomFragmentTicketInfoManagerBinding? = null
    /**
     * Index of the highlighted dot and current page; set from "arg1" in initChildView and then
     * updated by onPageSelected.
     */
    private var position = 0

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentTicketInfoManagerBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun initChildView() {
        // The "object" argument must hold a JSON array of tickets; requireArguments throws if the
        // fragment has no arguments.
        val beans: ArrayList<UserTicketsResponse> = Gson().fromJson(
            requireArguments().getString("object"),
            object : TypeToken<ArrayList<UserTicketsResponse>>() {}.type
        )
        position = requireArguments().getInt("arg1", 0)
        val fragments: ArrayList<BaseFragment> = arrayListOf()
        // 8dp in pixels, used as the dot's width, height and side margins; at density 2 that gives
        // 16px dots with 16px on each side, so dots sit 32px apart.
        val size = requireContext().dp2px(8f).toInt()
        val params =
        LinearLayout.LayoutParams(size, size).apply { setMargins(size, 0, size, 0) }

        beans.forEachIndexed { index, bean ->
            val args = Bundle()
            // Each page gets a single ticket under the same "object" key that this fragment read
            // its list from.
            args.putString("object", Gson().toJson(bean))
            val qrDetailsFragment = QRDetailsFragment()
            qrDetailsFragment.arguments = args
            fragments.add(qrDetailsFragment)

            val view = View(requireContext())
            // Only the dot at the starting index gets the "end" drawable; if `position` is out of
            // range, no dot is highlighted.
            if (index == position) view.setBackgroundResource(R.drawable.icon_custom_oval_end)
            else view.setBackgroundResource(R.drawable.icon_custom_oval_start)
            binding?.pointRoot?.addView(view, params)
        }

        val adapter =
        TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).apply {
            setNewData(fragments)
        }
        // A limit equal to the page count keeps every page's fragment alive instead of tearing it
        // down when swiped away.
        binding?.viewPager?.offscreenPageLimit = fragments.size
        binding?.viewPager?.adapter = adapter
        // Set after the adapter is attached so the pager opens on the chosen ticket.
        binding?.viewPager?.currentItem = position
    }

    override fun initListener() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Clears the old dot before `position` is overwritten; swapping these steps would
                // lose the old index. An out-of-range index makes getChildAt return null, and the
                // ?. skips it.
                binding?.pointRoot?.getChildAt(this@TicketInfoManagerFragment.position)?.setBackgroundResource(R.drawable.icon_custom_oval_start)
                this@TicketInfoManagerFragment.position = position
                binding?.pointRoot?.getChildAt(this@TicketInfoManagerFragment.position)?.setBackgroundResource(R.drawable.icon_custom_oval_end)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding views that
        // are gone.
        binding = null
    }
}
