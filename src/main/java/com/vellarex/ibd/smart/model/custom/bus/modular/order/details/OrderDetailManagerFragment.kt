/*
 * Shows the detail page for one order, identified by the orderUuid argument. initChildView
 * requests the order info. On success, setDataSrc fills the shared header (type icon, number,
 * times, prices and coupon area), and loadOrderDetail chooses by orderType which child fragment
 * goes into the container. For status "1" it also starts the pay countdown and wires the bottom
 * pay bar. The coupon id, picked either by resOrderCoupon or by the coupon-selection result, is
 * kept in couponUserId. useCoupon applies it when pay is clicked, and the returned amount then
 * opens PayFragment or, at zero, leads to a reload. onPayResult with code 0 runs the whole
 * request-and-render path again.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.OrderCouponReq
import com.vellarex.ibd.base.domain.response.OrderCouponRecordResp
import com.vellarex.ibd.base.domain.response.UseCouponResp
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderDetailManagerBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.coupon.SelectCouponFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine.BranchLineOrderFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine.BranchLinePayFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.CountdownManager
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket.BusLineStationPayFragment
import com.vellarex.model.pay.home.PayFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * 所有订单的详情统一跳到次fragment
 */

class OrderDetailManagerFragment : BaseFragment() {

    /**
     * Non-null only between initRootView and onDestroyView. Every UI write in this class goes
     * through ?., so a network result that arrives after the view is gone changes nothing.
     */
    var binding: CustomFragmentOrderDetailManagerBinding? = null

    /**
     * Coupon that pay will apply. resOrderCoupon sets it to the first offered coupon, the
     * coupon-selection result overwrites it, and payClicked reads it. An empty value makes
     * useCoupon skip the request.
     */
    private var couponUserId: String = ""



    /**
     * Assigned in initChildView and used by setTimeLimit. It must therefore exist before any order
     * info is rendered.
     */
    private lateinit var countdownManager: CountdownManager

