/*
 * Shows the bus tickets of an order as a column of ticket cards and opens a QR details page when a
 * card is tapped. Each time the fragment resumes, it either parses a JSON ticket list from the
 * "ticketList" argument or, when that is absent or empty, fetches the tickets through
 * orderTicketRequest. Both paths end in setData, which rebuilds the card container. The page state
 * (loading, content, empty or error) is set through the BaseFragment status methods, and the
 * fragment registers itself as the status listener. The binding exists only between initRootView
 * and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.config.REQUEST_EXCEPTION_CODE
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOrderInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode.QRDetailsFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketOrderInfoFragment : BaseFragment(), UiStatusListener {
    companion object {
        fun newInstance(orderId: String?): TicketOrderInfoFragment {
            val instance = TicketOrderInfoFragment()
            val bundle = Bundle()
            // Only "orderId" is stored here, so an instance built this way has no "ticketList"
            // argument and onResume falls back to requestOrderTicket.
            bundle.putString("orderId", orderId)
            instance.arguments = bundle
            return instance
        }
    }

    private var binding: CustomFragmentOrderInfoBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentOrderInfoBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        setUiStatusListener(this)
        // The loading state stays on screen until onResume picks content, empty or error.
        showPageLoadingStatus()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the QR page reloads the list. A missing key
        // yields "", which takes the request branch.
        val tickets = requireArguments().getString("ticketList", "")
        if (!tickets.isNullOrEmpty()) {
            val ticketList =
                Gson().fromJson<ArrayList<UserTicketsResponse>>(
                    tickets,
                    object : TypeToken<ArrayList<UserTicketsResponse>>() {}.type
                )
            // Gson returns null for input such as "null", which shows the empty page. Input "[]"
            // instead shows content, but setData adds no cards for it.
            if (ticketList != null) {
                showPageContentStatus()
                setData(ticketList)
            } else {
                showPageEmptyStatus()
            }
        } else {
            requestOrderTicket()
        }
    }

    private fun requestOrderTicket() {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = safeRequest(orderTicketRequest(this@TicketOrderInfoFragment))
            when (response.code) {
                REQUEST_EXCEPTION_CODE -> {
                    showPageErrorStatus()
                }

                // Code 0 is treated as success and its data is assumed non-null, so a null body
                // here throws.
                0 -> {
                    showPageContentStatus()
                    setData(response.data!!)
                }

                else -> {
                    showPageEmptyStatus()
                }
            }
        }
    }

    private fun setData(it: List<UserTicketsResponse>) {
        binding?.apply {
            if (it.isNotEmpty()) {
                // The tag keeps the shown list on the container. removeAllViews clears the cards
                // from the last resume so they are not duplicated.
                flTicketInfo.tag = it
                flTicketInfo.removeAllViews()
                for (ticket in it) {
                    val ticketView = UserTicketView(requireContext())
                    // Each card gets its own ticket, and the click handler below captures that
                    // same ticket for serialization.
                    ticketView.setTicketInfo(ticket, -1)
                    flTicketInfo.addView(ticketView)
                    ticketView.setOnClickListener { v ->
                        if (v is UserTicketView) {
                            val bundle = Bundle()
                            bundle.putString("object", Gson().toJson(ticket))
                            val context = requireContext()
                            // A tap that follows another too quickly is ignored, so one burst of
                            // taps opens a single details page.
                            if (!BtnClickUtils.isFastDoubleClick()) {
                                openFragment(
                                    context,
                                    QRDetailsFragment::class.java.name,
                                    "详情",
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onUiStatusListener(mUiStatus: Int) {
        // Only the error state reacts. It switches the page back to the loading state, and other
        // states pass through untouched.
        if (mUiStatus == BaseFragment.STATUS_ERROR) {
            showPageLoadingStatus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
