/*
 * Shows a ticket purchase screen for one bus line, then switches the same layout into an
 * order-detail view. Line, stations, unit price and any existing order come from JSON strings in
 * the arguments. A passenger counter drives the displayed total. The buy button sends an order
 * through the presenter, a successful reply opens a PayFragment, and a successful pay result
 * starts polling the order until the detail view can be filled. Shared state is the nullable
 * binding, originalPrice, set in initChildView, and orderUuid, set only in showPayDialog before
 * polling reads it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.LineAdditionalInfo
import com.vellarex.customize.bus.http.bean.LinePriceInfoResponse
import com.vellarex.customize.bus.http.bean.NoShiftOrderRequest
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.config.REQUEST_EXCEPTION_CODE
import com.vellarex.customize.bus.http.config.apiService
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.line.LineNoShiftOrderPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.toFloatSafely
import com.vellarex.ibd.base.model.weidget.NumericalView
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusFragmentLineStationPayBinding
import com.vellarex.model.pay.home.PayFragment
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BusLineStationPayFragment : BaseFragment(), LineNoShiftOrderPresenter.LineNoShiftOrderCallback {
    /**
     * Created and bound in onCreate, then unbound in onDestroyView, so it exists before any
     * listener can place an order.
     */
    private lateinit var shiftOrderPresenter: LineNoShiftOrderPresenter
    // Unit price in cents
    private var originalPrice: Float = 0.0f

    /**
     * Empty until showPayDialog stores the returned order id, and requestOrderInfo queries with
     * whatever it holds.
     */
    var orderUuid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shiftOrderPresenter = LineNoShiftOrderPresenter()
        shiftOrderPresenter.bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, late callbacks reach only null-safe binding calls, which then change
        // nothing.
        binding = null
        shiftOrderPresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CusFragmentLineStationPayBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    /**
     * Non-null only between initRootView and onDestroyView, which is why every access goes through
     * ?.
     */
    private var binding: CusFragmentLineStationPayBinding? = null

    override fun initChildView() {
        super.initChildView()
        val gson = Gson()
        // Gson returns null for a null JSON string, so when only OrderInfo was passed, priceInfo
        // and both stations are null and originalPrice stays 0.
        val priceInfo = gson.fromJson(arguments?.getString("LINE_PRICE_INFO"), LinePriceInfoResponse::class.java)
        val lineBusPlate = arguments?.getString("lineBusPlate") ?: ""
        val lineName = arguments?.getString("lineName") ?: ""
        val upStation = gson.fromJson(arguments?.getString("upStation"), Station::class.java)
        val downStation = gson.fromJson(arguments?.getString("downStation"), Station::class.java)

        binding?.tvLineName?.text = lineName
        binding?.tvBusPlate?.text = lineBusPlate
        binding?.tvUpBusStation?.text = upStation?.stationName
        binding?.tvDownBusStation?.text = downStation?.stationName
        priceInfo?.let {
            originalPrice = it.originalPrice.toFloatSafely(0.0f)
            // The stored value is in cents and the label shows it divided by 100, for example
            // "350" becomes 3.5.
            binding?.tvMoneySum?.text = (originalPrice / 100.0).toString()
        }
        // If an order was passed, as newInstance does, the screen goes straight into detail mode.
        gson.fromJson(arguments?.getString("OrderInfo"), OrderInfoResponse::class.java)?.let {
            onChangeInfoUI(it)
        }
    }

    override fun initListener() {
        super.initListener()
        binding?.nvPassengerNum?.setLisenter(object : NumericalView.TextChangedListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Ignores the text arguments and recomputes from the counter's current value.
                binding?.tvMoneySum?.text = getTotalPrice().toString()
            }
        })
        binding?.btBuyPay?.setOnClickListener {
           placeOrder()
        }
    }

    private fun placeOrder() {
        val gson = Gson()
        val lineType = arguments?.getString("lineType") ?: ""
        val lineUuid = arguments?.getString("lineUuid") ?: ""
        val upStation = gson.fromJson(arguments?.getString("upStation"), Station::class.java)
        val downStation = gson.fromJson(arguments?.getString("downStation"), Station::class.java)
        val passenger = mutableListOf<NoShiftOrderRequest.Passenger>()
        // One placeholder passenger with three empty fields is added per counted seat, so a count
        // of 0 sends an empty list.
        val num = binding?.nvPassengerNum?.value ?: 0
        repeat(num) {
            passenger.add(NoShiftOrderRequest.Passenger("", "", ""))
        }
        // This snapshot is serialized as otherInfo, and onChangeInfoUI later parses it back to
        // fill the detail rows. The total is taken from the label as currently displayed.
        val extInfo = LineAdditionalInfo(
            binding?.tvLineName?.text.toString(),
            binding?.tvBusPlate?.text.toString(),
            upStation?.stationName ?: "",
            downStation?.stationName ?: "",
            (binding?.nvPassengerNum?.value ?: 0).toString(),
            (originalPrice / 100.0).toString(),
            binding?.tvMoneySum?.text.toString()
        )
        val extInfoStr = Gson().toJson(extInfo)
        shiftOrderPresenter.noShiftOrder(
            NoShiftOrderRequest(
                otherInfo = extInfoStr,
                planBusNum = binding?.tvBusPlate?.text.toString(),
                getOffLongitude = downStation?.stationName ?: "",
                getOffLatitude = downStation?.stationUuid ?: "",
                lineUuids = "",
                lineType = lineType,
                lineUuid = lineUuid,
                passengerList = passenger,
                perPrice = (originalPrice / 100.0).toString(),
                upLongitude = upStation?.stationName ?: "",
                upLatitude = upStation?.stationUuid ?: ""
            )
        )
    }

    /**
     * Example: 3 passengers at 350 cents gives 3 * 350 / 100.0 = 10.5 before saveOneBitTwoRound is
     * applied.
     */
    private fun getTotalPrice() = saveOneBitTwoRound((binding?.nvPassengerNum?.value ?: 0) * originalPrice / 100.0)

    override fun onNoShiftOrderSuccess(data: ResultBean<OrderByResponse>) {
        closedDialog()
        // Code 0 means success, and data is then assumed present by the non-null assertion.
        if (data.code == 0) {
            showPayDialog(data.data!!)
        } else {
            showShortToast(data.message)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // The loading dialog opened here is closed on finish, on failure, or in
        // onNoShiftOrderSuccess.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        closedDialog()
    }

    private fun showPayDialog(orderByResponse: OrderByResponse) {
        // Kept in a field because polling after payment needs it.
        orderUuid = orderByResponse.orderId.toString()
        val fragment = PayFragment()
        // Prevents the user from dismissing the payment dialog by back press or an outside touch.
        fragment.isCancelable = false
        val bundle = Bundle().apply {
            putString("amount", orderByResponse.realCost)
            putString("orderId", orderUuid)
        }
        fragment.arguments = bundle
        fragment.show(childFragmentManager, "pay_fragment")
    }

    override fun onPayResult(code: Int, type: String) {
        // Only code 0 starts polling, and any other code leaves the purchase screen as it is.
        if (code == 0) {
            requestOrderInfo()
        }
    }

    // Polls the order until its status is no longer "1"
    private fun requestOrderInfo() {
        // Tied to the view lifecycle, so polling is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            buildDialog()
            val response = safeRequest { apiService.getOrderInfo(orderUuid) }
            closedDialog()
            when (response.code) {
                0 -> {
                    // Status "1" launches a fresh request at once and ends this one, with no delay
                    // between polls, so each round opens and closes the dialog again.
                    if (response.data!!.orderStatus == "1") {
                        requestOrderInfo()
                        return@launch
                    }
                    onChangeInfoUI(response.data!!)
                }

                // The dialog was already closed above, so this branch only repeats that step.
                REQUEST_EXCEPTION_CODE -> {
                    closedDialog()
                }

                else -> {
                    showShortToast(response.message)
                }
            }
        }
    }

    private fun onChangeInfoUI(orderInfo: OrderInfoResponse) {
        // Any failure is swallowed midway. For example, a null otherInfo gives a null info, so
        // info.lineName throws after the visibility changes have already been applied.
        try {
            val info = Gson().fromJson(orderInfo.otherInfo, LineAdditionalInfo::class.java)
            // The toolbar is looked up in the host activity, not in this fragment's layout.
            activity?.findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)?.title = "订单详情"
            binding?.llNoAuthPassenger?.visibility = View.GONE
            binding?.botomLayoutPay?.visibility = View.GONE
            binding?.conInfoLayout?.visibility = View.VISIBLE
            // Status "6" shows the tips label with fixed text, and every other status shows the
            // bus-time view instead.
            if (orderInfo.orderStatus == "6") {
                binding?.tvBusTips?.visibility = View.VISIBLE
                binding?.tvBusTips?.text = "已过期"
            } else {
                binding?.tvBusTime?.visibility = View.VISIBLE
            }
            binding?.tvLineName?.text = info.lineName
            binding?.tvBusPlate?.text = info.busNum
            binding?.tvUpBusStation?.text = info?.upStation
            binding?.tvDownBusStation?.text = info?.downStation
            // Counts and prices come from the snapshot saved when the order was placed, not from
            // the current counter.
            binding?.tvPersonNum?.text = "${info?.numPerple}人"
            binding?.tvPriceOne?.text = "${info?.perPrice}元"
            binding?.tvPriceSum?.text = "${info?.totalPrice}元"
            binding?.tvPayTime?.text = orderInfo.createTime
        }catch (_: Exception){}
    }

    companion object {
        /**
         * Only the order is stored, so the fragment opens directly in detail mode, and placing an
         * order from it would find no line or price arguments.
         */
        fun newInstance(orderInfo: OrderInfoResponse): BusLineStationPayFragment {
            return BusLineStationPayFragment().apply {
                val bundle = Bundle().apply {
                    putString("OrderInfo", Gson().toJson(orderInfo))
                }
                arguments = bundle
            }
        }
    }
}