    companion object {

        /**
         * Builds the arguments bundle. The "orderUuid" key it writes is the one initChildView and
         * onPayResult read back.
         */
        fun newInstance(orderUuid: String): OrderDetailManagerFragment {
            val fragment = OrderDetailManagerFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", orderUuid)
            bundle.putString("openType", "1")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater parameter is nullable in the override, and the !! makes a null inflater
        // throw here rather than later.
        val binding = CustomFragmentOrderDetailManagerBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initChildView() {
        // A missing argument falls back to an empty uuid, which is still sent to the order-info
        // request.
        val orderUuid = arguments?.getString("orderUuid", "") ?: ""

        // This only launches a coroutine on Dispatchers.Main. Its body, including setTimeLimit's
        // use of countdownManager, runs after this method has returned, so the assignment below
        // happens first.
        requestOrderInfo(orderUuid)

        // 初始化倒计时管理器
        countdownManager = CountdownManager(lifecycleScope)

        // 设置倒计时状态监听
        countdownManager.countdownState.observe(this) { seconds ->
            if (seconds != 0) {
                // seconds is the remaining time from CountdownManager. For example, 3725 shows as
                // "01:02:05" via formatSecondsToHMS.
                binding?.tvStatusInfo?.text = formatSecondsToHMS(seconds!!)
            } else {
                // Reaching zero replaces the countdown with the expired text and disables tvPay,
                // so an expired order cannot start payment.
                binding?.tvStatusInfo?.text = "支付时间已过期"
                binding?.tvPay?.isEnabled = false
            }
        }

        // Captured before the ad request so the callback does not need the fragment to be attached
        // when it is built.
        val context = requireContext()
        AdRepository.loadAd(
            context,
            AdPosition.ORDER_DETAIL.value,
            { adResult ->
                when (adResult) {
                    is AdRepository.AdResult.FragmentResult -> {
                        // Only a fragment result is shown, placed in vp_information. A resource-id
                        // result is ignored.
                        onAddChildFragment(R.id.vp_information, adResult.fragment)
                    }

                    is AdRepository.AdResult.ResIdResult -> {}
                }
            }
        )

    }

    /**
     * Used only for unpaid orders (status "1"). It offers the first coupon the server returns as
     * the default choice and shows its discount and final price.
     */
    @SuppressLint("SetTextI18n")
    private fun resOrderCoupon(orderUuid: String) {
        lifecycleScope.launch {
            val response = safeRequest {
                orderCouponApi(orderUuid)
            }
            // On failure, the coupon group and texts are left as they were.
            if (response.isSuccessful) {
                binding?.groupCoupon?.visibility = View.VISIBLE
                val result = response.data
                if (!result.isNullOrEmpty()) {
                    // The list order decides the default. Only the first element is read.
                    val coupon = result.first()
                    binding?.tvOfferRoll?.text =
                        "-￥" + fenToYuan(coupon.couponValue) //优惠金额
                    binding?.tvRealCost?.text =
                        "￥" + fenToYuan(coupon.realPrice) //实付
                    // The real price goes to both the bottom bar (tvRealCost) and the summary
                    // (tvActuallyPaidMoney) so the two stay equal.
                    binding?.tvActuallyPaidMoney?.text =
                        "￥" + fenToYuan(coupon.realPrice) //实付

                    // Storing the id here means a pay click without any manual selection still
                    // applies this coupon.
                    couponUserId = coupon.couponUserId
                    // Reopening the selector passes the current coupon so it can be shown as
                    // preselected.
                    binding?.tvOfferRoll?.setOnClickListener {
                        openCouponSelect(
                            this@OrderDetailManagerFragment,
                            orderUuid,
                            coupon.couponUserId
                        )
                    }
                } else {
                    // With no coupons, the text says so and the click listener is removed, so the
                    // selector cannot be opened.
                    binding?.tvOfferRoll?.text = "无可用"
                    binding?.tvOfferRoll?.setOnClickListener(null)
                }
            }
        }

    }

    /**
     * 订单使用优惠券
     */
    @SuppressLint("SetTextI18n")
    private fun useCoupon(
        couponUserId: String,
        orderUuid: String,
        callback: (result: String) -> Unit = {}
    ) {
        // No coupon means there is nothing to apply. The callback gets "" at once, and payClicked
        // then falls back to the order's own price.
        if (couponUserId.isEmpty()) {
            callback("")
            return
        }
        lifecycleScope.launch {
            // A progress dialog covers the request and is closed before the result is handled,
            // whatever the outcome.
            buildDialog()
            val response = safeRequest {
                useCouponApi(couponUserId, orderUuid)
            }
            closedDialog()
            if (response.isSuccessful) {
                binding?.groupCoupon?.visibility = View.VISIBLE
                // A data value of another type is treated like a failure and yields "" to the
                // callback.
                val result = response.data as? UseCouponResp
                if (result != null) {

                    // A null couponValue or realPrice would show as the text "null" after the
                    // currency sign.
                    binding?.tvOfferRoll?.text =
                        "-￥" + (result.couponValue?.let { fenToYuan(it) }) //优惠金额
                    binding?.tvActuallyPaidMoney?.text =
                        "￥" + (result.realPrice?.let { fenToYuan(it) }) //实付
                    binding?.tvRealCost?.text =
                        "￥" + (result.realPrice?.let { fenToYuan(it) }) //实付

                    binding?.tvOfferRoll?.setOnClickListener {
                        openCouponSelect(this@OrderDetailManagerFragment, orderUuid, couponUserId)
                    }
                    // The callback receives the server's price after the discount, which
                    // payClicked uses as the amount to charge.
                    callback(result.realPrice)
                } else
                    callback("")
            } else {
                callback("")
            }
        }

    }

    /**
     * Used for orders that are not unpaid. It only shows the discount already recorded, and it
     * clears the click listener first so no coupon can be chosen.
     */
    private fun orderCouponRecord(orderUuid: String) {
        binding?.tvOfferRoll?.setOnClickListener(null)
        lifecycleScope.launch {
            val response = safeRequest {
                orderCouponRecordApi(orderUuid)
            }
            if (response.isSuccessful) {
                val result = response.data as? OrderCouponRecordResp

                // The group is revealed only when a record exists. Otherwise it keeps its layout
                // visibility.
                if (result != null) {
                    binding?.groupCoupon?.visibility = View.VISIBLE
                    binding?.tvOfferRoll?.text = "-" + result.couponValue?.let { fenToYuan(it) }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The selection screen returns its choice in the "couponId" extra. A missing extra
                // clears couponUserId, so no coupon is applied on the next pay click.
                val couponId = it.data?.getStringExtra("couponId")
                val orderUuid: String = requireArguments().getString("orderUuid", "")
                couponUserId = couponId ?: ""
            }
        }

    /**
     * The selector is not started directly. EasyMainActivity is opened with the selector's class
     * name in the "className" extra, and the result comes back through launcher.
     */
    private fun openCouponSelect(
        fragment: OrderDetailManagerFragment,
        orderUuid: String,
        defaultCouponUserId: String
    ) {
        val bundle = Bundle()
        bundle.putString("orderUuid", orderUuid)
        bundle.putString("defaultCouponUserId", defaultCouponUserId)
        //绑定跳转页面
        bundle.putString("className", SelectCouponFragment::class.java.name)
        val intent = Intent(fragment.context, EasyMainActivity::class.java)
        intent.putExtras(bundle)
        // The fragment parameter's launcher is used. Every call in this class passes this
        // fragment.
        fragment.launcher.launch(intent)

    }




    /**
     * Called at start and again after a successful payment. Each call fetches the order and
     * re-renders the header, the child content and the review state.
     */
    fun requestOrderInfo(orderUuid: String) {
        lifecycleScope.launch(Dispatchers.Main) {

            val response = safeRequest {
                requestOrderInfoApi(orderUuid)
            }
            closedDialog()
            // Success is decided by code == 0. The data is then cast to OrderInfoResponse and
            // throws if it is missing or of another type.
            if (response.code == 0) {

                // setDataSrc runs before loadOrderDetail. Some loadOrderDetail branches then hide
                // or override parts of what the header just set.
                setDataSrc(response.data!! as OrderInfoResponse)
                loadOrderDetail(
                    response.data!! as OrderInfoResponse
                )

                // The review status is requested only after the order itself loaded successfully.
                requestReviewStatus(orderUuid)

            } else {
                showLongToast(response.message)
            }
        }
    }

    /**
     * Shows or hides the evaluation entry, depending on whether the order is awaiting review ("1")
     * or already reviewed ("2").
     */
    private fun requestReviewStatus(orderUuid: String) {


        lifecycleScope.launch {
            // repeatOnLifecycle runs the request again every time the fragment returns to STARTED.
            // Coming back from the evaluation page therefore refreshes the button state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                val response = safeRequest {
                    orderReviewApi(OrderCouponReq(orderUuid))
                }
                if (response.isSuccessful) {
                    // 根据 reviewStatus 的值进行 UI 处理
                    when (response.data!!.reviewStatus) {
                        "1" -> {
                            // 待评价状态处理
                            binding?.evaluationLl?.visibility = View.VISIBLE
                            // Both review states route through openEvaluation with the same
                            // orderUuid bundle. Only the button text and the target page path
                            // differ.
                            binding?.btnEvaluation?.text = "评价"
                            val bundle = Bundle()
                            bundle.putString("orderUuid", orderUuid)
                            binding?.btnEvaluation?.setOnClickListener { it ->
                                openEvaluation(it, bundle, "/native?pagePath=OrderEvaluationFragment")
                            }
                        }

                        "2" -> {
                            // 已评价状态处理
                            binding?.evaluationLl?.visibility = View.VISIBLE
                            binding?.btnEvaluation?.text = "已评价"
                            val bundle = Bundle()
                            bundle.putString("orderUuid", orderUuid)
                            binding?.btnEvaluation?.setOnClickListener { it ->
                                openEvaluation(
                                    it,
                                    bundle,
                                    "/native?pagePath=OrderEvaluationInfoFragment"
                                )
                            }
                        }

                        else -> {
                            // 其他状态处理
                            binding?.evaluationLl?.visibility = View.GONE
                        }
                    }
                } else {
                    // 处理错误情况
                    binding?.evaluationLl?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The page string is handed to RouterForwardUtils, which decides how the route is opened. The
     * bundle carries the orderUuid to the target page.
     */
    private fun openEvaluation(it: View?, bundle: Bundle, page: String) {
        val context = requireContext()

        RouterForwardUtils.openWebOrNativeAction(
            context,
            page,
            "评价",
            bundle = bundle
        )
    }

    /**
     * Chooses what fills the container from bean.orderType. An orderType not listed adds nothing,
     * leaving only the header from setDataSrc. Most branches use !! on the fields they need, so a
     * missing field throws.
     */
    private fun loadOrderDetail(bean: OrderInfoResponse) {

        LogUtil.d("TAG", "loadOrderDetail: ${bean.orderType}")

        when (bean.orderType) {
            "76", "77", "78" -> {
                // The header's order block is hidden because the child fragment shows its own
                // details.
                isShowOrderInfo(false)
                //司机订单
                //支付Fragment
                ActiveCache.getRouterFragment("DriverPayFragment").let {

                    val bundle = Bundle()
                    bundle.putString("orderNumber", bean.orderNumber)
                    bundle.putString("orderStatus", bean.orderStatus)
                    it.arguments = bundle

                    // The routed fragment is looked up by key in ActiveCache and cast to Fragment.
                    // A different type would throw here.
                    onAddChildFragment(R.id.container, it as Fragment)
                }
            }

            "42", "43" -> {

                // The bottom pay bar is hidden and the order number and status are passed to
                // netCarRules, which picks the child by status.
                toBottomButtonIsShow(false)
                isShowOrderInfo(false)
                netCarRules(bean.orderNumber!!, bean.orderStatus!!)

            }


            "30", "33" -> {
                // The countdown is set up before the pay bar is hidden.
                // toBottomButtonIsShow(false) then hides tvStatusInfo, and setThePayButton shows
                // the bar again only for status "1".
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                toBottomButtonIsShow(false)

                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)

                onAddChildFragment(
                    R.id.container, GoodsStockOderFragment.newInstance(
                        bean.orderUuid!!, bean.orderStatus!!
                    )
                )
            }

            "1", "2", "22" -> {

                //车票信息展示
                onAddChildFragment(
                    R.id.container, TicketOrderInfoFragment.newInstance(
                        bean.orderUuid
                    )
                )

                //支付信息展示
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                // For status "1" this shows the pay bar and wires tvPay. For other statuses it
                // hides the bar and the status text.
                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)
            }

            "45" -> {//NFC
                toBottomButtonIsShow(false)
                // The NFC child depends on the running app's package name. The first hard-coded
                // package also gets a countdown, and the second hides the money group.
                val packageName = requireContext().packageName
                if (packageName == "com.vellarex.baoji.intelligence.travel") {
                    // Null fields become empty strings here instead of throwing.
                    setTimeLimit(bean.orderStatus ?: "", bean.timeLimit ?: "")
                    onAddChildFragment(
                        R.id.container, BaoJiNfcReviewOrderFragment.newInstance(
                            bean.orderUuid!!, bean.orderStatus!!
                        )
                    )
                    // The return stops the generic fallback below from adding a second child
                    // fragment.
                    return
                }
                if (packageName == "com.vellarex.yulin.intelligence.travel") {

                    isShowMoney(false)

                    onAddChildFragment(
                        R.id.container, YlLinNfcReviewOrderFragment.newInstance(
                            bean.orderUuid!!, bean.orderStatus!!
                        )
                    )
                    return
                }

                // Any other package gets the same child fragment as the first case, but without a
                // countdown.
                onAddChildFragment(
                    R.id.container, BaoJiNfcReviewOrderFragment.newInstance(
                        bean.orderUuid!!, bean.orderStatus!!
                    )
                )
            }

            "70" -> {
                // The bar is hidden before the countdown starts, and the child fragment receives
                // the real price and status to handle payment itself.
                toBottomButtonIsShow(false)
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                onAddChildFragment(
                    R.id.container, TicketNoticeServierOrderFragment.newInstance(
                        bean.orderUuid!!, bean.realPrice!!, bean.orderStatus!!
                    )
                )
            }

            "40" -> {
                // Both the header's order block and the pay bar are hidden, so the child fragment
                // is the only order content.
                isShowOrderInfo(false)
                toBottomButtonIsShow(false)
                onAddChildFragment(
                    R.id.container, DeliveryOrderFragment.newInstance(bean.orderUuid!!)
                )
            }

            "41" -> {//NFC

                // Same pattern: countdown if unpaid, no pay bar, and the child fragment receives
                // the price.
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                toBottomButtonIsShow(false)
                onAddChildFragment(
                    R.id.container, NfcOrderInfoFragment.newInstance(
                        bean.orderUuid!!, bean.orderStatus!!, bean.realPrice!!
                    )
                )
            }

            "4" -> {//DynamicBus

                // The countdown and pay bar are set up before the line type is checked, so they
                // are in place for every bus order of this type.
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)

                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)

                // Orders with line type "5003" and status "2", "11" or "20" leave this page. The
                // trip page is opened instead, and this page closes.
                if (bean.lineBizType == "5003") {

                    if (listOf("2", "11", "20").contains(bean.orderStatus)) {

                        val bundle = Bundle()
                        bundle.putString("orderUuid", bean.orderUuid)

                        val context = requireContext()

                        // isFastDoubleClick stops the trip page from being opened twice.
                        // finishThis runs in both cases.
                        if (!BtnClickUtils.isFastDoubleClick())
                            openFragment(
                                context,
                                BranchLineOrderFragment::class.java.name,
                                "预约行程单",
                                bundle
                            )
                        finishThis()
                        // The return keeps BranchLinePayFragment from also being added to a page
                        // that is closing.
                        return
                    }

                    // Other statuses of this line type stay on this page and show the branch-line
                    // pay child.
                    onAddChildFragment(
                        R.id.container,
                        BranchLinePayFragment.newInstance(bean.orderUuid!!)
                    )
                } else
                    onAddChildFragment(
                        R.id.container, DynamicOrderFragment.newInstance(bean)
                    )
            }

            "3" -> {//包车
                // The child fragment is added between the countdown and the pay bar setup. It
                // receives the order number in addition to the price and status.
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                onAddChildFragment(
                    R.id.container, CharteredOrderFragment.newInstance(
                        bean.orderUuid!!, bean.realPrice!!, bean.orderStatus!!, bean.orderNumber!!
                    )
                )
                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)

            }

            "12" -> {
                //支付信息展示
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
                // The pay bar is wired after the child fragment is added, and only when the status
                // is "1".
                onAddChildFragment(
                    R.id.container, RentalOrderFragment.newInstance(
                        bean.orderUuid!!, bean.orderStatus!!, bean.realPrice!!
                    )
                )
                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)
            }

            "50" -> {
                // Both the header's order block and the bottom bar are hidden, and the whole order
                // bean is handed to the child fragment.
                isShowOrderInfo(false)
                toBottomButtonIsShow(false)

                onAddChildFragment(
                    R.id.container,
                    BusLineStationPayFragment.newInstance(bean)
                )
            }

            "62", "8" -> {
                // No child fragment is added. These types rely only on the shared header, the pay
                // bar and the countdown.
                setThePayButton(bean.orderStatus!!, bean.realPrice!!, bean.orderUuid!!)
                setTimeLimit(bean.orderStatus!!, bean.timeLimit!!)
            }
        }
    }

