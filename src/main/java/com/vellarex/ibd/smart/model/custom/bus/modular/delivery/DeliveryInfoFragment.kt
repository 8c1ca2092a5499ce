/*
 * Collects a delivery order (sender, recipient, two stations, a date and time slot, and remarks)
 * and submits it. Choosing a station opens DeliveryRegionFragment, and the choice comes back as an
 * EventBus DeliveryStation event. That event fills both place fields and asks DeliverLinePresenter
 * for the line's time slots, which are stored in times. The time field chains a date picker into a
 * slot list and writes "<date> <slot>". Submit validates the form, splits that text into start and
 * end times, and sends everything through SubmitDeliveryPresenter, while both presenters drive the
 * loading dialog through this callback.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.delivery

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.vellarex.customize.bus.http.presenter.custom.delivery.DeliverLinePresenter
import com.vellarex.customize.bus.http.presenter.custom.delivery.SubmitDeliveryPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomDeliveryInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.event.DeliveryStation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment registers with EventBus in onCreate and unregisters in onDestroy, so events can
 * arrive while no view exists; every view access therefore goes through binding?.
 */
class DeliveryInfoFragment : BaseFragment(), BaseCallback {
    private var binding: CustomDeliveryInfoBinding? = null
    private lateinit var deliverLinePresenter: DeliverLinePresenter
    private lateinit var submitDeliveryPresenter: SubmitDeliveryPresenter
    /**
     * Holds the slot strings for the current line and is refilled on each successful lookup; the
     * slot dialog reads it by index, so its order must match the dialog items.
     */
    private val times: MutableList<String> = ArrayList()
    /**
     * Holds the last station event; submit reads the line and station ids from it rather than from
     * the text fields.
     */
    private var deliveryStation: DeliveryStation? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        deliverLinePresenter = DeliverLinePresenter()
        deliverLinePresenter.bindView(this)
        deliverLinePresenter.observe(this, Observer {
            // Code 0 counts as success. Any other code blanks both place fields, which blocks the
            // time picker and fails the submit checks until a station is chosen again.
            if (it.code == 0) {
                // Success with null or empty data leaves times empty, so the time picker stays
                // blocked.
                times.clear()
                if (it.data != null && !it.data!!.isEmpty()) {
                    times.addAll(it.data!!)
                }
            } else {
                deliveryStation
                binding?.tvSendPlace?.text = ""
                binding?.tvObtainPlace?.text = ""
                showLongToast(it.message)
            }
        })
        submitDeliveryPresenter = SubmitDeliveryPresenter()
        submitDeliveryPresenter.bindView(this)
        // On code 0 the order page opens and this screen finishes; the message toast is shown on
        // success and failure alike.
        submitDeliveryPresenter.observe(this, Observer {
            if (it.code == 0) {
                RouterForwardUtils.openWebOrNativeAction(
                    context!!, "/native?pagePath=userOrderAction",
                    "我的订单"
                )
                finishThis()
            }
            showLongToast(it.message)
        })
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding lives until onDestroyView sets it to null, so listeners and event handlers
        // then skip their view updates.
        binding = CustomDeliveryInfoBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {}
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on the main thread, so it can write views directly. One event sets both stations,
     * whichever place field opened the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stationEvent(event: DeliveryStation) {
        deliveryStation = event
        binding?.tvSendPlace?.text = event.upStation.stationName
        binding?.tvObtainPlace?.text = event.downStation.stationName
        // Fetches the slots for the chosen line; the observer in onCreate replaces times with the
        // result.
        deliverLinePresenter.get(event.lineUuid)
    }

