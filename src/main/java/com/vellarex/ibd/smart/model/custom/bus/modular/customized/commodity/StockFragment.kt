/*
 * Shows a purchase screen for one product and one chosen standard, both read from fragment
 * arguments, and lets the user buy it or store it in a local shopping cart. initChildView parses
 * the product JSON into info and fills the title, standard name and total. After that, the
 * quantity control, address picker, agreement link, pay and add-to-cart listeners all read info
 * and checkSpecsPosition. The delivery fields are filled by an EventBus address event. The
 * fragment is registered with EventBus from onCreate until onDestroy. Paying sends the order
 * request in lifecycleScope and, on code 0, opens the order detail page and closes this screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

import com.vellarex.customize.bus.http.bean.GoodsStockOrderRequest
import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.customize.bus.http.bean.ShoppingCartData
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.data.HarvestAddressChoseEvent
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.multiply
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toBigDecimal
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.base.model.weidget.NumericalView
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentShopStockBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView while the fragment stays registered on EventBus, so every
     * access uses safe calls and late events simply do nothing.
     */
    private var binding: CustomFragmentShopStockBinding? = null
    /**
     * Index into info.standardList. A value outside the list range makes every price and cart
     * lookup throw.
     */
    private var checkSpecsPosition: Int = 0

    /**
     * Set only in initChildView. Price calculation, the listeners and request() all need it set
     * before they run.
     */
    private lateinit var info: ProduceInfoResponse
    /**
     * Current quantity. It starts at 1 so the first total shown equals one unit's price.
     */
    private var chosePassengerNum = 1

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflater?.let { CustomFragmentShopStockBinding.inflate(it, container, false) }
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initChildView() {
        // A missing "commodityTicket" argument gives fromJson a null string, so info must come
        // from valid JSON for the rest of the screen to work.
        info =
            BaseModelApplication.getGson().fromJson(arguments?.getString("commodityTicket"), ProduceInfoResponse::class.java)

        binding?.tvTitle?.text = info.title

        checkSpecsPosition = requireArguments().getInt("checkPosition", 0)

        val standard = info.standardList[checkSpecsPosition]

        //详情
        binding?.tvTicketExplain?.text = standard.standardName

        //费用计算
        binding?.tvAmount?.text = calculationPrice(chosePassengerNum)


        //加入购物车按钮
        if (info.saleType == "2") {
            // Even for saleType "2", the cart button stays hidden when the app runs under this one
            // package name.
            if (requireContext().applicationInfo.packageName == "com.vellarex.huainan.intelligence.travel") {
                binding?.btnAddShoppingCart?.visibility = View.GONE
            } else {
                binding?.btnAddShoppingCart?.visibility = View.VISIBLE
            }
        } else {
            binding?.btnAddShoppingCart?.visibility = View.GONE
        }


        //邮寄时填写收货信息
        if (info.mailFlag == "1") {
            binding?.cl1?.visibility = View.VISIBLE
        } else {
            binding?.cl1?.visibility = View.GONE
        }
    }

    override fun initListener() {
        //数字加减
        binding?.nvPassengerNum?.setLisenter(object : NumericalView.TextChangedListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text maps to 1. The total is recomputed on every change, so tvAmount always
                // follows the displayed quantity.
                chosePassengerNum = if (s != null) {
                    s.toString().toIntSafely(1)
                } else {
                    1
                }

                binding?.tvAmount?.text = calculationPrice(chosePassengerNum)
            }
        })

        //选择收货地址
        binding?.cl1?.setOnClickListener {
            RouterForwardUtils.startFragmentRouter(requireContext(), "harvestAddressFragment", "选择收获地址", Bundle())
        }

        //确认购买
        binding?.btnPay?.setOnClickListener {
            // The agreement checkbox must be ticked before any order request is built.
            if (binding?.cb?.isChecked == true) {
                requestStockOrder()
            } else {
                showLongToast("请先阅读并同意购买协议")
            }
        }

        //购买协议
        binding?.tvAgreement?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", getFullPath(info.ticketAgreement ?: ""))
            val context = requireContext()
            // The double-click guard runs after the bundle is built, so a repeated tap only skips
            // opening the page.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, WebViewFragment::class.java.name, "购买协议", bundle)
        }

        //加入购物车
        binding?.btnAddShoppingCart?.setOnClickListener {
            if (binding?.cb?.isChecked == true) {

                // The cart is stored as one JSON array of ShoppingCartData under
                // "shopping_cart_data", and the whole list is rewritten on each add.
                val json = PreferencesUtils.getString(requireContext(), "shopping_cart_data")
                if (!json.isNullOrEmpty()) {
                    val shoppingCartDatas: ArrayList<ShoppingCartData> = BaseModelApplication.getGson().fromJson(
                        json,
                        object : TypeToken<ArrayList<ShoppingCartData>>() {}.type
                    )

                    var refItem: ShoppingCartData? = null
                    // Matches on both product UUID and standard UUID. return@forEach only ends the
                    // current iteration, so the scan goes on, and refItem is only tested for null.
                    shoppingCartDatas.forEach { item ->
                        if (item.product.productUuid == info.productUuid) {
                            if (item.standard.standardUuid == info.standardList[checkSpecsPosition].standardUuid) {
                                refItem = item
                                return@forEach
                            }
                        }
                    }
                    // An existing product and standard pair leaves the stored list unchanged, so
                    // its quantity is not merged, yet the success toast below still shows.
                    if (refItem == null) {
                        shoppingCartDatas.add(getCartData())

                        PreferencesUtils.putString(
                            requireContext(),
                            "shopping_cart_data",
                            BaseModelApplication.getGson().toJson(shoppingCartDatas)
                        )
                    }
                } else {
                    val shoppingCartData = getCartData()
                    val newList = arrayListOf<ShoppingCartData>()
                    newList.add(shoppingCartData)
                    PreferencesUtils.putString(
                        requireContext(),
                        "shopping_cart_data",
                        BaseModelApplication.getGson().toJson(newList)
                    )
                }
                showLongToast("已加入购物车")
            } else {
                showLongToast("请先阅读并同意购买协议")
            }
        }
    }


    /**
     * Builds a cart entry from the current quantity and standard, with the displayed total
     * converted to cents.
     */
    private fun getCartData(): ShoppingCartData {
        val standard = info.standardList[checkSpecsPosition]


        return ShoppingCartData(
            info,
            chosePassengerNum.toString(),
            ShoppingCartData.Standard(
                standard.standardName,
                standard.standardPrice,
                standard.standardUuid
            ),
            (binding?.tvAmount?.text.toString().toBigDecimalOrNull()?.movePointRight(2)?.toInt() ?: 0).toString()
        )
    }


    /**
     * 构建下单请求参数
     */
    fun request(): GoodsStockOrderRequest {

        // The delivery fields are sent only when mailFlag is "1". Otherwise all three are blanked.
        // The toast warns only when all three are empty and does not stop the request from being
        // built.
        var name = binding?.tvName?.text.toString()
        var idCard = binding?.tvIdCard?.text.toString()
        var userPhone = binding?.tvUserPhone?.text.toString()
        if (info.mailFlag == "1") {
            if (name.isEmpty() && idCard.isEmpty() && userPhone.isEmpty()) {
                showLongToast("请选择收货地址")
            }
        } else {
            name = ""
            idCard = ""
            userPhone = ""
        }

        return GoodsStockOrderRequest(
            name,
            idCard,
            userPhone,
            (binding?.tvAmount?.text.toString().toBigDecimalOrNull()?.movePointRight(2)?.toInt() ?: 0).toString(),
            arrayListOf(
                GoodsStockOrderRequest.Product(
                    info.productUuid,
                    arrayListOf(
                        GoodsStockOrderRequest.Standard(
                            chosePassengerNum.toString(),
                            info.standardList[checkSpecsPosition].standardUuid,
                            info.standardList[checkSpecsPosition].standardPrice
                        )
                    )
                )
            )
        )
    }

    private fun requestStockOrder() {
        // Blocks the order only when mail delivery is on and all three address fields are empty.
        // One filled field is enough to continue.
        if (info.mailFlag == "1" && binding?.tvName?.text.isNullOrEmpty() &&
            binding?.tvIdCard?.text.isNullOrEmpty() && binding?.tvUserPhone?.text.isNullOrEmpty()
        ) {
            showLongToast("请选择收货地址")
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Making the button unclickable for the request's duration prevents a second order
            // while one is in flight.
            binding?.btnPay?.isClickable = false
            val response = safeRequest { requestStockOrderResponse(this@StockFragment) }
            binding?.btnPay?.isClickable = true
            if (response.code == 0) {
                val bundle = Bundle()
                // Code 0 is treated as success, and the data field is force-unwrapped to get the
                // order ID passed to the detail page.
                bundle.putString("orderUuid", response.data!!.orderId)
                bundle.putString("openType", "1")
                val context = requireContext()
                // When the fast-click guard trips, neither the navigation nor the close happens,
                // and the user stays on this page.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, OrderDetailManagerFragment::class.java.name, "支付", bundle)
                    // Signals other pages to close before this one finishes itself.
                    PayResultFlow.emitClosePage()
                    finishThis()
                }
            } else {
                showLongToast(response.message)
            }
        }
    }

    private fun calculationPrice(number: Int): String {
        val standardPrice = info.standardList[checkSpecsPosition].standardPrice
        // standardPrice holds cents as a string. For example, "1250" becomes 12.5 and quantity 3
        // gives 37.5. Going through a double's toString before making a BigDecimal keeps the value
        // decimal for the multiply.
        val standardPriceBigDecimal = toBigDecimal((standardPrice.toIntSafely() / 100.0).toString())
        return multiply(standardPriceBigDecimal, toBigDecimal(number.toString())).toString()
    }


    /**
     * Delivered on the main thread, so the text views can be written directly. The event comes
     * from the address page opened by the cl1 click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHarvestAddressChoseEvent(address: HarvestAddressChoseEvent) {
        binding?.tvName?.text = address.event.name
        binding?.tvIdCard?.text = address.event.phone
        binding?.tvUserPhone?.text = address.event.address
    }

}
