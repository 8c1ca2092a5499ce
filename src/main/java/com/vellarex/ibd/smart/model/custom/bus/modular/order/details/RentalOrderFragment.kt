/*
 * Shows the details of one rental order and lets the user start payment for it. newInstance packs
 * the order id and cost into the arguments, and initChildView reads the id back to fetch the
 * details in a coroutine. On success, setOrderInfo fills the views and also sends a dictionary
 * request, whose answer comes back through onDataDictionarySuccess. The presenter is bound in
 * onCreate and unbound in onDestroy, so it only serves calls made between the two.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.RentalOrderDetails
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderRentalBinding
import com.vellarex.model.pay.home.PayFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RentalOrderFragment : BaseFragment(),
    DataDictionaryPresenter.DataDictionaryCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so the fragment does not keep views after
     * its view is gone; callers use safe calls because it can be null then.
     */
    private var binding: CustomFragmentOrderRentalBinding? = null
    /**
     * Must not be touched before onCreate runs, or lateinit throws.
     */
    private lateinit var dataDictionaryPresenter: DataDictionaryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataDictionaryPresenter = DataDictionaryPresenter()
        dataDictionaryPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataDictionaryPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentOrderRentalBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // A missing key gives an empty id, which is still sent to the server.
        val orderUuid = requireArguments().getString("orderUuid", "")
        requestInfo(orderUuid)
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    private fun requestInfo(orderUuid: String) {
        // lifecycleScope follows the fragment, not its view, so the result can arrive after
        // onDestroyView; the null binding then makes the view updates do nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            val result  = safeRequest { orderApi.fetchOrderDetails(orderUuid) }
            if (result.code == 0) {
                // Code 0 is the only case handled; a null data with code 0 throws here.
                setOrderInfo(result.data!!)
            }
        }
    }

    override fun initListener() {
        binding?.tvPay?.setOnClickListener {
            val payFragment = PayFragment()
            payFragment.isCancelable = false
            val bundle = Bundle()
            // realCost is stored as text by newInstance and converted by fenToYuan before it is
            // handed to PayFragment.
            bundle.putString("amount", fenToYuan(requireArguments().getString("realCost", "")))
            bundle.putString("orderId", requireArguments().getString("orderUuid", ""))
            payFragment.arguments = bundle
            payFragment.show(requireActivity().supportFragmentManager, "pay_fragment")
        }
    }


    private fun setOrderInfo(orderDetails: RentalOrderDetails){
        // The dictionary is requested again each time order details load.
        val dataDictionaryRequest = DataDictionaryRequest("ZCD001")
        dataDictionaryPresenter.getDictionaryInfo(dataDictionaryRequest)

        binding?.tvCharteredType?.text = orderDetails.carType
        binding?.tvCharteredUserName?.text = "联系人：${orderDetails.userName}"
        binding?.tvCharteredUserPhone?.text = "联系电话：${orderDetails.userPhone}"
        // With a null or empty stationArray, firstOrNull gives null and the template shows the
        // text "null" after the label.
        binding?.tvCharteredOperationCycle?.text = "取车地点：${orderDetails.stationArray?.firstOrNull()?.stationName}"
        binding?.tvCharteredStartTime?.text = "用车时间：${orderDetails.startTime}"
        binding?.tvCharteredEndTime?.text = "还车时间：${orderDetails.endTime}"
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        // Any code other than 0 is ignored.
        if (data.code == 0) {
            for (dictionaryInfo in data.data) {
                if (dictionaryInfo.value.equals("appInfo")){

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * 创建订单详情fragment
         */
        fun newInstance(
            orderUuid: String,
            orderStatus: String,
            realCost: String
        ): RentalOrderFragment {
            val rentalOrderFragment = RentalOrderFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", orderUuid)
            bundle.putString("orderStatus", orderStatus)
            bundle.putString("realCost", realCost)
            rentalOrderFragment.arguments = bundle
            return rentalOrderFragment

        }
    }

}
