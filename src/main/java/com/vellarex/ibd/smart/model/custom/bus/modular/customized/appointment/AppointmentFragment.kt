/*
 * Runs one booking form: it loads form nodes for the menu action passed in the arguments, shows
 * one ItemAppointmentInfoView per node, lets the user pick an appointment slot when a node allows
 * it, then checks the input and submits it. The flow runs from initChildView's list request,
 * through the list observer into createFormItem, then the time row's tap, getDatePlan, the pick
 * dialog and setAppointmentTime, and ends at the submit click. The shared state is
 * appointmentUuid, the chosen date and time, and the time row's tag, which holds a container
 * index. The presenters are created in onCreate and must exist before initChildView and
 * initListener use them.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate
import com.vellarex.customize.bus.http.bean.BookingInputNodeInfo
import com.vellarex.customize.bus.http.bean.BookingInputSubmitData
import com.vellarex.customize.bus.http.bean.DynamicFormData
import com.vellarex.customize.bus.http.presenter.custom.appointment.AppointmentPlanPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingListPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingSubmitPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingBinding
import com.vellarex.ibd.smart.model.custom.bus.event.AppointmentChangedEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppointmentFragment : BaseFragment(), BaseCallback {

    /**
     * Set to null in onDestroyView, so each view access below uses safe calls and does nothing
     * once the view is gone.
     */
    private var binding: CustomFragmentBookingBinding? = null
    private lateinit var mBookingListPresenter: BookingListPresenter
    private lateinit var mBookingSubmitPresenter: BookingSubmitPresenter
    private lateinit var appointmentPlanPresenter: AppointmentPlanPresenter

    /**
     * Taken from the first form node in createFormItem; submit is refused while this is null or
     * empty.
     */
    private var appointmentUuid: String? = null

    /**
     * Written together with time by setAppointmentTime; only time's planUuid is sent on submit.
     */
    private var date: AppointmentPlanDate? = null
    private var time: AppointmentPlanDate? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CustomFragmentBookingBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive only between these two
        // calls.
        EventBus.getDefault().register(this)
        mBookingListPresenter = BookingListPresenter()
        mBookingSubmitPresenter = BookingSubmitPresenter()

        mBookingListPresenter.bindView(this)
        mBookingSubmitPresenter.bindView(this)

        // A code of 0 counts as success and rebuilds the form from the data; any other code shows
        // the message.
        mBookingListPresenter.observe(this) {
            if (it.code == 0) {
                createFormItem(it.data)
            } else {
                showLongToast(it.message)
            }
        }
        // The server message is shown either way, and only success closes this screen.
        mBookingSubmitPresenter.observe(this) {
            showShortToast(it.message)
            if (it.code == 0) {
                finishThis()
            }
        }
        appointmentPlanPresenter = AppointmentPlanPresenter()
        appointmentPlanPresenter.bindView(this)
        appointmentPlanPresenter.observe(this) {
            if (it.code == 0) {
                val bundle = Bundle()
                // The plan data goes to the picker as JSON under the "object" key.
                bundle.putString("object", Gson().toJson(it.data))
                val pick = AppointmentAlertPickFragment()
                pick.arguments = bundle
                pick.show(childFragmentManager, "AppointmentAlertPickFragment")
                // The picker reports the chosen date and time pair through this callback, which
                // fills the time row.
                pick.callback = AppointmentAlertPickFragment.Callback { date, time ->
                    setAppointmentTime(date, time)
                }
            } else {
                showLongToast(it.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mBookingListPresenter.unBindView()
        mBookingSubmitPresenter.unBindView()
        appointmentPlanPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        super.initChildView()
        // A missing argument is sent as an empty appointmentName.
        val appointmentMenuAction = arguments?.getString("appointmentMenuAction") ?: ""
        mBookingListPresenter.get(HashMap<String, String>().apply {
            put("appointmentName", appointmentMenuAction)
        })
    }

    override fun initListener() {
        super.initListener()
        binding?.submitBooking?.setOnClickListener {
            if (TextUtils.isEmpty(appointmentUuid)) {
                showLongToast("暂时无法提交")
                return@setOnClickListener
            }
            val phone = binding?.tvUserPhone?.text.toString()
            val name = binding?.tvUserName?.text.toString()
            // The phone must be exactly 11 characters, so a 10-digit number is rejected.
            if (TextUtils.isEmpty(phone) || phone.length != 11) {
                showLongToast("请输入联系人电话")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(name)) {
                showLongToast("请输入联系人")
                return@setOnClickListener
            }
            // A time is needed only when the time row is visible, which createFormItem allows when
            // a node's first child has relateTimeMark "1".
            if (binding?.appointmentTimeCl?.visibility == View.VISIBLE && time == null) {
                showLongToast("请选择预约时间")
                return@setOnClickListener
            }
            val form = buildDynForm();
            if (form == null) {
                showLongToast("请完成表单选择")
                return@setOnClickListener
            }
            val appointmentSubmitData = BookingInputSubmitData(
                appointmentUuid!!, form, phone, name, time?.planUuid ?: ""
            )
            mBookingSubmitPresenter.submit(appointmentSubmitData)
        }
        binding?.appointmentTimeCl?.setOnClickListener {
            // The tag is the container index of the node that supports time; with no tag, no node
            // qualified and the tap is ignored.
            val i = binding?.appointmentTimeCl?.tag ?: return@setOnClickListener
            val index = i as Int
            val itemAppointmentInfoView =
                binding?.itemContainer?.getChildAt(index) as ItemAppointmentInfoView
            val choseBean = itemAppointmentInfoView.getChoseBean()
            // Date plans depend on the node's chosen option, so without one the node's
            // fieldMessage is shown as a prompt.
            if (choseBean == null) {
                showLongToast(itemAppointmentInfoView.getBean()!!.fieldMessage)
                return@setOnClickListener
            }
            // The result comes back in the appointmentPlanPresenter observer set up in onCreate.
            appointmentPlanPresenter.getDatePlan(choseBean.treeUuid)
        }

    }

    private fun createFormItem(src: List<BookingInputNodeInfo>) {
        // Clearing first keeps each loop index equal to the child position, which is what
        // getChildAt in the time row listener relies on.
        binding?.itemContainer?.removeAllViews()
        appointmentUuid = src.first().getAppointmentUuid()
        src.forEachIndexed { index, it ->
            val itemAppointmentInfo = ItemAppointmentInfoView(context!!)
            itemAppointmentInfo.setNodeInfo(it)
            binding?.itemContainer?.addView(itemAppointmentInfo)
            val childNodes = it.childNodes
            if (childNodes.isNullOrEmpty()) {
                return@forEachIndexed
            }
            // Only the first child node's mark is checked; if several nodes qualify, the last
            // one's index is kept in the tag.
            val relateTimeMark = childNodes.first().relateTimeMark
            if (relateTimeMark == "1") {
                //支持
                binding?.appointmentTimeCl?.tag = index
                binding?.appointmentTimeCl?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on the main thread because it updates the time text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAppointmentChangedEvent(event: AppointmentChangedEvent) {
        setAppointmentTime(null, null)
    }

    private fun setAppointmentTime(date: AppointmentPlanDate?, time: AppointmentPlanDate?) {
        this.date = date
        this.time = time
        // If either value is null the text is cleared, so the change event, which passes two
        // nulls, empties the row.
        if (date == null || time == null) {
            binding?.tvAppointmentTime?.text = null
        } else {
            binding?.tvAppointmentTime?.text = "${date.appointmentDate} ${time.interval}"
        }
    }

    /**
     * Returns null as soon as any item has no choice, so a partly filled form is never sent; an
     * empty container gives an empty list.
     */
    private fun buildDynForm(): ArrayList<DynamicFormData>? {
        val list = ArrayList<DynamicFormData>()
        binding?.itemContainer?.children?.forEach {
            val itemAppointmentInfoView = it as ItemAppointmentInfoView
            val choseBean = itemAppointmentInfoView.getChoseBean() ?: return null
            val bean = itemAppointmentInfoView.getBean()!!
            // a choice sends the chosen node, a typed field its text (getChoseBean carries it in fieldText)
            list.add(DynamicFormData(bean.fieldType, bean.treeUuid, if (bean.fieldType == "1") choseBean.treeUuid else choseBean.fieldText))
        }
        return list
    }

    /**
     * These callbacks do nothing; results and errors are handled only in the observers.
     */
    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    override fun onFail(presenter: Any?, msg: String?) {}

}
