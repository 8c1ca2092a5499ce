/*
 * Form for a company's invoice details that either adds a new company or edits an existing one,
 * chosen by the modelType argument. In edit mode the fields are prefilled from a JSON-encoded
 * InvoiceCompanyInfo passed as the bean argument, and its companyUuid is carried into the
 * submitted object. Both presenters are created and bound in onCreate and unbound in onDestroy, so
 * they live longer than the view. Their begin, finish and failure callbacks drive one shared
 * progress dialog and toasts. On a result with code 0, an InvoiceEvent naming the action is posted
 * and the fragment closes itself.
 */
package com.vellarex.user.invoice.company

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.invoice.AddNewCompanyPresenter
import com.vellarex.customize.bus.http.presenter.user.invoice.ModifyCompanyPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.user.databinding.FragmentUserInvoiceDetailsBinding
import com.vellarex.user.event.InvoiceEvent
import com.vellarex.user.event.InvoiceStatus
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class InvoiceCompanyFragment :BaseFragment(),AddNewCompanyPresenter.CompanyListCallback,
        ModifyCompanyPresenter.CompanyListCallback{

    /**
     * Nullable and cleared in onDestroyView so the fragment holds no view after it is gone; every
     * access goes through safe calls.
     */
    private var binding : FragmentUserInvoiceDetailsBinding ?= null

    private lateinit var addNewPresenter : AddNewCompanyPresenter

    private lateinit var modifyPresenter : ModifyCompanyPresenter

    /**
     * 0 means add; any other value submits through the modify presenter, but only 1 prefills the
     * form, so for example 2 would modify with an empty companyUuid.
     */
    private var modelType : Int = 0

    private var bean : InvoiceCompanyInfo ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addNewPresenter = AddNewCompanyPresenter()
        addNewPresenter.bindView(this)

        modifyPresenter = ModifyCompanyPresenter()
        modifyPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        addNewPresenter.unBindView()
        modifyPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserInvoiceDetailsBinding.inflate(inflater!!,container,false)
        return binding!!.root
    }

    override fun initChildView() {
        // Missing arguments fall back to 0, which is add mode.
        modelType = arguments?.getInt("modelType", 0)?:0
        if (modelType == 1){
            bean = Gson().fromJson(
                arguments?.getString("bean"), InvoiceCompanyInfo::class.java)
            bean?.let {
                binding?.ctdCompany?.setContentText(it.companyName)
                binding?.ctdTax?.setContentText(it.taxNum)
                binding?.ctdAddress?.setContentText(it.companyAddress)
                binding?.ctdTel?.setContentText(it.companyTel)
                binding?.ctdBankName?.setContentText(it.companyBank)
                binding?.ctdBankCard?.setContentText(it.companyBankCardNum)
            }
        }
    }

    override fun initListener() {
        binding?.btnAddNewCompany?.setOnClickListener {
            // Only the company name is required; a null field reads as empty, so the other fields
            // may be sent blank.
            val companyName = binding?.ctdCompany?.getContentText()?:""
            if (companyName.isEmpty()){
                showLongToast("请填写公司名称")
                return@setOnClickListener
            }else{
                val tax = binding?.ctdTax?.getContentText()?:""
                val address = binding?.ctdAddress?.getContentText()?:""
                val tel = binding?.ctdTel?.getContentText()?:""
                val bankName = binding?.ctdBankName?.getContentText()?:""
                val bankCard = binding?.ctdBankCard?.getContentText()?:""

                val companyInfo = InvoiceCompanyInfo(companyAddress = address,
                companyBank = bankName, companyBankCardNum = bankCard, companyName = companyName,
                companyTel = tel, companyUuid = bean?.companyUuid ?:"", taxNum = tax)

                if (modelType == 0){
                    addNewPresenter.addNewCompanyInfo(companyInfo)
                }else{
                    modifyPresenter.modifyCompanyInfo(companyInfo)
                }
            }
        }
    }

    /**
     * The server message is toasted whatever the code; only code 0 counts as success.
     */
    override fun onModifySuccess(data: ResultBean<String>) {
        showLongToast(data.message)
        if (data.code == 0){
            EventBus.getDefault().post(InvoiceEvent(InvoiceStatus.MODIFY))
            finishThis()
        }
    }

    override fun onAddNewSuccess(data: ResultBean<String>) {
        showLongToast(data.message)
        if (data.code == 0){
            EventBus.getDefault().post(InvoiceEvent(InvoiceStatus.ADD))
            finishThis()
        }
    }

    /**
     * The presenter argument is not checked, so both presenters share the one dialog.
     */
    override fun onRequestBegin(presenter: Any?) {
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }
}
