/*
 * Bottom-sheet dialog that lets the user choose one specification of a product and then opens the
 * next screen. initViewData parses the product JSON from the "commodityTicket" argument, keeps its
 * standard list and attaches the adapter. The adapter and the buy button share checkPosition: row
 * clicks set it, and the button reads it. On a confirmed tap, the chosen standardUuid and index
 * are written into the dialog's own arguments bundle, a target screen is picked from saleType,
 * productType and userType, and the dialog closes, which resets the selection.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vellarex.customize.bus.http.bean.ProduceInfoResponse
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseBottomSheetDialog
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewBookingLineBinding

class SpecsAlertFragment : BaseBottomSheetDialog() {
    private var binding: CustomViewBookingLineBinding? = null
    /**
     * -1 means no specification is chosen. Row clicks set it, and onDismiss puts it back to -1.
     */
    var checkPosition = -1
    lateinit var standardList: List<ProduceInfoResponse.Standard>
    private lateinit var ticket: ProduceInfoResponse

    override fun getViewlayoutId(): Int {
        return R.layout.custom_view_booking_line
    }

    override fun getViewHight(): Int {
        val screenHeight = resources.displayMetrics.heightPixels
        // The sheet takes two thirds of the screen height; for example, 1920 px gives 1280 px.
        return screenHeight * 2 / 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CustomViewBookingLineBinding.bind(view)
        initViewData()
        binding?.btnBuyTicket?.setOnClickListener {
            // Without a selection, the button only shows a toast and the dialog stays open.
            if (checkPosition == -1) {
                ToastUtil.showLongToast(context, "请您先选择规格")
                return@setOnClickListener
            }

            // requireArguments returns this dialog's own arguments bundle, so the next screen gets
            // "commodityTicket" plus the two selection keys.
            val bundle = requireArguments()
            bundle.apply {
                putString("Standard", standardList[checkPosition].standardUuid)
                putInt("checkPosition", checkPosition)
            }

            when {
                // The branches are checked top to bottom. A product with saleType "2" goes to
                // StockFragment even if its productType is "1". Only when none of the three fields
                // match does it go to BuyVirtuallyContactFragment.
                ticket.saleType == "2" -> {
                    val context = requireContext()
                    // When BtnClickUtils reports a fast double click, no screen is opened for this
                    // tap.
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                                context,
                                StockFragment::class.java.name,
                                "订单确认",
                                bundle)
                    }
                }
                ticket.productType == "1" -> {
                    val context = requireContext()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                                context,
                                CommodityTicketDateFragment::class.java.name,
                                "选择使用时间",
                                bundle)
                    }
                }
                ticket.userType == "2" -> {
                    val context = requireContext()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                                context,
                                CommodityTicketDateFragment::class.java.name, "选择使用时间",
                                bundle)
                    }
                }
                else -> {
                    val context = requireContext()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                                context,
                                BuyVirtuallyContactFragment::class.java.name,
                                "订单确认",
                                bundle)
                    }
                }
            }

            // This runs even when the double-click check skipped opening a screen.
            dismiss()

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Clearing the selection makes the list start unselected when the sheet is shown again.
        // The bundle still holds the old index.
        checkPosition = -1

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops this dialog from holding views after they are destroyed.
        binding = null
    }

    override fun getStyleTheme(): Int {
        return R.style.MyDialogStyle
    }

    private fun initViewData() {
        val gson = BaseModelApplication.getGson()
        ticket = gson.fromJson(
                arguments?.getString("commodityTicket"),
                ProduceInfoResponse::class.java
        )
        // The adapter and the buy button both index into this list with checkPosition.
        standardList = ticket.standardList
        binding?.tvPriceNum?.text = "请选择规格"
        binding?.bookingAlertRv?.layoutManager = (LinearLayoutManager(context))
        binding?.bookingAlertRv?.adapter = AlertPickAdapter()

    }

    inner class AlertPickAdapter :
            RecyclerView.Adapter<AlertPickAdapter.MyViewHold>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
            return MyViewHold(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_textview, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MyViewHold, position: Int) {
            // Every bind sets both the selected and unselected look, so recycled holders never
            // keep a stale highlight.
            if (checkPosition == position) {
                holder.parentLayout.isSelected = true
                holder.tvTitle.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
            } else {
                holder.parentLayout.isSelected = false
                holder.tvTitle.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
            }
            holder.tvTitle.text = standardList[position].standardName

            // Tapping the row that is already selected does nothing.
            holder.parentLayout.setOnClickListener {
                if (checkPosition != position) {
                    holder.parentLayout.isSelected = true
                    checkPosition = position
                    holder.tvTitle.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
                    binding?.tvPriceNum?.text =
                            "￥" + standardList[position].standardPrice.toFloat() / 100
                    // Rebinding all rows removes the highlight from the row that was selected
                    // before.
                    this.notifyDataSetChanged()
                }

            }

        }

        override fun getItemCount(): Int {
            return standardList.size
        }

        inner class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.findViewById(R.id.item_textview)
            var parentLayout: FrameLayout = itemView.findViewById(R.id.item_parentLayout)
        }
    }


}
