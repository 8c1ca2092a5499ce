/*
 * A dialog that cannot be dismissed by back press or outside taps; it asks for a phone number for
 * SMS and submits ticket subscription orders through SubscribeOrderBuyPresenter, whose callback it
 * implements. The positive button does not order anything itself. It checks the number and passes
 * it to the registered SubscribeChangePhoneListener. An order is sent only when
 * setSubscriptionOrderBuy is called with a ticket and phone. The result comes back in
 * subscribeTicket, which may open the order detail page and then dismisses. The presenter is
 * created and bound in onCreate and unbound in onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.vellarex.customize.bus.http.bean.OtherInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.SubscribeRequest
import com.vellarex.customize.bus.http.bean.SubscribeResponse
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.presenter.custom.ticket.SubscribeOrderBuyPresenter
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusDialogTicketNoticeserverBinding
import com.google.gson.Gson

class UserTicketNoticeServerDialog : DialogFragment(), SubscribeOrderBuyPresenter.SubscribeCallback {
    private var binding: CusDialogTicketNoticeserverBinding? = null
    /**
     * Created in onCreate, so a call to setSubscriptionOrderBuy before then is skipped by the ?.
     * call.
     */
    private var subscriptionPresenter: SubscribeOrderBuyPresenter? = null
    /**
     * Null until registerChangePhoneListener is called; without it the positive button validates
     * input but does nothing.
     */
    private var changePhoneListener: SubscribeChangePhoneListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CusDialogTicketNoticeserverBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own shape show, and 0.5 dims the
        // screen behind the dialog.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setDimAmount(0.5f)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionPresenter = SubscribeOrderBuyPresenter()
        subscriptionPresenter?.bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops presenter callbacks from reaching this dialog once its view is gone.
        subscriptionPresenter?.unBindView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are ignored, so the dialog closes only through the negative
        // button or subscribeTicket.
        isCancelable = false
        binding?.conDialogDefultNegative?.setOnClickListener { v: View? ->
            dismiss()
        }
        binding?.conDialogDefultPositive?.setOnClickListener { v: View? ->
            val phone = binding?.editTextPhone?.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast(context, "请您填写接收短信的手机号码！")
                return@setOnClickListener
            }
            // Only the length is checked after trimming, so any 11 characters pass, while 10 or 12
            // are rejected.
            if (phone.length != 11) {
                ToastUtil.showLongToast(context, "请您填写正确得手机号码！")
                return@setOnClickListener
            }
            //提交
            changePhoneListener?.changePhone(phone)
        }
    }

    /**
     * Sends the phone, total price, subscribe uuid and ticket number, with null values replaced by
     * "". An OtherInfo is serialized to JSON next to them and keeps its nulls. The validity text
     * joins start and end times with a separator, and a null time appears as "null" through the
     * string template.
     */
    fun setSubscriptionOrderBuy(
        bean: UserTicketsResponse, phone: String
    ) {
        subscriptionPresenter?.subscriptionOrderBuy(
            SubscribeRequest(
                phone,
                bean.subscribeInfo?.totalPrice ?: "",
                bean.subscribeInfo?.subscribeUuid ?: "",
                bean.ticketNum ?: "",
                Gson().toJson(
                    OtherInfo(
                        bean.ticketName,
                        "${bean.effectiveStartTime}至${bean.effectiveEndTime}",
                        bean.lineTicketInfo?.upStationName,
                        bean.lineTicketInfo?.downStationName,
                        phone,
                        bean.subscribeInfo?.totalPrice,
                        bean.subscribeInfo?.realPrice,
                        bean.subscribeInfo?.subscribeUuid,
                        bean.lineTicketInfo?.lineName
                    )
                )
            )
        )
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun registerChangePhoneListener(listener: SubscribeChangePhoneListener) {
        changePhoneListener = listener
    }

    /**
     * The order detail page opens only when code is 0 and isAdvance is "0", using the returned
     * orderId. Every other case shows the server message. The dialog is dismissed either way, and
     * context!! throws if the dialog is already detached.
     */
    override fun subscribeTicket(data: ResultBean<SubscribeResponse>) {
        if (data.code == 0) {
            if (TextUtils.equals(data.data.isAdvance, "0"))
                RouterForwardUtils.openWebOrNativeAction(context!!,"/native?pagePath=orderDetailAction&orderUuid=" + data.data.orderId, "订单确认")
            else ToastUtil.showShortToast(context, data.message)
        } else ToastUtil.showShortToast(context, data.message)
        dismiss()
    }

    /**
     * A failure only shows a toast and leaves the dialog open, so the user can submit again.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        ToastUtil.showShortToast(context, msg )
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    interface SubscribeChangePhoneListener {
        /**
         * The positive button passes the trimmed phone String here.
         */
        fun changePhone(phone: Any)
    }
}
