/*
 * Shows one rental car type, parsed from the JSON string in the "carType" argument. The screen has
 * an auto-looping image banner, the name, an optional daily price and one web-page tab per
 * agreement the car type carries. The commit button checks the "cardTypeSource" argument and opens
 * either the booking step or the contacts screen, forwarding the same arguments. The fragment is
 * registered on EventBus from onCreate to onDestroy and closes itself when a
 * CloseCharteredCarEvent arrives.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentPagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.Agreement
import com.vellarex.customize.bus.http.bean.RentalCarType
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCarDescriptionBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseCharteredCarEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.chartered.StepOneFragment
import com.google.gson.Gson
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarDescriptionFragment : BaseFragment() {
    private lateinit var binding: CustomFragmentCarDescriptionBinding
    /**
     * lateinit: it is assigned in initChildView, and onResume and onPause use it, so initChildView
     * must run before the fragment resumes.
     */
    private lateinit var mViewPager: BannerViewPager<String, NetViewHolder>
    private lateinit var carInfo: RentalCarType
    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentCarDescriptionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // arguments!! throws if the fragment is opened without arguments, and a missing "carType"
        // string leaves nothing to parse.
        carInfo = Gson().fromJson(
            arguments!!.getString("carType"),
            RentalCarType::class.java
        )
        mViewPager = binding.root.findViewById(R.id.car_image) as BannerViewPager<String, NetViewHolder>
        // carImg holds image paths separated by commas, so "a.jpg,b.jpg" yields two banner pages.
        createViewPager(carInfo.carImg.split(",").toMutableList())
        binding.carDesCarname.text = carInfo.carTypeName
        // A null or empty minDayPrice hides the price view. Otherwise the !! is safe, because
        // TextUtils.isEmpty already excluded null.
        if (TextUtils.isEmpty(carInfo.minDayPrice)) {
            binding.carDesDayprice.visibility = View.GONE
        } else {
            binding.carDesDayprice.text = getPrice(carInfo.minDayPrice!!)
        }
        //初始化tab
        val data = ArrayList<Agreement>()
        val title = ArrayList<String>()
        // data and title grow together, so title[i] names the tab for data[i]. Tabs appear in the
        // order car type, cost, insurance, and absent agreements are skipped.
        if(carInfo.carTypeAgreement!=null){
            data.add(carInfo.carTypeAgreement!!)
            title.add(carInfo.carTypeAgreement!!.tabName)
        }
        if(carInfo.costAgreement!=null){
            data.add(carInfo.costAgreement!!)
            title.add(carInfo.costAgreement!!.tabName)
        }
        if(carInfo.insuranceAgreement!=null){
            data.add(carInfo.insuranceAgreement!!)
            title.add(carInfo.insuranceAgreement!!.tabName)
        }
        initTab(data, title)

    }

    override fun initListener() {
        super.initListener()
        binding.commitBtn.setOnClickListener {
            // "0" opens StepOneFragment and "11" opens RentalContactsFragment. Any other value, or
            // a missing one, makes the button do nothing. The whole bundle is passed on, so the
            // next screen receives "carType" too.
            val cardTypeSource = arguments?.getString("cardTypeSource")
            if (cardTypeSource == "0") {
                val ctx = context!!
                val bundle = arguments!!
                // The fast-double-click check stops rapid taps from opening the next screen twice.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(
                        ctx,
                        StepOneFragment::class.java.name,
                        "预约",
                        bundle
                    )
                }
            } else if (cardTypeSource == "11") {
                val ctx = context!!
                val bundle = arguments!!
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(
                        ctx,
                        RentalContactsFragment::class.java.name,
                        "联系人信息",
                        bundle
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //事件解绑
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finishThis runs where UI work is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: CloseCharteredCarEvent) {
        finishThis()
    }

    override fun onResume() {
        super.onResume()
        mViewPager.startLoop()
    }

    override fun onPause() {
        super.onPause()
        mViewPager.stopLoop()
    }

    /**
     * Each agreement's url goes through getFullPath into a WebViewFragment with an empty first
     * argument. The adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's
     * fragment is resumed.
     */
    fun initTab(dataList: ArrayList<Agreement>, titleList: List<String>) {
        val fragmentList: ArrayList<BaseFragment> = ArrayList()
        dataList.forEach {
            val webViewFragment =
                WebViewFragment.newInstance("", getFullPath(it.url))
            fragmentList.add(webViewFragment)
        }
        var mTabFragmentAdapter =
            TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        mTabFragmentAdapter.setNewData(fragmentList)
        binding.carDesViewPager.adapter = mTabFragmentAdapter
        // setupWithViewPager creates the tabs from the adapter, so the titles can only be applied
        // after this call.
        binding.carDesTab.setupWithViewPager(binding.carDesViewPager)
        // Titles are matched to tabs by position, and getTabAt's ?. skips any index that has no
        // tab.
        for ((index, value) in titleList.withIndex()) {
            binding.carDesTab.getTabAt(index)?.text = value
        }
    }

    /**
     * The banner loops, advancing every 5000 ms with a 1000 ms scroll animation. Two indicator
     * colours are taken from the base module's grey_a and colorPrimary.
     */
    private fun createViewPager(data: List<String>) {
        mViewPager.setCanLoop(true)
            .setIndicatorSlideMode(2)
            .setIndicatorMargin(0, 0, 60, 20)
            .setIndicatorGravity(4)
            .setIndicatorSliderColor(
                resources.getColor(com.vellarex.ibd.base.model.R.color.grey_a),
                resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary)
            )
            .setHolderCreator { NetViewHolder() }
            .setInterval(5000)
            .setScrollDuration(1000)
            .create(data)
    }

    /**
     * Binds one image path per banner page: it resolves the path with getFullPath and loads it
     * center-cropped into banner_image. A null view or path leaves the page unbound.
     */
    class NetViewHolder : ViewHolder<String> {

        override fun getLayoutId(): Int {
            return R.layout.custom_item_viewpager_zq_information
        }

        override fun onBind(itemView: View?, data: String?, position: Int, size: Int) {
            if (itemView == null || data == null) return
            val imageView = itemView.findViewById<ImageView>(R.id.banner_image)
            val options = RequestOptions()
                .centerCrop()
            Glide.with(itemView.context).load(getFullPath(data)).apply(options).into(imageView)
        }
    }


    /**
     * Formats the daily price with an enlarged, bold amount.
     */
    fun getPrice(minDayPrice: String): SpannableString {
        // For "299" the text is "￥299日均", which has length 6. The spans cover indexes 1 to 4,
        // exactly "299", so the currency sign and the two-character suffix keep the default style.
        val text = "￥$minDayPrice" + "日均"
        val spannableString = SpannableString(text)
        // activity!! throws if the fragment is not attached when the price is formatted. The 16dp
        // value becomes an absolute pixel size.
        val dpToPx =
            dp2px(
                activity!!,
                16f
            ).toInt()
        spannableString.setSpan(
            AbsoluteSizeSpan(dpToPx),
            1,
            text.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            1,
            text.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
