/*
 * Shows a confirmation screen for a chartered-vehicle booking from two JSON arguments, collects
 * contact details, and sends either a new order or an update through two presenters. The first
 * successful order response is kept in charteredOrder, and from then on the submit button sends an
 * update with that order's id instead of a new order. A successful response whose isAdvance is "0"
 * opens a non-cancelable PayFragment; any other value emits PayResultFlow.emitClosePage(). The
 * route list in linearLayout keeps the start view first and the end view last, and a toggle
 * inserts or removes intermediate station views between them.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.CharteredOrder
import com.vellarex.customize.bus.http.bean.PlaceAnOrderPrice
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharteredOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharteredOrderUpdatePresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCharteredInfoConfirmBinding
import com.vellarex.model.pay.home.PayFragment

/**
 * 包车信息确认页面
 */
class CharteredInfoConfirmFragment : BaseFragment(), BaseCallback {

    /**
     * Set to null in onDestroyView, which is why every later access goes through ?. and silently
     * does nothing once the view is gone.
     */
    private var binding: CustomFragmentCharteredInfoConfirmBinding? = null
    private lateinit var charteredDataBean: CharteredDataBean
    private lateinit var placeAnOrderPrice: PlaceAnOrderPrice

    /**
     * Stays null until an order response with code 0 and isAdvance "0" arrives. It then chooses
     * the update path in the submit handler, supplies the amount and id for payment, and makes
     * onDestroy emit the close-page event.
     */
    private var charteredOrder: CharteredOrder? = null

    //下单
    private lateinit var charteredOrderPresenter: CharteredOrderPresenter

    //更新订单
    private lateinit var charteredOrderUpdatePresenter: CharteredOrderUpdatePresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        charteredOrderPresenter = CharteredOrderPresenter()
        charteredOrderPresenter.bindView(this)
        // The response message is toasted whatever the code is, so failures reported with a
        // non-zero code also reach the user.
        charteredOrderPresenter.observe(this) {
            if (it.code == 0) {
                val isAdvance = it.data.isAdvance
                //等于"0"表示需要去支付
                if (isAdvance == "0") {
                    charteredOrder = it.data
                    pay(it.data)
                } else {
                    PayResultFlow.emitClosePage()
                }
            }
            showLongToast(it.message)
        }

