/*
 * Shows the details of one delivery order, identified by the order UUID that newInstance puts in
 * the fragment arguments. initChildView fetches the order in a coroutine on lifecycleScope,
 * switches the page between loading, content and error states, and fills the bound views from the
 * order and its JSON otherInfo. The cancel button calls the presenter created in onCreate. That
 * presenter's observer closes the fragment when the result code is 0 and shows the message as a
 * toast in every case. The view binding exists only between initRootView and onDestroyView, so UI
 * updates use null-safe calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.SubmitDeliveryRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.delivery.CancelDeliveryOrderPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDeliveryOrderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 配送详情
 */
class DeliveryOrderFragment : BaseFragment(), BaseCallback {

    /**
     * Set in initRootView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed; it is null outside that window.
     */
    private var binding: CustomFragmentDeliveryOrderBinding? = null

    companion object {
        /**
         * Stores the UUID under the key "orderUuid", the same key initChildView reads back, so the
         * two must stay in step.
         */
        fun newInstance(orderUuid: String): DeliveryOrderFragment {
            val fragment = DeliveryOrderFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", orderUuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 取消配送订单Presenter
     */
    private lateinit var cancelDeliveryOrderPresenter: CancelDeliveryOrderPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initChildView wires the cancel button to it; bindView
        // passes this fragment, which implements BaseCallback.
        cancelDeliveryOrderPresenter = CancelDeliveryOrderPresenter()
        cancelDeliveryOrderPresenter.bindView(this)
        cancelDeliveryOrderPresenter.observe(this) {
            if (it.code == 0) {
                finishThis()
            }
            // The message is shown for success and failure alike.
            showLongToast(it.message)
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CustomFragmentDeliveryOrderBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        val orderUuid = requireArguments().getString("orderUuid", "")
        // The retry listener re-runs the same request, so the page can recover from the error
        // state.
        setUiStatusListener {
            requestOrderInfo(orderUuid!!)
        }
        requestOrderInfo(orderUuid!!)
    }

    /**
     * 请求接口
     */
    private fun requestOrderInfo(orderUuid: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            showPageLoadingStatus()
            val response: HttpResponse<OrderInfoResponse> = safeRequest {
                fetchOrderInfo(orderUuid)
            }
            // Any code other than 0 counts as failure, showing the error page and the response
            // message.
            if (response.code == 0) {
                showPageContentStatus()
                onChangeInfoUI(response.data!!)
            } else {
                showPageErrorStatus()
                showShortToast(response.message)
            }
        }
    }

    /**
     * 刷新UI
     */
    private fun onChangeInfoUI(order: OrderInfoResponse) {
        // otherInfo holds a JSON object with the station, sender, consignee and remark fields,
        // parsed with the Gson from BaseModelApplication.
        val info = BaseModelApplication.getGson()
            .fromJson(order.otherInfo, SubmitDeliveryRequest.AdditionalInfo::class.java)
        binding?.include?.tvFirst?.text = info.upStation
        binding?.include?.tvLastStation?.text = info.downStation
        binding?.tvSender?.text = info.sendMan
        binding?.btnSenderPhone?.text = info.sendPhone
        binding?.tvConsignee?.text = info.receMan
        binding?.btnConsigneePhone?.text = info.recePhone
        if (info.remark.isNullOrEmpty()) {
            binding?.tvInfo?.text = "无"
        } else {
            binding?.tvInfo?.text = info.remark
        }
        binding?.tvNumber?.text = "运单号：" + order.orderNumber
        // Without a pay time, both the time and the amount show dashes and realPrice is not
        // displayed.
        if (order.payTime.isNullOrEmpty()) {
            binding?.tvPayTime?.text = "支付时间：--"
            binding?.tvMoney?.text = "--"
        } else {
            binding?.tvPayTime?.text = "支付时间：" + order.payTime
            binding?.tvMoney?.text = "￥" + fenToYuan(order.realPrice)
        }
        binding?.tvOrderStatus?.text = order.orderStatusDisplay
        binding?.btnCancel?.setOnClickListener {
            // The listener captures this order's UUID, and each refresh replaces the listener.
            cancelDeliveryOrderPresenter.cancelDeliveryOrder(order.orderUuid!!)
        }
        binding?.tvStatus?.setOnClickListener { }

    }

    override fun onRequestBegin(presenter: Any?) {
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
