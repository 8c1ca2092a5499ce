/*
 * Shows station photos as a swipeable pager with a row of dot indicators, and offers navigation to
 * the station. initChildView builds one BigPhotoFragment per entry of the "object" string array
 * and one dot view per page. The position field, shared with the page listener set in
 * initListener, marks which dot is highlighted. The nav button parses the "object2" JSON into a
 * Station and opens a NavigationPopupWindow from the cached user location to that station.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.BigPhotoFragment
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentStationImageBinding
import com.google.gson.Gson

/**
 * ClassName: StationImageFragment
 * Description: 站点大图
 */
class StationImageFragment : BaseFragment() {
    /**
     * Nullable because it is cleared in onDestroyView, so every view access below goes through
     * safe calls and does nothing once the view is gone.
     */
    private var binding: CustomFragmentStationImageBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CustomFragmentStationImageBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Index of the selected page and highlighted dot; it starts at 0, so the first dot is lit on
     * first display.
     */
    private var position = 0


    override fun initChildView() {
        val fragmentList = mutableListOf<BaseFragment>()
        // With no "object" array, a one-element array of null is used, so a single page and a
        // single dot are still created.
        val images: Array<String?> = arguments?.getStringArray("object") ?: arrayOfNulls(1)
        // 8 dp in pixels serves as both the dot's width and height and its left and right margin.
        val width = dp2px(requireContext(), 8f).toInt()
        val layoutParams = LinearLayout.LayoutParams(width, width)
        layoutParams.setMargins(width, 0, width, 0)
        images.forEachIndexed { index, it ->
            val bundle = Bundle().apply {
                putString("url", getFullPath(it))
            }
            val bigPhotoFragment = BigPhotoFragment().apply {
                arguments = bundle
            }
            fragmentList.add(bigPhotoFragment)
            // 自动添加多个小圆点
            val view = View(requireContext())
            if (index == position) {
                view.setBackgroundResource(R.drawable.icon_custom_oval_end)
            } else {
                view.setBackgroundResource(R.drawable.icon_custom_oval_start)
            }
            binding?.pointRoot?.addView(view, layoutParams)
        }
        // Only the visible page's fragment is resumed. With the offscreen limit set to the page
        // count (for example, 3 images gives a limit of 3), every page stays created.
        val adapter = TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.setNewData(fragmentList)
        binding?.viewPager?.offscreenPageLimit = fragmentList.size
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.currentItem = position

    }

    override fun initListener() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Order matters: the dot at the old index is reset before the field is
                // overwritten, then the dot at the new index is lit; for example, moving from page
                // 0 to 2 resets dot 0 and lights dot 2.
                binding?.pointRoot?.getChildAt(this@StationImageFragment.position)
                    ?.setBackgroundResource(R.drawable.icon_custom_oval_start)
                this@StationImageFragment.position = position
                binding?.pointRoot?.getChildAt(this@StationImageFragment.position)
                    ?.setBackgroundResource(R.drawable.icon_custom_oval_end)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        binding?.btnNav?.setOnClickListener {
            // 进行导航 - 获取位置信息
            val station: String = requireArguments().getString("object2", "") ?: ""
            // The argument defaults to an empty string when absent, which ends the click with a
            // toast instead of parsing.
            if (station.isEmpty()) {
                showLongToast("未获取到当前站点信息")
                return@setOnClickListener
            }
            val startLatLng = UserLocationCache.getLocationLatLng()
            val endStation = Gson().fromJson(station, Station::class.java)
            val startPoint = doubleArrayOf(startLatLng.latitude, startLatLng.longitude)
            val endPoint = doubleArrayOf(endStation.lat.toDouble(), endStation.lng.toDouble())
            NavigationPopupWindow(requireContext(), startPoint, endPoint, "2").show()
        }
    }
}