    /**
     * Fills the header that every order type shares, then starts the coupon request that matches
     * whether the order is unpaid.
     */
    @SuppressLint("SetTextI18n")
    private fun setDataSrc(bean: OrderInfoResponse) {
        binding?.ivOrderType?.let {
            // The icon path is turned into a full URL by getFullPath before Glide loads it into
            // the view.
            Glide.with(requireContext())
                .load(bean.orderTypeIcon.getFullPath())
                .into(it)
        }
        binding?.tvOrderType?.text = bean.orderTypeDisplay.toString()
        binding?.tvOrderNumber?.text = "订单编号：${bean.orderNumber}"
        binding?.tvOrderCreateTime?.text = "下单时间：${bean.createTime}"
        binding?.tvOrderStatus?.text = bean.orderStatusDisplay
        // A null total falls back to "0.00" here, but the discount below uses "0".
        binding?.payInfoTv?.text = "¥ ${fenToYuan(bean.totalPrice ?: "0.00")}"

        // The discount is the total minus the real price, as integers. For example, a total of
        // "1500" and a real price of "1200" give 300, which is shown via fenToYuan. A non-integer
        // string counts as 0 through toIntSafely.
        val price = (bean.totalPrice ?: "0").toIntSafely(0)
        val realPrice = (bean.realPrice ?: "0").toIntSafely(0)
        val money = price - realPrice
        binding?.tvDiscountsMoney?.text = "-￥${fenToYuan(money.toString())}"
        binding?.tvActuallyPaidMoney?.text = "￥" + (bean.realPrice?.let {
            fenToYuan(it)
        })

        // An empty or null pay time hides the row instead of showing an empty label.
        if (bean.payTime?.isNotEmpty() == true) binding?.tvPayTime?.text = "支付时间：${bean.payTime}"
        else binding?.tvPayTime?.visibility = View.GONE

        // Status "1" is the only one treated as unpaid. It gets selectable coupons, and every
        // other status gets the read-only coupon record.
        val isUnPaid = bean.orderStatus == "1"
        val orderUuid = bean.orderUuid ?: ""
        if (isUnPaid) {
            resOrderCoupon(orderUuid)
        } else {
            orderCouponRecord(orderUuid)
        }
    }

