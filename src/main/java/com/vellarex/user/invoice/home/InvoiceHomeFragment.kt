/*
 * Shows the user's saved invoice companies and lets them add, edit or delete one, or, in selection
 * mode, pick one. CompanyListPresenter loads the list into a DelegationAdapter, while row actions
 * arrive as InvoiceEvent on the default EventBus and are dispatched in onInvoiceStatusEvent. Add
 * and edit open InvoiceCompanyFragment, and delete asks for confirmation before calling
 * DeleteCompanyPresenter. Each successful change triggers a fresh list request. The useModel
 * argument decides whether a clicked company is edited or sent back through a RouteData event.
 */
package com.vellarex.user.invoice.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.customize.bus.http.bean.InvoiceCompanyInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.invoice.CompanyListPresenter
import com.vellarex.customize.bus.http.presenter.user.invoice.DeleteCompanyPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.FragmentUserInvoceHomeBinding
import com.vellarex.user.event.InvoiceEvent
import com.vellarex.user.event.InvoiceStatus
import com.vellarex.user.invoice.company.InvoiceCompanyFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoiceHomeFragment : BaseFragment(), CompanyListPresenter.CompanyListCallback,
    DeleteCompanyPresenter.CompanyListCallback {

    private var binding: FragmentUserInvoceHomeBinding? = null

    private lateinit var presenter: CompanyListPresenter

    private lateinit var deletePresenter: DeleteCompanyPresenter

    //0：发票列表 1：点击回显，回显给调用页面
    private var useModel = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is registered here and unregistered in onDestroy, so it receives events for
        // its whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this)


        // Both presenters must exist before initChildView, which requests the list straight away.
        presenter = CompanyListPresenter()
        presenter.bindView(this)

        deletePresenter = DeleteCompanyPresenter()
        deletePresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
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
        binding = FragmentUserInvoceHomeBinding.inflate(inflater!!, container, false)

        return binding?.root!!
    }

    override fun initChildView() {
        binding?.ll1?.layoutManager = LinearLayoutManager(context)
        binding?.ll1?.adapter = delegationAdapter

        presenter.getCompanyList()

        // A missing argument and missing arguments both give 0, the list-editing mode.
        useModel = arguments?.getInt("useModel", 0) ?: 0
    }

    /**
     * This is initialized during construction despite its position, so it exists before
     * initChildView attaches it.
     */
    private val delegationAdapter = DelegationAdapter().apply { addDelegate(CompanyInfoAdapter()) }

    override fun initListener() {
        binding?.btnAddNewCompany?.setOnClickListener {
            //跳转
            val bundle = Bundle()
            // modelType 0 opens InvoiceCompanyFragment for a new company; the edit path passes 1
            // plus the company as JSON.
            bundle.putInt("modelType", 0)
            val context = requireContext()
            // A rapid second tap is dropped after the bundle is built but before navigation.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                InvoiceCompanyFragment::class.java.name,
                "新增",
                bundle
            )
        }
    }

    /**
     * MAIN thread mode lets the handler open fragments and dialogs directly; for CLICK and DELETE,
     * events with a null bean do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvoiceStatusEvent(event: InvoiceEvent) {
        when (event.status) {
            InvoiceStatus.CLICK -> {
                event.bean?.let { bean->
                    if (useModel ==0){
                        val bundle = Bundle()
                        bundle.putInt("modelType", 1)
                        bundle.putString("bean", Gson().toJson(bean))
                        val context = requireContext()
                        if (BtnClickUtils.isFastDoubleClick()) {
                            return@let
                        }
                        openFragment(
                            context,
                            InvoiceCompanyFragment::class.java.name,
                            "修改",
                            bundle
                        )
                    }else{
                        // Selection mode sends the company as JSON under route code 0X106 and
                        // closes this page instead of editing.
                        EventBus.getDefault().post(RouteData(0X106, Gson().toJson(bean)))
                        finishThis()
                    }
                }

            }

            // Any add or edit result reloads the whole list rather than patching a single row.
            InvoiceStatus.MODIFY, InvoiceStatus.ADD -> {
                presenter.getCompanyList()
            }

            InvoiceStatus.DELETE -> {
                // Deletion starts only from the dialog's confirm button; cancel just dismisses the
                // dialog.
                event.bean?.let { bean ->
                    AlertDialog.Builder(requireContext()).setTitle("提醒")
                        .setMessage("是否删除" + bean.companyName)
                        .setPositiveButton(
                            "确定"
                        ) { _, _ ->
                            deletePresenter.deleteCompany(bean)
                        }.setNegativeButton("取消", null).create()
                        .show()
                }

            }
        }
    }

    /**
     * The server message is toasted on every reply, but only code 0 reloads the list.
     */
    override fun onDeleteSuccess(data: ResultBean<String>) {
        showLongToast(data.message)
        if (data.code == 0) {
            presenter.getCompanyList()
        }
    }

    override fun onCompanyListSuccess(data: ResultBean<List<InvoiceCompanyInfo>>) {
        if (data.code == 0) {
            // A non-zero code leaves the current rows untouched; a null data list is passed
            // through as null.
            delegationAdapter.setDataItems(data.data?.toMutableList())
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // A failure from either presenter only toasts the message, and the list keeps its previous
        // rows.
        showLongToast(msg)
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }
}
