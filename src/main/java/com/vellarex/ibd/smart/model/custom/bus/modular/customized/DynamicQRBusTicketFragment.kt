/*
 * Runs the scan-to-ride purchase. It reads the plate number from the arguments, asks
 * DynamicQRBusTicketViewModel for the vehicle task, and mirrors the view model's flows into the
 * ticket form. The drop-off field opens a station picker in EasyMainActivity, whose JSON result
 * goes back to the view model, and the passenger row opens a bottom sheet. The buy button checks
 * the agreement, login and task state before ordering, sometimes with a code. All flows are
 * collected in the view lifecycle, and a successful order opens order details and closes this
 * page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicQRBusTicketData
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicBusTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV2.PassengerChoseBottomSheetDialog
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationListFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 扫码乘车：按扫到的车牌号取车辆任务和线路，定上车站（最近的站或任务途经站），
 * 选下车站（选站页返回 station）、人数，算价后下单，成功后打开订单详情。与“买票上车”同一布局。
 */
class DynamicQRBusTicketFragment : BaseFragment() {

    companion object {
        /**
         * Callers must put busPlateNumber in args; the same bundle is later reused for the order
         * detail page.
         */
        fun getNewInstance(args: Bundle): Fragment = DynamicQRBusTicketFragment().apply { arguments = args }
    }

    private val viewModel: DynamicQRBusTicketViewModel by viewModels()
    /**
     * Nulled in onDestroyView; every later access uses ?. so callbacks that arrive after the view
     * is gone do nothing.
     */
    private var binding: CustomFragmentDynamicBusTicketBinding? = null
    /**
     * Holds the latest successful lineModel result; the buy button reads its shiftTask.
     */
    private var lineData: DynamicQRBusTicketData? = null

    /** 选站页返回所选站点的 JSON（station） */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val station = it.data?.getStringExtra("station")
        // A cancelled picker, or a result without the station extra, is ignored.
        if (it.resultCode == Activity.RESULT_OK && station != null) {
            viewModel.updateDownStationV3(station)
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentDynamicBusTicketBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        super.initChildView()
        // A missing argument gives an empty plate, which is still shown and still sent to
        // getTaskSetting.
        val busPlateNumber = requireArguments().getString("busPlateNumber", "")
        binding?.tvCarNumber?.text = "当前车牌号：$busPlateNumber"
        // The loading state stays until loadFirstState reports Success or Error; any other state
        // leaves it unchanged.
        showPageLoadingStatus()
        collect(viewModel.loadFirstState) {
            when (it) {
                is RequestState.Success -> showPageContentStatus()
                is RequestState.Error -> {
                    showPageErrorStatus()
                    showLongToast(it.msg ?: "")
                }
                else -> {}
            }
        }
        // Only errors are surfaced here, as a toast.
        collect(viewModel.loadState) {
            if (it is RequestState.Error) showLongToast(it.msg ?: "")
        }
        collect(viewModel.lineModel) {
            if (it is RequestState.Success) {
                lineData = it.data
                binding?.tvCarNumber?.text = "当前车牌号：${it.data.busPlateNumber}（${it.data.lineName}，${it.data.upStation.stationName}上车）"
            }
        }
        // Writes the same label as lineModel but does not set lineData, so whichever flow emits
        // last decides the text.
        collect(viewModel.connectionModel) {
            if (it is RequestState.Success) {
                binding?.tvCarNumber?.text = "当前车牌号：${it.data.busPlateNumber}（${it.data.lineName}，${it.data.upStation.stationName}上车）"
            }
        }
        collect(viewModel.downStation) { binding?.edDepartureTime?.setText(it.stationName) }
        collect(viewModel.numberAdults) {
            // Children are shown only when child tickets are enabled, for example "成人x2 儿童x1".
            binding?.tvRider?.text = if (it.childTicketEnable) "成人x${it.numberOfAdults} 儿童x${it.numberOfChildTickets}" else "成人x${it.numberOfAdults}"
        }
        collect(viewModel.updatePrice) {
            // A null price part leaves an empty amount after the currency sign.
            binding?.tvPrice?.text = "￥${it.totalPrice ?: ""}"
            binding?.tvPreferentialPrice?.text = "-￥${it.discountPrice ?: ""}"
            binding?.tvPrice2?.text = "￥${it.realPrice ?: ""}"
            binding?.tvMoneySum?.text = it.realPrice ?: ""
        }
        collect(viewModel.openSelectSite) {
            val intent = Intent(context, EasyMainActivity::class.java).putExtras(Bundle().apply {
                // The picker payload is serialized to JSON under data; className tells
                // EasyMainActivity which fragment to host.
                putString("data", Gson().toJson(it))
                putString("title", "请选择目的地")
                putString("onResultType", "selectStation")
                putString("className", SelectStationListFragment::class.java.name)
            })
            launcher.launch(intent)
        }
        collect(viewModel.orderState) {
            when (it) {
                is RequestState.Success -> {
                    // The fragment's own arguments bundle is modified and passed on, so the detail
                    // page also receives busPlateNumber along with orderUuid and openType.
                    val args = requireArguments()
                    args.putString("orderUuid", it.data.orderId)
                    args.putString("openType", "1")
                    openFragment(context, OrderDetailManagerFragment::class.java.name, "详情", args)
                    finishThis()
                }
                is RequestState.Error -> showLongToast(it.msg ?: "")
                else -> {}
            }
        }
        // Started after all collectors are registered, and in the fragment's lifecycleScope rather
        // than the view's, so the request keeps running after the view is destroyed until the
        // fragment itself is destroyed.
        lifecycleScope.launch { viewModel.getTaskSetting(busPlateNumber) }
    }

