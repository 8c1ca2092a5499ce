/*
 * Shows the shopping cart saved as JSON under the "shopping_cart_data" preference, lets the user
 * tick entries and see their total, then places a stock order for the ticked ones. Each onResume
 * runs loadData, which parses the JSON into shoppingCartData and feeds the adapter. The adapter's
 * checkbox callbacks keep checkBoxList and the shown total up to date. The order button sends
 * checkBoxList and harvestAddress to the server. On success the ordered entries are removed from
 * the stored cart and the order detail screen opens. harvestAddress comes from the saved address
 * in loadData or from a HarvestAddressChoseEvent posted on EventBus.
 */
package com.vellarex.user.shopping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.GoodsStockOrderRequest
import com.vellarex.customize.bus.http.bean.ShoppingCartData
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.getCustomBusApiService
import com.vellarex.ibd.base.domain.data.HarvestAddressChoseEvent
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.util.getHarvestAddress
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.user.databinding.UserFragmentShoppingCartBinding
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoppingCartFragment : BaseFragment() {
    /**
     * Set to null in onDestroyView, so every later access goes through ?. and does nothing while
     * no view exists.
     */
    private var binding: UserFragmentShoppingCartBinding? = null
    private var shoppingCartData: ArrayList<ShoppingCartData>? = null
    /**
     * Ticked entries, at most one per (productUuid, standardUuid) pair; this list alone drives the
     * total and the order request.
     */
    private val checkBoxList: MutableList<ShoppingCartData> = mutableListOf()
    /**
     * Null until loadData finds a saved address or an address event arrives; while null, the
     * request sends empty name, phone and address.
     */
    private var harvestAddress: HarvestAddressData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so address events still reach the
        // fragment while its view is destroyed; then only the field is updated.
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

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is force-unwrapped, so a null inflater throws here.
        binding = UserFragmentShoppingCartBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        binding?.btn?.setOnClickListener {
            if (checkBoxList.isEmpty()) return@setOnClickListener
            // The address check looks at every cart entry, not only ticked ones: if any has
            // mailFlag "1", an address must be set first.
            if (shoppingCartData?.firstOrNull { it.product.mailFlag == "1" } != null && harvestAddress == null) {
                showLongToast("请添加收货信息后再试")
                return@setOnClickListener
            }
            requestStockOrder()
        }
        binding?.cl1?.setOnClickListener {
            RouterForwardUtils.startFragmentRouter(
                requireContext(),
                "harvestAddressFragment",
                "选择收获地址",
                Bundle()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the cart reflects whatever is in preferences at that moment.
        loadData()
    }

    private fun loadData() {
        val string = PreferencesUtils.getString(requireContext(), "shopping_cart_data")
        // A missing or empty preference gives an empty list and a disabled order button.
        if (!string.isNullOrEmpty()) {
            binding?.btn?.isEnabled = true
            shoppingCartData =
                BaseModelApplication.getGson().fromJson(string, object : TypeToken<ArrayList<ShoppingCartData>>() {}.type)
            adapter.setDataItems(shoppingCartData!!)
            // The address panel cl1 is shown only when at least one entry has mailFlag "1".
            if (shoppingCartData?.firstOrNull { it.product.mailFlag == "1" } == null) {
                binding?.cl1?.visibility = View.GONE
            } else {
                // This local shadows the field, which is assigned only when an address is found,
                // so an earlier address is kept otherwise.
                val harvestAddress = getHarvestAddress(requireContext())
                if (harvestAddress == null) {
                    binding?.tvIdCard?.text = "点击添加收货地址"
                } else {
                    binding?.tvName?.text = harvestAddress.name
                    binding?.tvIdCard?.text = harvestAddress.phone
                    binding?.tvUserPhone?.text = harvestAddress.address
                    this.harvestAddress = harvestAddress
                }
                binding?.cl1?.visibility = View.VISIBLE
            }
        } else {
            adapter.setDataItems(arrayListOf<ShoppingCartData>())
            binding?.btn?.isEnabled = false
        }
    }

    private fun requestStockOrder() {
        // Runs in lifecycleScope on the main thread, so it is cancelled when the fragment's
        // lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            val stockOrderResponse = safeRequest {
                getCustomBusApiService().oderGoodsStock(request())
            }
            // Code 0 counts as success; any other code leaves the cart untouched and only shows
            // the message.
            if (stockOrderResponse.code == 0) {
                // Ordered entries are matched on both product and standard UUID, the same key
                // checkBoxList uses.
                checkBoxList.forEach { shoppingCart ->
                    shoppingCartData?.removeIf { it.product.productUuid == shoppingCart.product.productUuid && it.standard.standardUuid == shoppingCart.standard.standardUuid }
                }
                checkBoxList.clear()
                // The key is removed when nothing is left, so the next loadData takes the
                // empty-cart branch.
                if (shoppingCartData.isNullOrEmpty()) {
                    PreferencesUtils.remove(requireContext(), "shopping_cart_data")
                } else {
                    PreferencesUtils.putString(
                        requireContext(),
                        "shopping_cart_data",
                        BaseModelApplication.getGson().toJson(shoppingCartData)
                    )
                }
                RouterForwardUtils.startFragmentRouter(
                    requireContext(),
                    "orderDetailAction",
                    "我的订单",
                    Bundle().apply {
                        putString(
                            "orderUuid",
                            stockOrderResponse.data!!.orderId
                        )
                    }
                )
                finishThis()
            }
            // Runs for both success and failure.
            showLongToast(stockOrderResponse.message)
        }
    }

    /**
     * Builds one Product per ticked entry and takes the order price from the entries' totalPrice
     * strings.
     */
    private fun request(): GoodsStockOrderRequest {
        var price = 0
        val productList: MutableList<GoodsStockOrderRequest.Product> = mutableListOf()
        checkBoxList.forEach { shoppingCart ->
            val standardList: MutableList<GoodsStockOrderRequest.Standard> = mutableListOf()
            standardList.add(
                GoodsStockOrderRequest.Standard(
                    shoppingCart.quantityOfCommodity,
                    shoppingCart.standard.standardUuid,
                    shoppingCart.standard.standardPrice
                )
            )
            // Each Product gets its own standardList, holding just its own standard.
            productList.add(
                GoodsStockOrderRequest.Product(
                    shoppingCart.product.productUuid,
                    standardList
                )
            )
            // Unparsable totals go through toIntSafely; for example, totals "500" and "1200" give
            // price "1700".
            price += shoppingCart.totalPrice.toIntSafely()
        }
        return GoodsStockOrderRequest(
            harvestAddress?.name.orEmpty(),
            harvestAddress?.phone.orEmpty(),
            harvestAddress?.address.orEmpty(),
            price.toString(),
            productList
        )
    }

    /**
     * Callbacks from ShoppingCartAdapter; only checkBox changes state, and the click handlers are
     * empty.
     */
    private val itemClickListener = object : ShoppingCartAdapter.ItemClickListener {
        override fun checkBox(isChecked: Boolean, item: ShoppingCartData) {
            if (isChecked) {
                // Adds only if the pair isn't already present, so a repeated tick doesn't count an
                // entry twice.
                checkBoxList.find {
                    item.product.productUuid == it.product.productUuid && item.standard.standardUuid == it.standard.standardUuid
                } ?: run {
                    checkBoxList.add(item)
                    totalPrice()
                    binding?.btn?.isEnabled = true
                }
            } else {
                checkBoxList.removeIf {
                    item.product.productUuid == it.product.productUuid && item.standard.standardUuid == it.standard.standardUuid
                }
                totalPrice()
                // Unticking the last entry disables the order button.
                binding?.btn?.isEnabled = checkBoxList.isNotEmpty()
            }
        }

        override fun onItemClick(item: ShoppingCartData) {}

        override fun onLongItemClick(item: ShoppingCartData) {}
    }

    private fun totalPrice() {
        var totalPrice = 0.0
        checkBoxList.forEach {
            // Multiplies unit price by quantity per ticked entry; price "250" with quantity "3"
            // adds 750, and the sum is passed on as a string such as "750.0".
            totalPrice += (it.standard.standardPrice.toIntSafely() * it.quantityOfCommodity.toIntSafely()).toDouble()
        }
        binding?.tvInfo?.text = fenToYuan("$totalPrice")
    }

    /**
     * Created lazily on first use in initChildView, after itemClickListener has been initialised.
     */
    private val adapter: DelegationAdapter by lazy {
        DelegationAdapter().apply { addDelegate(ShoppingCartAdapter(itemClickListener)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHarvestAddressChoseEvent(address: HarvestAddressChoseEvent) {
        // Updates both the field used by request() and, if a view exists, the three address text
        // views.
        harvestAddress = address.event
        binding?.tvName?.text = address.event.name
        binding?.tvIdCard?.text = address.event.phone
        binding?.tvUserPhone?.text = address.event.address
    }
}
