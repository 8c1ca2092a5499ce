/*
 * Shows a fixed list of image pages that the user swipes through by hand and that do not loop.
 * getNewInstance turns the list into a JSON string in the arguments, and initChildView parses it
 * back with Gson before building the banner. A page-change listener shows the register button only
 * on the last page. The skip button posts a NavigateEvent and closes the screen, and the back key
 * is swallowed so it cannot close it.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.databinding.HttpFragmentNavigateBannerBinding
import com.vellarex.customize.bus.http.event.NavigateEvent
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import org.greenrobot.eventbus.EventBus

class NavigateBannerFragment : BaseFragment() {

    private lateinit var bannerView: BannerViewPager<InformationResponse, ViewHolder<InformationResponse>>
    private lateinit var binding: HttpFragmentNavigateBannerBinding

    companion object {
        fun getNewInstance(
            data: List<InformationResponse>
        ): NavigateBannerFragment {
            return NavigateBannerFragment().apply {
                arguments = Bundle().also {
                    // The list is stored as a JSON string so that it fits in a Bundle. It is
                    // parsed back in initChildView.
                    it.putString("dataSrc", Gson().toJson(data))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HttpFragmentNavigateBannerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // bannerView is set in initChildView, so that must have run before this call, or the
        // lateinit access throws.
        bannerView.startLoop()
    }

    override fun onPause() {
        super.onPause()
        bannerView.stopLoop()
    }

    override fun initChildView() {
        // The layout must contain a view with id bannerView, and the fragment's view must already
        // exist.
        bannerView = this.view!!.findViewById(R.id.bannerView)
        val gson = Gson()
        // The anonymous TypeToken keeps the generic List<InformationResponse> type, which Gson
        // needs at runtime because of type erasure.
        val dataSrc: List<InformationResponse> =
            gson.fromJson(arguments!!.getString("dataSrc"), object : TypeToken<List<InformationResponse>>() {}.type)
        // The image style is always used here, whatever the data contains.
        val viewHolder = NoticeShowStyle.getViewHolder(NoticeShowStyle.IMAGE.value)
        bannerView.apply {
            setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorSlideMode(2)
                .setIndicatorMargin(0, 0, 60, 20)
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(
                    this@NavigateBannerFragment.resources.getColor(com.vellarex.ibd.base.model.R.color.grey_a),
                    this@NavigateBannerFragment.resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary)
                )
                .setHolderCreator { viewHolder }
                .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // 最后一页显示注册按钮
                    override fun onPageSelected(position: Int) {
                        // With 3 items the button shows only at position 2. With an empty list,
                        // size - 1 is -1, so it never shows.
                        this@NavigateBannerFragment.binding.btnRegister.visibility =
                            if (position == dataSrc.size - 1) View.VISIBLE else View.GONE
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
        }
        // The data is created after the listener is set, so page changes from this point on update
        // the button.
        createBannerViewPager(dataSrc)
    }

    override fun initListener() {
        binding.btnSkip.setOnClickListener {
            // The event is posted before finishThis so that listeners still receive it while the
            // screen closes.
            EventBus.getDefault().post(NavigateEvent(1))
            finishThis()
        }
        binding.btnRegister.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("showTitle", false)
            // Opens the login route titled "注册" with showTitle false. This fragment is not
            // finished.
            RouterForwardUtils.startFragmentRouter(context!!, "LoginFragment", "注册", bundle)
        }
    }

    private fun createBannerViewPager(data: List<InformationResponse>) {
        bannerView.create(data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so pressing back never closes this screen.
            // Other keys go to the base class.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