        charteredOrderUpdatePresenter = CharteredOrderUpdatePresenter()
        charteredOrderUpdatePresenter.bindView(this)
        charteredOrderUpdatePresenter.observe(this) {
            if (it.code == 0) {
                // The !! holds because update is only sent from the submit handler when
                // charteredOrder is already non-null.
                pay(charteredOrder!!)
            }
            showLongToast(it.message)
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentCharteredInfoConfirmBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    /**
     * Both arguments must hold JSON for the named bean types. The lateinit fields assigned here
     * are also read by the click handlers in initListener.
     */
    override fun initChildView() {
        //得到上一个页面的数据
        charteredDataBean = BaseModelApplication.getGson()
            .fromJson(arguments?.getString("charteredDataBean"), CharteredDataBean::class.java)
        placeAnOrderPrice = BaseModelApplication.getGson()
            .fromJson(arguments?.getString("placeAnOrderPrice"), PlaceAnOrderPrice::class.java)
        binding?.tvPrice?.text = placeAnOrderPrice.sumPrice

        val round = RoundedCorners(requireContext().dp2px(6F).toInt())
        binding?.image?.let {
            Glide.with(requireContext()).load(getFullPath(charteredDataBean.charterCarType!!.carImg))
                .apply(RequestOptions().apply(RequestOptions.bitmapTransform(round)))
                .into(it)
        }

        binding?.tvCarType?.text = charteredDataBean.charterCarType!!.carTypeName
        binding?.tvCarNumber?.text = "用车数量：${charteredDataBean.selectCarNumber}"
        binding?.tvTime?.text = "用车时间：${charteredDataBean.time}"
        binding?.tvNumber?.text = "乘车人数：${charteredDataBean.rideNumber}"
        binding?.edPassenger?.requestFocus()


        // Two or fewer stations leave no intermediate stop, so the expand toggle is hidden.
        // first() and last() below throw on an empty list, and a single station shows the same
        // name as both start and end.
        if (charteredDataBean.stations.size <= 2) {
            binding?.tvAllStation?.visibility = View.GONE
        }
        val viewStart = View.inflate(requireContext(), R.layout.custom_view_start_station, null)
        val tvStart = viewStart.findViewById<TextView>(R.id.tvStartStation)
        tvStart.text = charteredDataBean.stations.first().name
        binding?.linearLayout?.addView(viewStart)

        // This runs after the start view is added and before the end view, so the linearLayout has
        // exactly one child when intermediate stations are first inserted.
        if (charteredDataBean.stations.size > 2) {
            //要不要加入经停站点
            isShowWay(binding?.tvAllStation?.isChecked == true)
        }

        val viewEnd = View.inflate(requireContext(), R.layout.custom_view_end_station, null)
        val tvEnd = viewEnd.findViewById<TextView>(R.id.tvEndStation)
        tvEnd.text = charteredDataBean.stations.last().name
        binding?.linearLayout?.addView(viewEnd)
    }

    override fun initListener() {
        binding?.llDetail?.setOnClickListener {
            // The arrow turns 0→180 when the dialog opens and 180→360 when it is dismissed, which
            // looks the same as 0, so the next open starts from a matching angle.
            anim(0F, 180F)
            val detailView = View.inflate(requireContext(), R.layout.custom_view_chartered_detail, null)
            detailView.findViewById<TextView>(R.id.tvStartPrice).text = charteredDataBean.charterCarType!!.startPriceDisplay
            detailView.findViewById<TextView>(R.id.tvMileagePrice).text =
                "${placeAnOrderPrice.sumMile.toDouble() / 1000}公里"
            detailView.findViewById<TextView>(R.id.tvSinglePrice).text = charteredDataBean.charterCarType!!.milePriceDisplay
            detailView.findViewById<TextView>(R.id.tvTotalPrice).text = "${placeAnOrderPrice.sumPrice}元"
            val builder = AlertDialog.Builder(requireContext())
                .setView(detailView)
                .setOnDismissListener {
                    anim(180F, 360F)
                }
            builder.show()
        }

        binding?.button?.setOnClickListener {
            // Checks run in order: remarks at most 50 characters, then a non-empty contact, then a
            // non-empty phone number. The first failure shows a toast and stops the submit.
            val other = binding?.edRemarks?.text.toString().trim()
            if (other.length > 50) {
                showLongToast("其他说明不能超过50个字符")
                return@setOnClickListener
            }

            val lianxiren = binding?.edPassenger?.text.toString().trim()
            if (lianxiren.isEmpty()) {
                showLongToast("联系人不能为空")
                return@setOnClickListener
            }

            val shuoji = binding?.edPhoneNumber?.text.toString().trim()
            if (shuoji.isEmpty()) {
                showLongToast("手机号不能为空")
                return@setOnClickListener
            }

            // The checkbox state is sent as the string "1" or "0".
            val isDaijin = if (binding?.checkBox?.isChecked == true) "1" else "0"
            if (charteredOrder == null) {
                // The fields are read and trimmed again here, so the values sent match the ones
                // just checked.
                charteredOrderPresenter.order(binding?.edPassenger?.text.toString().trim(),
                    binding?.edPhoneNumber?.text.toString().trim(), binding?.edRemarks?.text.toString().trim(),
                    isDaijin, placeAnOrderPrice.key)
            } else {
                charteredOrderUpdatePresenter.update(binding?.edPassenger?.text.toString().trim(),
                    binding?.edPhoneNumber?.text.toString().trim(), binding?.edRemarks?.text.toString().trim(),
                    isDaijin, charteredOrder!!.orderId)
            }
        }

        binding?.tvAllStation?.setOnClickListener {
            //要不要加入经停站点
            isShowWay(binding?.tvAllStation?.isChecked == true)
        }
    }

    private fun pay(charteredOrder: CharteredOrder) {
        val fragment = PayFragment()
        // Setting the dialog as non-cancelable stops the user from dismissing it by back press or
        // outside touch, so the payment page closes only through its own flow.
        fragment.isCancelable = false
        val bundle = Bundle()
        bundle.putString("amount", charteredOrder.realCost)
        bundle.putString("orderId", charteredOrder.orderId)
        fragment.arguments = bundle
        fragment.show(requireActivity().supportFragmentManager, "pay_fragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // An order exists, so the close-page event is emitted on destroy, the same event used when
        // no advance payment is needed.
        if (this.charteredOrder != null) {
            PayResultFlow.emitClosePage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * When isShow is true, stations 1 through size-2 are inflated in order. When the layout holds
     * only the start view, each new view is appended; otherwise it goes just before the last
     * child. For example, [start, end] becomes [start, w1, end] and then [start, w1, w2, end].
     */
    private fun isShowWay(isShow: Boolean) {
        if (isShow) {
            //需要加入经停站点
            for (index in 1..charteredDataBean.stations.size - 2) {
                val viewWay = View.inflate(requireContext(), R.layout.custom_view_way_station, null)
                val tvWay = viewWay.findViewById<TextView>(R.id.tvWayStation)
                tvWay.text = charteredDataBean.stations[index].name
                if (binding?.linearLayout?.childCount == 1) {
                    binding?.linearLayout?.addView(viewWay, binding?.linearLayout?.childCount ?: 0)
                } else if ((binding?.linearLayout?.childCount ?: 0) > 1) {
                    binding?.linearLayout?.addView(viewWay, (binding?.linearLayout?.childCount ?: 1) - 1)
                }
                // The label is reset on every pass of the loop; the final result is the same as
                // setting it once.
                binding?.tvAllStation?.text = "收起全部站点"
            }
        } else {
            //删除 全部经停站点
            if ((binding?.linearLayout?.childCount ?: 0) > 2) {
                // Removes every child between the first and the last one. For example, 5 children
                // means 3 views are removed starting at index 1, leaving start and end.
                binding?.linearLayout?.removeViews(1, (binding?.linearLayout?.childCount ?: 2) - 2)
                binding?.tvAllStation?.text = "展开全部站点"
            }
        }
    }

    /**
     * Closing the payment page closes this screen as well.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    /**
     * Only the new-order request shows the loading dialog; update requests run without it.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is CharteredOrderPresenter) {
            buildDialog()
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        if (presenter is CharteredOrderPresenter) {
            closedDialog()
        }
    }

    /**
     * Transport-level failures from either presenter are shown as a toast, and the current state
     * is left unchanged.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    private fun anim(start: Float, end: Float) {
        // The rotation pivots on the view's centre. fillAfter keeps the end angle after the 300 ms
        // animation instead of snapping back.
        val animation = RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300L
        animation.fillAfter = true
        binding?.imageView?.startAnimation(animation)
    }
}