    override fun initListener() {
        super.initListener()
        binding?.edDepartureTime?.apply {
            // The field is not focusable, so a tap does not raise the keyboard and only opens the
            // picker; 2 is passed to openSelectSitePage.
            isFocusable = false
            setOnClickListener { viewModel.openSelectSitePage(2) }
        }
        binding?.llNoAuthPassenger?.setOnClickListener {
            val number = viewModel.getSelectNumberPeople()
            // A null selection means passenger counts are not available yet, so the user is asked
            // to pick a drop-off station first.
            if (number == null) {
                showLongToast("请选择下车站点")
                return@setOnClickListener
            }
            // The sheet starts from the current counts and limit; on confirm, the new adult and
            // child counts go back with the same allowSingleMaxNum.
            PassengerChoseBottomSheetDialog.newInstance(number.allowSingleMaxNum, number.childTicketEnable, number.numberOfAdults, number.numberOfChildTickets)
                .apply { setOnAffirmClick { adults, children -> viewModel.updateNumberAdults(number.allowSingleMaxNum, adults, children) } }
                .show(childFragmentManager, "MyBottomSheetDialog")
        }
        binding?.tvBuyTickets?.setOnClickListener {
            // The checks run in order: agreement box, login, then vehicle task state; an order is
            // placed only when all of them pass.
            if (binding?.cbAgreement?.isChecked != true) {
                showLongToast("请阅读并同意购票协议")
            } else if (!UserLoginCache.isLogin()) {
                showLongToast("请先登录")
                UserLoginCache.openLogin(context)
            } else if (lineData?.shiftTask == false) {
                // 车辆执行任务中：向司机要补票码后再下单
                showCodeDialog()
            } else {
                // Reached when lineData is null or shiftTask is not false, and orders without a
                // code.
                viewModel.order()
            }
        }
    }

    private fun showCodeDialog() {
        val editText = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle("请向司机询问补票码并填写")
            .setView(editText)
            .setPositiveButton("购票") { _, _ ->
                val code = editText.text.toString().trim()
                // The input is trimmed, so a blank entry is rejected instead of ordered.
                if (code.isEmpty()) showLongToast("补票码不能为空!") else viewModel.order(code)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Each collector lives in the view lifecycle scope and is cancelled when the view is
     * destroyed.
     */
    private fun <T> collect(flow: Flow<T>, block: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect { block(it) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment no longer holds the view hierarchy.
        binding = null
    }
}