    /**
     * Hides or shows clOrder, the block with the number and creation time set by setDataSrc.
     */
    private fun isShowOrderInfo(isShow: Boolean) {
        binding?.clOrder?.visibility = if (isShow) View.VISIBLE else View.GONE

    }

    /**
     * Only unpaid orders get the countdown row. The deadline string is parsed to epoch
     * milliseconds and compared with the current time.
     */
    private fun setTimeLimit(orderStatus: String, timeLimit: String) {
        if (orderStatus == "1") {
            val timeFromString = timeLimit.getTimeFromString()
            val currentTimeMillis = System.currentTimeMillis()

            if (timeFromString > currentTimeMillis) {
                // Integer division drops the partial second. A deadline 90,500 ms ahead starts the
                // countdown at 90.
                val secondsRemaining = ((timeFromString - currentTimeMillis) / 1000).toInt()
                binding?.clPayTime?.visibility = View.VISIBLE
                binding?.tvStatusInfo?.visibility = View.VISIBLE
                // 启动倒计时
                countdownManager.startCountdown(secondsRemaining)
            } else {
                // A deadline in the past or present shows the expired text immediately and
                // disables tvPay, just as a countdown that reaches zero does.
                binding?.clPayTime?.visibility = View.VISIBLE
                binding?.tvStatusInfo?.visibility = View.VISIBLE
                binding?.tvStatusInfo?.text = "支付时间已过期"
                binding?.tvPay?.isEnabled = false
            }
        } else {
            // For other statuses only clPayTime is hidden. tvStatusInfo is left to
            // toBottomButtonIsShow and setThePayButton.
            binding?.clPayTime?.visibility = View.GONE
        }
    }

