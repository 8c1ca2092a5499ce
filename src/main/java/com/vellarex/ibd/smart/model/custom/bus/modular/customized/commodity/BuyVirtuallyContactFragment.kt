/*
 * Collects the buyer details for a commodity ticket and places its order. initChildView parses the
 * ticket passed in the arguments. It takes the sell-date entry either from an argument or from
 * ProductTicketDatePresenter, then shows either a quantity picker or a real-name passenger list.
 * Passengers come back from a contact picker as an EventBus RouteData event and can be removed one
 * at a time, and each change redraws the rows and the total price. The pay button validates the
 * form, orderRequest builds passengers and product, and CommodityOrderPresenter's result opens the
 * order detail page and closes this one.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.CommodityOrderRequest
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.customize.bus.http.bean.ProductTicketDate
import com.vellarex.customize.bus.http.bean.ProductTicketDateRequest
import com.vellarex.customize.bus.http.presenter.custom.ticket.CommodityOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.ticket.ProductTicketDatePresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getNewData
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.multiply
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toBigDecimal
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.base.model.weidget.NumericalView
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBuyTicketsContactBinding
import com.vellarex.ibd.smart.model.custom.bus.event.RemovePassengerEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger.ItemPassengerView
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
@description  联系人填写
 *
 */
class BuyVirtuallyContactFragment() :  BaseFragment() ,  BaseCallback, Parcelable {

    private lateinit var productTicketDate: ProductTicketDatePresenter
    private lateinit var commodityOrderPresenter: CommodityOrderPresenter
    /**
     * Set in initRootView and cleared in onDestroyView, so every view access goes through ?. and
     * does nothing once the view is gone.
     */
    private var binding :CustomFragmentBuyTicketsContactBinding? = null

    /*购买数量*/
    private  var chosePassengerNum = 1
    /**
     * Comes from the "productTicketDate" argument or from the first entry the date presenter
     * returns. Its sellPrice feeds calculationPrice and its productSellUuid goes into the order;
     * while it is null, pay is refused with a toast.
     */
    private var productTicket : ProductTicketDate? = null
    /**
     * Assigned only in initChildView; the listeners and orderRequest read it, so they rely on
     * initChildView having run first.
     */
    private lateinit var ticket: ProduceInfoResponse
    /*多个实名数据*/
    private val passengerList = arrayListOf<PassengerInfoResponse>()