    override fun initListener() {
        binding?.tvTime?.setOnClickListener {
            // Both places and at least one slot are required. Slots load asynchronously, so a tap
            // before the line lookup succeeds is rejected.
            if (binding?.tvSendPlace?.text.isNullOrEmpty() || binding?.tvObtainPlace?.text.isNullOrEmpty() || times.size <= 0) {
                showLongToast("请先选择发货地点和收货地点")
                return@setOnClickListener
            }
            // A snapshot for the dialog items. The chosen index w maps back into times, and the
            // slot is appended to the date string from the picker.
            val ss = times.toTypedArray()
            TimePickerHelper.showDatePicker(
                context!!
            ) { year: Int, month: Int, dayOfMonth: Int, dateStr: String? ->
                AlertDialog.Builder(
                    context!!
                )
                    .setTitle("选择时间")
                    .setSingleChoiceItems(
                        ss, 0
                    ) { di: DialogInterface, w: Int ->
                        binding?.tvTime?.text = dateStr + " " + times[w]
                        di.dismiss()
                    }.show()
            }
        }
        // Both place fields open the same region picker; the result returns through stationEvent,
        // which sets both fields.
        binding?.tvSendPlace?.setOnClickListener {
            val context = context!!
            var bundle = Bundle()
            // Ignores rapid repeat taps so the picker is not opened twice.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            var className = DeliveryRegionFragment::class.java.name
            openFragment(context, className, "选择站点", bundle)
        }
        binding?.tvObtainPlace?.setOnClickListener {
            val context = context!!
            var bundle = Bundle()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            var className = DeliveryRegionFragment::class.java.name
            openFragment(context, className, "选择站点", bundle)
        }
        binding?.btnSubmit?.setOnClickListener {
            // Remarks are optional but limited to 50 characters after trimming; a null text counts
            // as length 0.
            val length = binding?.edRemarks?.text?.trim()?.length ?: 0
            if (length > 50) {
                showLongToast("物品信息不能超过50个字符")
                return@setOnClickListener
            }
            val cargoSender = binding?.edSendGoods?.text.toString().trim()
            if (cargoSender.isEmpty()) {
                showLongToast("发货人姓名不能为空")
                return@setOnClickListener
            }
            val senderTelephone = binding?.edSendPhone?.text.toString().trim()
            if (senderTelephone.isEmpty()) {
                showLongToast("发货人手机号不能为空")
                return@setOnClickListener
            }
            val recipientName = binding?.edObtainGoods?.text.toString().trim()
            if (recipientName.isEmpty()) {
                showLongToast("收货人姓名不能为空")
                return@setOnClickListener
            }
            val recipientTelephone = binding?.edObtainPhone?.text.toString().trim()
            if (recipientTelephone.isEmpty()) {
                showLongToast("收货人手机号不能为空")
                return@setOnClickListener
            }
            val originStationName = binding?.tvSendPlace?.text.toString().trim()
            if (originStationName.isEmpty()) {
                showLongToast("发货点不能为空")
                return@setOnClickListener
            }
            val destTinationStationName = binding?.tvObtainPlace?.text.toString().trim()
            if (destTinationStationName.isEmpty()) {
                showLongToast("收货点不能为空")
                return@setOnClickListener
            }
            val sendTime = binding?.tvTime?.text.toString().trim()
            if (sendTime.isEmpty()) {
                showLongToast("送件时间不能为空")
                return@setOnClickListener
            }

            // Time text has the form "<date> <start>-<end>"
            val split = binding?.tvTime?.text.toString().trim().split(" ")
            // A time text of "D 08:00-10:00" splits on the space into ["D", "08:00-10:00"], then
            // on the hyphen into startTime 08:00 and endTime 10:00.
            val startTime = split[1].split("-")[0]
            val endTime = split[1].split("-")[1]

            var cargoSenderS = binding?.edSendGoods?.text.toString().trim()
            var senderTelephoneS = binding?.edSendPhone?.text.toString().trim()
            var recipientNameS = binding?.edObtainGoods?.text.toString().trim()
            var recipientTelephoneS = binding?.edObtainPhone?.text.toString().trim()

            // The ids come from the same event whose names fill the place fields.
            var lineUuid = deliveryStation!!.lineUuid
            var originStationUuid = deliveryStation!!.upStation.stationUuid
            var destTinationStationUuid = deliveryStation!!.downStation.stationUuid
            // Each bound gets the chosen date as a prefix, so start "D 08:00" and end "D 10:00"
            // are sent as full date-time strings.
            var startTimeS = split[0] + " " + startTime
            var endTimeS = split[0] + " " + endTime
            var description = binding?.edRemarks?.text.toString().trim()
            var originS = deliveryStation!!.upStation.stationName!!
            var destinationS = deliveryStation!!.downStation.stationName!!
            submitDeliveryPresenter.submitDelivery(
                cargoSenderS, senderTelephoneS,
                recipientNameS, recipientTelephoneS, lineUuid,
                originStationUuid, destTinationStationUuid, startTimeS, endTimeS, description, originS, destinationS
            )
        }
    }

    /**
     * Either presenter can report a failure here; a null message gives an empty toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg ?: "")
    }
    /**
     * Either presenter calls this; buildDialog here and closedDialog in onRequestFinish bracket
     * each request.
     */
    override fun onRequestBegin(presenter: Any?) {
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unregister sits in onDestroy rather than onDestroyView so that it pairs with the
        // register in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
