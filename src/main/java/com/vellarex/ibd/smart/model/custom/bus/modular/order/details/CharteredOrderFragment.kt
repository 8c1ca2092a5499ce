/*
 * Shows the details of a chartered order and the buses assigned to it. newInstance stores four
 * string arguments, and initChildView and onResume read them back. requestInfo then makes two
 * requests in turn inside lifecycleScope: one fills the order header and the station column, the
 * other fills the RecyclerView of buses. onResume reloads every time the fragment resumes and sets
 * up the cancel button from the order status. The binding is set in initRootView and cleared in
 * onDestroyView, so every view access uses safe calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.CharterBusInfo
import com.vellarex.customize.bus.http.bean.CharterCarOrderDetails
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCharteredOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CharteredOrderFragment : BaseFragment() {
    /**
     * Nullable so it can be cleared in onDestroyView; coroutine code that finishes after that only
     * hits null-safe calls and changes nothing.
     */
    private var binding: CustomFragmentCharteredOrderBinding? = null
    /**
     * Assigned in initChildView; requestInfo uses it, so a load that runs before initChildView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BaseRecyclerViewAdapter<CharterBusInfo>

    companion object {
        fun newInstance(
            orderId: String,
            realPrice: String,
            orderStatus: String,
            orderNumber: String
        ): CharteredOrderFragment {
            // These keys must match the ones read back in initChildView and onResume.
            val bundle = Bundle().also {
                it.putString("orderUUid", orderId)
                it.putString("realPrice", realPrice)
                it.putString("orderStatus", orderStatus)
                it.putString("orderNumber", orderNumber)
            }
            return CharteredOrderFragment().also { it.arguments = bundle }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Closes the fragment whatever code is passed.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is asserted non-null; a null one throws here.
        val binding = CustomFragmentCharteredOrderBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initChildView() {
        // getString with a default returns "" when the key is missing, so the later !! does not
        // throw for an absent argument.
        val orderUUid = requireArguments().getString("orderUUid", "")
        val orderNumber = requireArguments().getString("orderNumber", "")

        binding?.recyclerView2?.layoutManager = LinearLayoutManager(requireContext())
        adapter = adapter()
        binding?.recyclerView2?.adapter = adapter

        /**
         *  添加重试请求
         * */
        setUiStatusListener {
            // Retry reloads only the order and car data; it does not call setButton again.
            requestInfo(orderUUid!!, orderNumber!!)
        }
    }

    override fun onResume() {
        super.onResume()
        val orderUUid = requireArguments().getString("orderUUid", "")
        val realPrice = requireArguments().getString("realPrice", "")
        val orderStatus = requireArguments().getString("orderStatus", "")
        val orderNumber = requireArguments().getString("orderNumber", "")

        // Runs on every resume, so returning to the fragment always refetches the data and
        // rebuilds the station views.
        requestInfo(orderUUid!!, orderNumber!!)
        // The button is set from the status passed in newInstance, not from the freshly loaded
        // order.
        setButton(orderStatus!!, realPrice!!, orderUUid)
    }

    /**
     * The car request starts only after the order request returns. Content shows if either
     * succeeds, and the error page only if both fail. For example, order code 0 and car code 5
     * shows the details while cl2 keeps its layout visibility.
     */
    private fun requestInfo(orderId: String, orderNumber: String) =
        lifecycleScope.launch(Dispatchers.Main) {
            showPageLoadingStatus()
            val orderResponse = safeRequest { orderInfoRequest(orderId) }
            val carsResponse = safeRequest { carInfoRequest(orderNumber) }

            if (orderResponse.code == 0) {
                showPageContentStatus()
                // The cast throws ClassCastException if data is not CharterCarOrderDetails.
                setOrderInfoData(orderResponse.data as CharterCarOrderDetails)
            }
            if (carsResponse.code == 0) {
                showPageContentStatus()
                binding?.cl2?.visibility = View.VISIBLE
                adapter.setNewData(carsResponse.data)
            }
            if (orderResponse.code != 0 &&
                carsResponse.code != 0
            )
                showPageErrorStatus()
        }

    private fun requestRevoke(orderId: String) = lifecycleScope.launch(Dispatchers.Main) {
        // Disabled while the request runs to block repeat taps. On failure it is enabled again; on
        // success it is hidden.
        binding?.button1?.isEnabled = false
        buildDialog()
        val httpResponse = safeRequest { revokeRequest(orderId) }
        closedDialog()
        if (httpResponse.code == 0) {
            binding?.button1?.visibility = View.GONE
        } else {
            binding?.button1?.isEnabled = true
        }
        // The server message is shown for both success and failure.
        showLongToast(httpResponse.message)
    }

    private fun setOrderInfoData(order: CharterCarOrderDetails) {
        /**
         * 用车时间
         */
        binding?.tvUseCarTime?.text = buildString {
            append("用车时间：")
            append(order.operateStartDate)
        }
        /**
         * 乘车人数
         */
        binding?.tvPeopleNumber?.text = buildString {
            append(order.passengerNum.toString())
            append("人")
        }
        /**
         * 联系人
         */
        binding?.tvContact?.text = buildString {
            append("联系人：")
            append(order.userName)
        }
        /**
         * 手机号
         */
        binding?.tvPhoneNumber?.text = buildString {
            append("手机号：")
            append(order.userPhone)
        }

        // A null or empty remark shows the placeholder text instead.
        if (order.remark?.isNotEmpty() == true){
            binding?.tvRemarks?.text = order.remark
        }else{
            binding?.tvRemarks?.text = "无"
        }

        // A charteredType other than "0" or "1" leaves tv1 and tvUseEndTime as the layout or an
        // earlier load left them.
        if (order.charteredType == "0") {
            binding?.tv1?.text = "单次包车"
            binding?.tvUseEndTime?.visibility = View.GONE
        } else if (order.charteredType == "1") {
            binding?.tv1?.text = "长期包车"
            binding?.tvUseEndTime?.visibility = View.VISIBLE
            binding?.tvUseEndTime?.text = buildString {
                append("用车结束时间：")
                append(order.operateEndDate)
            }
        }
        binding?.tvCarType?.text = order.busTypeName
        /**
         * 是否含有途径站
         */
        if (order.stationList.size <= 2) {
            binding?.button3?.visibility = View.INVISIBLE
        }
        /**
         * 起始站点
         */
        val startStation =
            View.inflate(requireContext(), R.layout.custom_view_start_station, null)
        // first() throws NoSuchElementException if stationList is empty.
        startStation.findViewById<TextView>(R.id.tvStartStation).text = order.stationList.first()
        // Cleared first because this runs again on each reload; without it the stations would
        // repeat.
        binding?.linearLayout?.removeAllViews()
        binding?.linearLayout?.addView(startStation)
        /**
         * 途经站
         */
        if (order.stationList.size > 2) {
            // Applies the current toggle state while only the start view is present. The listener
            // handles later changes, after the end view has been added.
            isShowWay(binding?.button3?.isChecked ?: false, order.stationList)
            binding?.button3?.setOnCheckedChangeListener { _, isChecked ->
                isShowWay(isChecked, order.stationList)
            }
        }
        /**
         *结束站点
         */
        val endStation = View.inflate(requireContext(), R.layout.custom_view_end_station, null)
        // Added after any way stations inserted above, so it is always the last child.
        endStation.findViewById<TextView>(R.id.tvEndStation).text = order.stationList.last()
        binding?.linearLayout?.addView(endStation)
    }

    private fun setButton(
        orderStatus: String,
        realPrice: String,
        orderUUid: String
    ) {
        // Only status "1" or "2" gets a cancel action. The button's visibility is not set for
        // them, so it keeps the layout's value.
        when (orderStatus) {
            "1", "2" -> binding?.button1?.setOnClickListener {
                /**
                 * 撤销订单
                 */
                requestRevoke(orderUUid)
            }
            else -> {
                binding?.button1?.visibility = View.GONE
            }
        }
    }

    /**
     * Each call builds a new adapter with one fixed item layout for every row.
     */
    private fun adapter() = BaseRecyclerViewAdapter(object : RecyclerViewBindDataInterface<CharterBusInfo> {
        override fun onBindData(
            bean: CharterBusInfo?,
            holder: BaseRecyclerViewHolder?,
            position: Int,
            type: Int,
            size: Int
        ) {
            if (bean == null) return
            if (holder == null) return
            /**
             * 车牌号码
             */
            (holder.getSubView<TextView>(R.id.tvNumber)).text = bean.busPlateNumber
            /***
             * 司机姓名
             */
            (holder.getSubView<TextView>(R.id.tvName)).text = bean.driverName
            /**
             * 拨打司机电话
             */
            if (!bean.driverPhone.isNullOrEmpty()) {
                holder.getSubView<TextView>(R.id.tvPhone).setOnClickListener {
                    // context!! throws if the fragment is detached when the row is tapped.
                    context!!.callPhone(bean.driverPhone)
                }
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.custom_item_chartered_bus_info
        }

    })

    /**
     * Showing inserts the inner stations at indices 1 to size-2, and hiding removes everything
     * between the first and last child. For [A,B,C,D] on first load the children go [A] to [A,B]
     * to [A,B,C], then the end view follows. On a later toggle, [A,D] becomes [A,B,D] and then
     * [A,B,C,D].
     */
    private fun isShowWay(isShow: Boolean, stationList: List<String>) {
        val linearLayout = binding?.linearLayout ?: return

        if (isShow) {
            // For a list of size 3 the range is 1..1, so exactly one station is inserted.
            for (i in 1..stationList.size - 2) {
                val stationView =
                    View.inflate(requireContext(), R.layout.custom_view_way_station, null)

                stationView.findViewById<TextView>(R.id.tvWayStation).text =
                    stationList[i]
                // With one child (only the start station), the view is appended. With more, it is
                // inserted at its list position so the order holds and the end station stays last.
                if (linearLayout.childCount == 1) {
                    linearLayout.addView(stationView, linearLayout.childCount)
                } else if (linearLayout.childCount > 1) {
                    linearLayout.addView(
                        stationView,
                        i
                    )
                }
                binding?.button3?.text = "收起全部站点"
                // This break falls on the loop's last index, so the full range still runs.
                if (i == stationList.size - 2) {
                    break
                }
            }
        } else {
            // Only acts when way stations are present. With four children, two views are removed
            // starting at index 1.
            if (linearLayout.childCount > 2) {
                linearLayout.removeViews(1, linearLayout.childCount - 2)
                binding?.button3?.text = "展开全部站点"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold a destroyed view hierarchy.
        binding = null
    }
}
