/*
 * Shows the quote for a chosen rental car and turns it into an order that is then paid on the
 * order detail page. initChildView reads the car type, station and times from the arguments, fills
 * the views and asks the price presenter for a quote, which onPriceInfoSuccess stores and
 * displays. The commit button either places an order built from that quote and the shown user
 * details, or goes straight to payment once an order exists. onOrderSuccess keeps the returned
 * order and calls orderPay, which opens the detail page and closes this fragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.RentalCarOrder
import com.vellarex.customize.bus.http.bean.RentalCarType
import com.vellarex.customize.bus.http.bean.RentalPrice
import com.vellarex.customize.bus.http.bean.RentalPriceRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.StationArray
import com.vellarex.customize.bus.http.http.busCardBaseUrl
import com.vellarex.customize.bus.http.presenter.custom.rental.RentalOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.rental.RentalPricePresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRentalPriceBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.Gson

/**
 * 租车下单
 */
class RentalPriceFragment : BaseFragment(),
    RentalOrderPresenter.RentalCarInfoCallback,
    RentalPricePresenter.RentalCarInfoCallback {

    private var binding: CustomFragmentRentalPriceBinding? = null
    /**
     * Stays null until a quote with code 0 arrives; an order placed before that sends empty
     * strings for total, deposit and unit price.
     */
    private var rentalPrice : RentalPrice? = null
    /**
     * Once set, later commit taps skip creating an order and go straight to payment, so repeated
     * taps reuse the same order.
     */
    private var orderInfo : OrderByResponse?= null
    private lateinit var rentalPricePresenter: RentalPricePresenter
    private lateinit var rentalOrderPresenter: RentalOrderPresenter
    /**
     * These lateinit fields are assigned in initChildView; reading them before that throws.
     */
    private lateinit var carInfo :RentalCarType
    private lateinit var station :PoiInfo
    private lateinit var startTime :String
    private lateinit var endTime :String

    /**
     * The presenters are unbound in onDestroy, not onDestroyView, so a reply arriving while the
     * view is gone only skips its view updates through the null binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rentalOrderPresenter = RentalOrderPresenter()
        rentalOrderPresenter.bindView(this)
        rentalPricePresenter = RentalPricePresenter()
        rentalPricePresenter.bindView(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        rentalOrderPresenter.unBindView()
        rentalPricePresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the inflater is null; the root is not attached here because the fragment
        // attaches it itself.
        binding = CustomFragmentRentalPriceBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        val gson = Gson()
        // Throws if there is no argument bundle; "carType" and "station" must hold JSON of these
        // two types.
        carInfo = gson.fromJson(arguments!!.getString("carType"),RentalCarType::class.java)
        station  = gson.fromJson(arguments!!.getString("station"),PoiInfo::class.java)
        startTime = arguments?.getString("arg1") ?: ""
        endTime = arguments?.getString("arg2") ?: ""

        //请求价格信息
        rentalPricePresenter.getRentalPrice(
            RentalPriceRequest(startTime = startTime,
                endTime = endTime,
                carType = carInfo.carType
            )
        )

        // carImg is comma separated, for example "a.jpg,b.jpg"; only the first part is used. An
        // empty carImg still splits into one empty element, so index 0 exists.
        val urls = carInfo.carImg.split(",").toMutableList()
        createViewPager(urls)
        binding?.tvStartTime?.text = startTime
        binding?.tvEndTime?.text = endTime
        binding?.tvCarName?.text = carInfo.carTypeName
        binding?.tvStation?.text = station.name
        // The order later reads the name and phone back from these TextViews rather than from the
        // arguments.
        binding?.tvUserName?.text = arguments?.getString("userName","")
        binding?.tvUserPhone?.text = arguments?.getString("userPhone1","")
    }


    override fun initListener() {
        //提交
        binding?.commitBtn?.setOnClickListener {
            if (orderInfo == null){
                //下单请求
                val stationList = arrayListOf(
                    StationArray(station.lat.toString(),
                        station.lng.toString(),
                        "1",
                        station.name,
                        station.adress
                    )
                )
                // The quote maps onto the order as estimate to totalPrice, deposit to deposit and
                // oriPrice to unitPrice.
                rentalOrderPresenter.getRentalOrder(
                    RentalCarOrder(carTypeCode = carInfo.carType,
                        endTime = endTime,
                        startTime = startTime,
                        stationArray = stationList,
                        totalPrice = rentalPrice?.estimate ?: "",
                        deposit =  rentalPrice?.deposit ?: "",
                        unitPrice = rentalPrice?.oriPrice ?: "",
                        userName = binding?.tvUserName?.text.toString(),
                        userPhone = binding?.tvUserPhone?.text.toString()

                    )
                )
            }else{
                orderPay()
            }


        }
    }

    /**
     * Only code 0 counts as success; any other code shows the server message and leaves orderInfo
     * null.
     */
    override fun onOrderSuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0){
           orderInfo = data.data
            orderPay()
        }else{
            showLongToast(data.message)
        }
    }

    /**
     * Does nothing while orderInfo is null.
     */
    fun orderPay(){
        val info = orderInfo
        if (info !=null){
            val argument = Bundle()
            argument.putString("orderUuid", info.orderId)
            argument.putString("openType", "1")
            // Throws if the fragment is no longer attached.
            val context = context!!
            // The close event and finishThis run only when the detail page has been opened.
            if (!BtnClickUtils.isFastDoubleClick()) {
                context.openFragment(OrderDetailManagerFragment::class.java.name, "支付",argument)
                PayResultFlow.emitClosePage()
                this.finishThis()
            }
        }
    }

    /**
     * Non-zero codes are ignored silently, so the price views stay empty.
     */
    override fun onPriceInfoSuccess(data: ResultBean<RentalPrice>) {
        if (data.code == 0){
            rentalPrice = data.data
            // For example, an estimate of "300" with dateNum "2" shows "300元" and "2天".
            binding?.tvSumPrice?.text  = "${data.data.estimate}元"
            binding?.tvDigtPrice?.text  = "${data.data.deposit}元"
            binding?.tvCurrentDate?.text  = "${data.data.dateNum}天"
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * Only order requests show the loading dialog; the price lookup runs without it.
     */
    override fun onRequestBegin(presenter: Any?) {
        if (presenter is RentalOrderPresenter) {
            buildDialog()
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        if (presenter is RentalOrderPresenter) {
            closedDialog()
        }
    }

    /**
     * Loads only the first image path, prefixed with busCardBaseUrl.
     */
    private fun createViewPager(data : List<String> ) {
        binding?.let {
            Glide.with(context!!).load(busCardBaseUrl + data[0]).into(it.tvCarImage)
        }
    }

}