    // 格式化时间的辅助函数
    private fun formatSecondsToHMS(seconds: Int): String {
        // Whole hours, the remaining minutes, then the seconds left over. For example, 3725 gives
        // 1, 2 and 5.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, secs)
    }

    /**
     * Status "1" shows the bar with the real price and attaches the pay action. Any other status
     * hides the bar and the status text.
     */
    private fun setThePayButton(orderStatus: String, realCost: String, orderId: String) {
        if (orderStatus == "1") {
            toBottomButtonIsShow(true, realCost)
            pay(realCost, orderId)
        } else {
            binding?.tvStatusInfo?.visibility = View.GONE
            binding?.payLl?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun toBottomButtonIsShow(isShow: Boolean, realCost: String = "0") {
        if (isShow) {
            binding?.tvRealCost?.text = "￥" + fenToYuan(realCost)
            binding?.payLl?.visibility = View.VISIBLE
        } else {
            binding?.tvStatusInfo?.visibility = View.GONE
            binding?.payLl?.visibility = View.GONE
        }

    }

    /**
     * Replaces any earlier listener. The real cost is captured as it was when the order was
     * rendered.
     */
    private fun pay(realCost: String, orderId: String) {
        binding?.tvPay?.setOnClickListener {
            payClicked(this, orderId, realCost)
        }
    }

    private fun payClicked(
        fragment: OrderDetailManagerFragment, orderId: String, realCost: String
    ) {
        // The coupon is applied at pay time, not at selection time. Its result string decides the
        // amount: "" (no coupon or a failed request) means the order's realCost is charged.
        fragment.useCoupon(fragment.couponUserId, orderId) { result ->
            try {
                // A non-numeric amount makes BigDecimal throw NumberFormatException, which the
                // catch below turns into the same error toast as a negative amount.
                val sourceMoney = if (result.isEmpty()) BigDecimal(realCost) else BigDecimal(result)
                if (sourceMoney < BigDecimal.ZERO) {
                    fragment.showLongToast("金额异常!")
                } else if (sourceMoney == BigDecimal.ZERO) {
                    // 零元订单，直接执行支付逻辑: using the coupon again settles it, then the order is
                    // reloaded as after a payment.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        // With no coupon, useCoupon calls back at once, so the order is reloaded
                        // straight away.
                        fragment.useCoupon(fragment.couponUserId, orderId) {
                            fragment.requestOrderInfo(orderId)
                        }
                    }
                } else {

                    // A non-zero amount opens PayFragment as a non-cancelable dialog. The outcome
                    // comes back through onPayResult.
                    val pay = PayFragment()
                    pay.isCancelable = false
                    val bundle = Bundle()
                    // The amount is passed on after fenToYuan, together with the order id, under
                    // the keys PayFragment reads.
                    bundle.putString("amount", fenToYuan(sourceMoney.toString()))
                    bundle.putString("orderId", orderId)
                    pay.arguments = bundle
                    pay.show(fragment.requireActivity().supportFragmentManager, "pay_fragment")
                }
            } catch (e: NumberFormatException) {
                fragment.showLongToast("金额异常!")
            }
        }
    }

    /**
     * Only used for the second NFC package case, to hide the money group.
     */
    private fun isShowMoney(isShow: Boolean) {
        binding?.group?.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    /**
     * Picks the routed child fragment for orderType "42"/"43" by order status. Status "7" and any
     * unlisted status add nothing to the container.
     */
    private fun netCarRules(orderId: String, status: String) {
        when (status) {
            "1" -> {
                onAddChildFragment(
                    R.id.container, ActiveCache.getRouterFragment("NetCarPayFragemt").apply {
                        // The unpaid route receives the order id under "orderId".
                        arguments = Bundle().apply { putString("orderId", orderId) }
                    } as Fragment
                )
            }
            "2", "6" -> {
                onAddChildFragment(
                    R.id.container, ActiveCache.getRouterFragment("NetCarOrderInfoFragment").apply {
                        // The routes for "2"/"6" receive the same order id, but under the key
                        // "OrderInfo".
                        arguments = Bundle().apply { putString("OrderInfo", orderId) }
                    } as Fragment
                )
            }

            "7" -> {

            }

            "20" -> {
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                onAddChildFragment(
                    R.id.container, ActiveCache.getRouterFragment("netWorkCarAction").apply {
                        // The arguments are built inline here, so the bundle created above is not
                        // the one passed to the route.
                        arguments = Bundle().apply { putString("orderId", orderId) }
                    } as Fragment
                )
            }
        }

    }

    /**
     * Only code 0 triggers a reload. Other codes leave the page unchanged so the user can try
     * again.
     */
    override fun onPayResult(code: Int, type: String) {
        if (code == 0) {
            // The uuid is read back from the arguments, since the order object itself is not
            // stored.
            val orderUuid: String = arguments?.getString("orderUuid", "") ?: ""

            requestOrderInfo(orderUuid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view be released. Later coroutine results then
        // hit ?. on null and are dropped.
        binding = null
    }

}
