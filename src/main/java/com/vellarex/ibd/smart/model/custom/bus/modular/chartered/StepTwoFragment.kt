/*
 * Collects contact details for a chartered-bus booking and submits the price budget request that
 * the previous step passed in as JSON. Setup parses that request and asks
 * IntegralDescriptionPresenter for agreement entries, which arrive in integralDescription as
 * checkbox rows. initListener offers an organisation picker when the logged-in user has
 * organisations and wires the commit button. The commit path validates the inputs and every
 * agreement row, then copies the form values into the shared request before handing it to
 * CharteredCarOrderPresenter. A successful order broadcasts CloseCharteredCarEvent and finishes
 * the screen.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.children

import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PriceBudgetRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharteredCarOrderPresenter
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharteredCarOrderPresenter.CharteredCarOrderCallback
import com.vellarex.customize.bus.http.presenter.custom.chartered.IntegralDescriptionPresenter
import com.vellarex.customize.bus.http.presenter.custom.chartered.IntegralDescriptionPresenter.IntegralDescriptionCallback
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.bean.Org
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.weidget.NumericalView
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentContactsBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseCharteredCarEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.rental.ItemAgreementView
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for both presenters: the base-class presenter places the order, and a second
 * presenter loads the agreement text.
 */
class StepTwoFragment :
    BaseMvpFragment<CharteredCarOrderCallback, CharteredCarOrderPresenter>(),
    CharteredCarOrderCallback, IntegralDescriptionCallback {
    /**
     * Nullable because it only lives between initRootView and onDestroyView, so every access goes
     * through safe calls.
     */
    private var binding: CustomFragmentContactsBinding? = null
    /**
     * Set in initChildView and mutated by the commit click, so each retry reuses the same object
     * with the latest form values.
     */
    private lateinit var request: PriceBudgetRequest
    private lateinit var descriptionPresenter:IntegralDescriptionPresenter
    override fun initPresenter(): CharteredCarOrderPresenter = CharteredCarOrderPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This presenter is created and bound by hand in onCreate and unbound in onDestroy,
        // outside the base class that manages the order presenter.
        descriptionPresenter = IntegralDescriptionPresenter()
        descriptionPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentContactsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        descriptionPresenter.unBindView()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        // Requires a "request" string argument holding a PriceBudgetRequest in JSON; a fragment
        // with no arguments fails here.
        request = Gson().fromJson(arguments!!.getString("request"), PriceBudgetRequest::class.java)
        binding?.moneyTv?.text = "${request.estimate}元"
        if (UserLoginCache.getUserInfo()!=null){
            if (UserLoginCache.getUserInfo().org!=null && !UserLoginCache.getUserInfo().org.isEmpty()){
                org = UserLoginCache.getUserInfo().org
            }
        }
        // The reply goes to integralDescription, which adds the agreement rows that commit checks.
        descriptionPresenter.getIntegralDescription(InformationMenuRequest("11"))
    }
    private var org:List<Org> ?= null
    private val orgList = ArrayList<Org>()
    /**
     * Starts at 1 and changes only through the numerical view listener.
     */
    private var chosePassengerNum = 1
    override fun initListener() {
        val userInfo = UserLoginCache.getUserInfo()
        val org = userInfo?.org
        // With a non-empty organisation list the group is shown and the choice dialog opens
        // straight away during setup, not on a tap.
        if (userInfo != null && org != null && org.isNotEmpty()){
            binding?.groupOrg?.visibility = View.VISIBLE
            orgList.clear()
            org.forEach {
                orgList.add(it)
            }
            // Index 0 is a personal entry, which is also the dialog's preselected item; for a user
            // with two organisations the list holds three, and picking item 2 maps to the second
            // organisation.
            orgList.add(0,Org("","个人"))
            val ss = arrayOfNulls<CharSequence>(orgList.size)
            var i = 0
            orgList.forEach {
                ss[i] = it.orgName
                i++
            }
            AlertDialog.Builder(context!!).setTitle("请选择单位信息").setSingleChoiceItems(
                ss,0
            ) { dialog, which ->
                binding?.edOrg?.setText(ss[which])
                // The chosen index is kept in the tag so commit can read it back from orgList.
                binding?.edOrg?.tag = which
                dialog?.dismiss()
            }.show()
        }else{
            binding?.groupOrg?.visibility = View.GONE
        }
        binding?.commitBtn?.setOnClickListener {
            val customerName = binding?.customerNameEdt?.text.toString()
            val telephone1 = binding?.telephoneTitleEdt1?.text.toString()
            val telephone2 = binding?.telephoneTitleEdt2?.text.toString()
            val inputMsg = binding?.remarkEdt?.text.toString()
            // Only the name and first phone are required; the second phone and the remark may be
            // empty.
            when {
                TextUtils.isEmpty(customerName) -> {
                    showLongToast("请输入联系人姓名")
                }
                TextUtils.isEmpty(telephone1) -> {
                    showLongToast("请输入联系人电话")
                }
                else -> {
                    //判断协议是否勾选
                    binding?.rootAgreementLl?.children?.forEach {
                        if (it is ItemAgreementView) {
                            if (!it.getCheckStatus()) {
                                showLongToast("请同意" + it.info.title)
                                // Labelled return leaves the whole click handler, so one unchecked
                                // agreement stops the submission and names that agreement's title.
                                return@setOnClickListener
                            }
                        }
                    }
                    // Only a non-empty organisation field overrides the request's organisation
                    // values; the stored tag index picks the entry.
                    if (binding?.edOrg?.text!=null && binding?.edOrg?.text?.isNotEmpty() == true){
                        val org = orgList[binding?.edOrg?.tag.toString().toInt()]
                        request.userOrg = org.orgName!!
                        request.userOrgId = org.orgId
                    }
                    request.passengerNum = chosePassengerNum.toString()
                    request.userName = customerName
                    request.userPhone = telephone1
                    request.emergencyPhone = telephone2
                    request.remark = inputMsg
                    // The request is filled before the login check, so after logging in the user
                    // can press commit again without retyping.
                    if (UserLoginCache.isLogin()) {
                        presenter.charteredCarOrder(request)
                    } else {
                        showLongToast("请先登录")
                        UserLoginCache.openLogin(context)
                    }
                }
            }
        }
        binding?.contactNumericalView?.setLisenter(object : NumericalView.TextChangedListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text gives 1, and other text is converted with toIntSafely using 1 as the
                // fallback.
                chosePassengerNum = if (s != null){
                    s.toString().toIntSafely(1)
                }else{
                    1
                }

            }
        })
        binding?.remarkEdt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the typed length against 50, for example 12 characters gives "12/50个字".
                binding?.contactRemarkInputNum?.text = "${s?.length}/50个字"
            }
        })
    }

    override fun onRequestBegin(presenter: Any?) {
        // The progress dialog opened here is closed in onRequestFinish.
        buildDialog("提示", "正在确认订单...")
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    /**业务办理说明
     */
    override fun integralDescription(data: ResultBean<ArrayList<IntegralDescriptionResponse>>) {
        // Only code 0 adds rows, one ItemAgreementView per returned entry.
        if (data.code == 0) {
            data.data.forEach {
                binding?.rootAgreementLl?.addView(
                    ItemAgreementView(
                        context!!,
                        it
                    )
                )
            }
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun charteredCarOrder(data: ResultBean<OrderByResponse>) {
        // The server message is shown whether the order succeeded or not.
        showLongToast(data.message)
        if (data.code == 0) {
            // The close event goes out first so other chartered-car screens subscribed to it can
            // close as this one finishes.
            EventBus.getDefault().post(CloseCharteredCarEvent())
            finishThis()
        }
    }

}