    /**
     * Restores only the quantity, the one value writeToParcel stores.
     */
    constructor(parcel: Parcel) : this() {
        chosePassengerNum = parcel.readInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime and released in onDestroy, not tied to the
        // view.
        EventBus.getDefault().register(this)
        commodityOrderPresenter = CommodityOrderPresenter().apply {
            bindView(this@BuyVirtuallyContactFragment)
            observe(this@BuyVirtuallyContactFragment){
                //可点击
                binding?.btnPay?.isClickable =true
                if (it.code == 0) {
                    val bundle = Bundle()
                    bundle.putString("orderUuid",it.data.orderId)
                    bundle.putString("openType","1")
                    val context = requireContext()
                    // On a fast double click the detail page is not opened and this page neither
                    // signals close nor finishes.
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(context,OrderDetailManagerFragment::class.java.name,
                            "支付", bundle)
                        PayResultFlow.emitClosePage()
                        finishThis()
                    }
                }else{
                    showLongToast(it.message)
                }
            }
        }
        productTicketDate = ProductTicketDatePresenter().apply {
            bindView(this@BuyVirtuallyContactFragment)
            observe(this@BuyVirtuallyContactFragment){
                // An empty data list is handled like an error code and shows the empty page.
                if (it.code == 0
                    && !it.data.isNullOrEmpty()){
                    showPageContentStatus()
                    productTicket = it.data.first()
                    // Shows the price for one unit; later quantity or passenger changes recompute
                    // it.
                    binding?.tvAmount?.setText(calculationPrice(1))
                }else{
                    showPageEmptyStatus()
                }
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentBuyTicketsContactBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        ticket =  BaseModelApplication.getGson().fromJson(arguments?.getString("commodityTicket"),ProduceInfoResponse::class.java)
        binding?.tvTitle?.text = ticket.title

        // checkPosition defaults to 0 and must be a valid index into standardList, or the lookup
        // throws IndexOutOfBoundsException.
        val standard = ticket.standardList[requireArguments().getInt("checkPosition",0)]
        binding?.tvTicketExplain?.text = standard.standardName

        // Without a passed date entry, dates are requested using allowSearchMaxDays, the product
        // uuid, the Standard argument and the current time formatted by getDateFormatDate.
        val tmpTicket = requireArguments().getString("productTicketDate","")
        if (tmpTicket.isNullOrEmpty()){
            ProductTicketDateRequest(
                getNewData(ticket.allowSearchMaxDays.toIntSafely()),
                ticket.productUuid,
                requireArguments().getString("Standard",""),
                getTimeToString(format = getDateFormatDate())
            ).also {
                productTicketDate.get(it)
            }
        }else{
            productTicket =BaseModelApplication.getGson().fromJson(tmpTicket,ProductTicketDate::class.java)
        }

        // "0" shows the quantity picker capped at allowSingleMaxNum; any other value shows the
        // real-name list. The price is set here only if the entry is already known, otherwise the
        // presenter's observer sets it.
        if (ticket.isNeedRealName == "0"){
            binding?.nvPassengerNum?.setValueSetting(maxValue = ticket.allowSingleMaxNum)
            if (null != productTicket){
                binding?.tvAmount?.setText(calculationPrice(1))
            }
            binding?.llNoAuthPassenger?.visibility = View.VISIBLE
            binding?.llAuthPassenger?.visibility = View.GONE
        }else{
            binding?.llNoAuthPassenger?.visibility = View.GONE
            binding?.llAuthPassenger?.visibility = View.VISIBLE
        }
    }

    override fun initListener() {

        /*无实名输入数量*/
        binding?.nvPassengerNum?.setLisenter(object : NumericalView.TextChangedListener{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or unparseable text falls back to 1; typing "3" sets the quantity to 3 and
                // shows three times the unit price.
                chosePassengerNum = s?.toString()?.toIntSafely(1) ?: 1
                binding?.tvAmount?.setText(calculationPrice(chosePassengerNum))
            }
        })

        /*添加实名*/
        binding?.rlRealPassengerAdd?.setOnClickListener {
            val bundle = Bundle()
            // Existing rows are sent as JSON under "data", with status 2, so the picker receives
            // the current selection; route 256 is the code passenger() filters on.
            val count = binding?.llRealPassenger?.childCount?:0
            if (count > 0){
                val tmpData = arrayListOf<PassengerInfoResponse>()
                repeat(binding?.llRealPassenger?.childCount?:0){i->
                    tmpData.add((binding?.llRealPassenger?.getChildAt(i) as ItemPassengerView).getBean())
                }
                bundle.putString("data",BaseModelApplication.getGson().toJson(tmpData))
            }
            bundle.putInt("status",2)
            RouterForwardUtils.startFragmentRouter(requireContext(),256,"选择联系人",bundle)
        }

        /*购票协议*/
        binding?.tvAgreement?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url",ticket.ticketAgreement.getFullPath())
            val context = requireContext()
            // The double-click guard runs after the bundle is built, so a fast repeat tap opens
            // nothing.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context,
                WebViewFragment::class.java.name, "购票协议", bundle)
        }

        /*购票*/
        binding?.btnPay?.setOnClickListener {
            /*检查协议*/
            if (binding?.cb?.isChecked != true) {
                showLongToast("请阅读并同意购票协议")
                return@setOnClickListener
            }

            // Checks run in order: agreement, then passengers or quantity, then the date entry,
            // and the first failure shows its toast and stops.
            if (ticket.isNeedRealName == "1") {
                if ( (binding?.llRealPassenger?.childCount ?: 0) <= 0) {
                    showLongToast("请添加乘客")
                    return@setOnClickListener
                }
            } else {
                // The quantity is re-read from the view at pay time; a missing view gives 0 and
                // the "choose a quantity" toast. With allowSingleMaxNum "5", a value of 6 is
                // rejected.
                chosePassengerNum = binding?.nvPassengerNum?.getValue()?:0
                if (chosePassengerNum <= 0) {
                    showLongToast("请选择数量")
                    return@setOnClickListener
                }
                /*无实名则检查是否满足最大数量限制*/
                if (chosePassengerNum > ticket.allowSingleMaxNum.toIntSafely()) {
                    showLongToast("数量不能大于${ticket.allowSingleMaxNum}")
                    return@setOnClickListener
                }
            }

            if (null == productTicket){
                showLongToast("暂时无法购买")
                return@setOnClickListener
            }


            // The null check just above makes the !! hold.
            orderRequest(productTicket!!.productSellUuid)
        }
    }

    /*购票request*/
    private fun orderRequest(sellUuid: String) {
        val tmpPassenger = arrayListOf<CommodityOrderRequest.Passenger>()

           // Real-name orders send one Passenger per row with uuid, name and phone. Otherwise
           // chosePassengerNum passengers with empty fields are sent, so only their count matters.
           if (ticket.isNeedRealName == "1") {
               repeat(binding?.llRealPassenger?.childCount ?: 0) {
                   val item = binding?.llRealPassenger?.getChildAt(it) as ItemPassengerView
                   tmpPassenger.add(
                       CommodityOrderRequest.Passenger(
                           item.getBean().passengerUuid,
                           item.getBean().passengerName,
                           item.getBean().phoneNumber
                       )
                   )
               }
           }else{
               repeat(chosePassengerNum) {
                   tmpPassenger.add(
                       CommodityOrderRequest.Passenger(
                           "",
                           "",
                           ""
                       )
                   )
               }
           }

         // Exactly one product entry is sent, built from the product uuid, the chosen sell uuid
         // and the Standard argument.
         val tmpProduct = arrayListOf<CommodityOrderRequest.Product>()
          tmpProduct.add(
              CommodityOrderRequest.Product(
                  ticket.productUuid,
                  sellUuid,
                  requireArguments().getString("Standard","")
              )
          )

        commodityOrderPresenter.get(tmpPassenger,tmpProduct)
    }


    override fun onRequestBegin(presenter: Any?) {
        // Only the date request shows the loading page. The order request disables the pay button
        // until observe or onFail re-enables it, which blocks a second order meanwhile.
        if (presenter is ProductTicketDatePresenter){
            showPageLoadingStatus()
        }
        if (presenter is CommodityOrderPresenter){
            //不可点击
            binding?.btnPay?.isClickable =false
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // A failed date load shows the error page, while a failed order only makes the button
        // clickable again.
        if (presenter is ProductTicketDatePresenter){
            showPageErrorStatus()
        }

        if (presenter is CommodityOrderPresenter){
            //可点击
            binding?.btnPay?.isClickable =true
        }

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passenger(routeData: RouteData){
      // Only route 256 with non-empty content is handled, and it replaces the whole list because
      // the picker was given the current selection.
      if (routeData.router == 256
          && routeData.content.isNotEmpty()){
          val tmpType = object : TypeToken<ArrayList<PassengerInfoResponse>>(){}.type
          val tmpPassenger : ArrayList<PassengerInfoResponse> =
              BaseModelApplication.getGson().fromJson(routeData.content,tmpType)
          passengerList.clear()
          passengerList.addAll(tmpPassenger)
          setPassenger()
      }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removePassenger(event: RemovePassengerEvent){
        // The event's position indexes passengerList directly. Rows are created with
        // setInfo(position, item) on each rebuild, so row positions and list indexes stay in step.
        passengerList.removeAt(event.position)
        setPassenger()
    }


    /**
     * Redraws every row from passengerList, then sets the quantity to the list size and refreshes
     * the amount.
     */
    private fun setPassenger() {
        binding?.llRealPassenger?.removeAllViews()
        passengerList.forEachIndexed {position,item->
           binding?.llRealPassenger?.addView(
               ItemPassengerView(requireContext()).also {
                   it.setInfo(position,item)
               }
           )
        }
        chosePassengerNum = passengerList.size
        binding?.tvAmount?.setText(calculationPrice(chosePassengerNum))
    }


    /*计算价格
    * @param number 购票张数*/
    private fun calculationPrice(number:Int): String {
        // sellPrice is divided by 100 and multiplied by the count as BigDecimal. For example,
        // sellPrice 1250 gives 12.5, and for number 3 the result is "37.5".
        return (productTicket!!.sellPrice.toIntSafely() / (100.0)).toString()
            .toBigDecimal().multiply(number.toString().toBigDecimal()).toString()
    }

    /**
     * Writes only the quantity, which the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chosePassengerNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the fragment through the Parcel constructor, so only the quantity survives.
     */
    companion object CREATOR : Parcelable.Creator<BuyVirtuallyContactFragment> {
        override fun createFromParcel(parcel: Parcel): BuyVirtuallyContactFragment {
            return BuyVirtuallyContactFragment(parcel)
        }

        override fun newArray(size: Int): Array<BuyVirtuallyContactFragment?> {
            return arrayOfNulls(size)
        }
    }


}
