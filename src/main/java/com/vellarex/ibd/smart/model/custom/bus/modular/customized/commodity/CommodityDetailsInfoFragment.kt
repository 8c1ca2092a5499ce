/*
 * Shows a commodity's details from a JSON ticket passed in the arguments under "commodityTicket":
 * a looping image banner, an embedded web page, the title, a starting price and a button that
 * opens a specs dialog. The web page's content height arrives later as a WebViewContentHeightEvent
 * over EventBus. That event resizes the page container and arms the first flag, so the next scroll
 * event snaps the scroll container back to the top. The banner loop starts in onResume and stops
 * in onPause, so mViewPager must be assigned by initChildView before onResume runs.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.event.WebViewContentHeightEvent
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.startOpenBigPhotoPage
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCommodityTicketInfoBinding
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommodityDetailsInfoFragment : BaseFragment() {

    private lateinit var binding: CustomFragmentCommodityTicketInfoBinding
    /**
     * Set true when a new web page height is applied and cleared by the next scroll change, so
     * only one scroll-to-top follows each height update.
     */
    private var first = false
    private lateinit var mViewPager: BannerViewPager<String, NetViewHolder?>

    /**
     * The fragment stays registered from onCreate to onDestroy, so loadedWeb can receive height
     * events; the register and unregister pair must stay balanced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentCommodityTicketInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        // 从 Bundle 中获取 JSON 字符串
        val jsonString = arguments?.getString("commodityTicket")
        // 解析 JSON 字符串
        val ticket = BaseModelApplication.getGson().fromJson(jsonString, ProduceInfoResponse::class.java)
        mViewPager = binding.root.findViewById(R.id.vpInformation)
        createViewPager(ticket.imageList)

        // The page loads inside R.id.frameLayout, whose height loadedWeb adjusts later, and its
        // URL is the full path with an extra query parameter appended after an &.
        val webViewFragment = WebViewFragment.newInstance("", ticket.url.getFullPath() + "&cicAllowShareOut=0")
        onAddChildFragment(R.id.frameLayout, webViewFragment)

        binding.tvname.setText(ticket.title)
        // Requires at least one standard; only the first one sets the displayed price.
        val firstStandard = ticket.standardList[0]
        // The price is divided by 100 as a float, so a standardPrice of 1999 shows as ￥19.99
        // followed by 起.
        binding.tvprice.setText("￥" + (firstStandard.standardPrice.toFloat() / 100) + "起")
        binding.tvpriceOld.setVisibility(View.GONE)
        // One dialog instance is reused for every click and is given this fragment's own arguments
        // Bundle.
        val fullScreenFragment = SpecsAlertFragment()
        binding.button.setOnClickListener { v ->
            // 避免重复添加弹窗
            if (!fullScreenFragment.isAdded) {
                // The isAdded check keeps a second tap from showing the dialog again while it is
                // still attached.
                fullScreenFragment.arguments = arguments
                fullScreenFragment.show(childFragmentManager, "DialogFragment")
            }

        }
    }

    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    private fun createViewPager(imageList: ArrayList<String>) {
        // The banner's page click opens the tapped image, looked up by position in imageList, on
        // the big-photo page; create hands the banner the list to display.
        mViewPager
            .setCanLoop(true)
            .setIndicatorSlideMode(2)
            .setIndicatorMargin(0, 0, 60, 20)
            .setIndicatorGravity(4)
            .setIndicatorSliderColor(
                resources.getColor(com.vellarex.ibd.base.model.R.color.grey_a),
                resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary)
            )
            .setHolderCreator { NetViewHolder() }
            .setPageStyle(8)
            .setRoundCorner(24)
            .setInterval(5000)
            .setScrollDuration(1000)
            .setOnPageClickListener { postion: Int ->
                startOpenBigPhotoPage(
                    requireContext(),
                    imageList.get(postion).getFullPath()
                )
            }
            .create(imageList)
    }

    override fun onResume() {
        super.onResume()
        mViewPager.startLoop()
    }

    override fun onPause() {
        super.onPause()
        mViewPager.stopLoop()
    }

    override fun initListener() {
        binding.scrollContainer.setOnScrollChangeListener({ v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // 网页高度更新后的首次滚动回到顶部
            if (first) {
                // Only a nonzero offset triggers scrollTo, and first is cleared right after, so
                // the scroll event caused by scrollTo itself does nothing.
                if (scrollY != 0) {
                    binding.scrollContainer.scrollTo(0, 0)
                }
            }
            first = false
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadedWeb(event: WebViewContentHeightEvent) {
        // Runs on the main thread because it changes layout params; reapplying the params with the
        // new height makes the container lay out at the web content height.
        val layoutParams = binding.frameLayout.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.height = event.height
        binding.frameLayout.setLayoutParams(layoutParams)
        first = true
    }

    /**
     * Banner page holder that loads one image path, expanded by getFullPath, into banner_image
     * with Glide; a null view or null path leaves the page unbound.
     */
    class NetViewHolder : ViewHolder<String?> {
        override fun getLayoutId(): Int {
            return R.layout.custom_item_viewpager_zq_information
        }

        override fun onBind(itemView: View?, data: String?, position: Int, size: Int) {
            if (itemView == null || data == null) {
                return
            }
            val bannerImage = itemView.findViewById<ImageView>(R.id.banner_image)
            Glide.with(itemView.context)
                .load(data.getFullPath())
                .into(bannerImage)
        }
    }
}
