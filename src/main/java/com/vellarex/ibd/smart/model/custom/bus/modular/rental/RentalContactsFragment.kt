/*
 * Collects the contact name and phone for a rental booking, shows the agreements the user must
 * tick, and then opens RentalPriceFragment. Two presenters are created and bound in onCreate and
 * unbound in onDestroy. initChildView fires both requests, and their callbacks add
 * ItemAgreementView rows and the explanation text. The commit button checks its conditions in a
 * fixed order and forwards this fragment's own arguments, extended with the contact details.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.IntegralDescriptionResponse
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.chartered.IntegralDescriptionPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRentalContactsBinding

class RentalContactsFragment : BaseFragment(), DataDictionaryPresenter.DataDictionaryCallback,
    IntegralDescriptionPresenter.IntegralDescriptionCallback {

    private var binding: CustomFragmentRentalContactsBinding? = null
    private lateinit var dataDictionaryPresenter: DataDictionaryPresenter
    private lateinit var descriptionPresenter: IntegralDescriptionPresenter
    private var orderInfo: OrderByResponse? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentRentalContactsBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters are bound here, before initChildView sends their requests, so the callbacks
        // have a view to reach.
        dataDictionaryPresenter = DataDictionaryPresenter()
        dataDictionaryPresenter.bindView(this)
        descriptionPresenter = IntegralDescriptionPresenter()
        descriptionPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataDictionaryPresenter.unBindView()
        descriptionPresenter.unBindView()
    }

    override fun initChildView() {
        super.initChildView()
        val startTime = arguments?.getString("arg1") ?: ""
        val endTime = arguments?.getString("arg2") ?: ""
        val station_name = arguments?.getString("station_name") ?: ""
        binding?.time?.text = "$station_name\n$startTime - $endTime"
        // The dictionary reply is filtered in onDataDictionarySuccess for the entry whose value is
        // "appInfo".
        dataDictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("ZCD001"))
        // Each agreement returned for this request becomes one checkbox row in rootAgreementLl.
        descriptionPresenter.getIntegralDescription(InformationMenuRequest("12"))
    }

    override fun initListener() {
        super.initListener()
        binding?.commitBtn?.setOnClickListener {

            // Submission runs only while orderInfo is null; otherwise a tap does nothing.
            if (orderInfo == null) {
                val customerName = binding?.customerNameEdt?.text.toString()
                val telephoneTitle = binding?.telephoneTitleEdt?.text.toString()
                // The checks run in order: name, phone, every agreement, then login. The first
                // failure shows a toast and ends the tap.
                if (TextUtils.isEmpty(customerName)) {
                    showLongToast("请输入联系人")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(telephoneTitle)) {
                    showLongToast("请输入联系电话")
                    return@setOnClickListener
                }
                binding?.rootAgreementLl?.let {
                    // Only ItemAgreementView children are checked. The first unticked one names
                    // its agreement title in the toast.
                    for (childView in it.children) {
                        if (childView is ItemAgreementView) {
                            if (!childView.getCheckStatus()) {
                                showLongToast("请同意" + childView.info.title)
                                return@setOnClickListener
                            }
                        }
                    }
                    // Login is checked after the form is valid. A user who is not logged in is
                    // sent to the login screen and must tap commit again afterwards.
                    if (!UserLoginCache.isLogin()){
                        showLongToast("请先登录")
                        UserLoginCache.openLogin(context!!)
                        return@setOnClickListener
                    }
                    // The details are written into this fragment's own arguments bundle. The same
                    // bundle goes to RentalPriceFragment, which therefore also receives arg1, arg2
                    // and station_name.
                    arguments?.putString("userName", customerName)
                    arguments?.putString("userPhone1", telephoneTitle)
                    val openContext = context!!
                    val openArguments = arguments!!
                    // The guard is checked after the arguments are written, so a rejected fast tap
                    // still leaves the latest name and phone in the bundle.
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            openContext,
                            RentalPriceFragment::class.java.name,
                            "信息确认",
                            openArguments
                        )
                    }
                }


            }

        }

    }

    /**
     * Rows are appended without clearing rootAgreementLl, so each successful call adds another
     * full set. A non-zero code adds nothing.
     */
    override fun integralDescription(data: ResultBean<ArrayList<IntegralDescriptionResponse>>) {
        if (data.code == 0) {
            data.data.forEach {
                val view = ItemAgreementView(context!!, it)
                binding?.rootAgreementLl?.addView(view)

            }
        }
    }

    /**
     * Failures from both presenters are ignored, so the screen shows no agreements or explanation
     * for a failed request.
     */
    override fun onFail(presenter: Any?, msg: String?) {

    }

    /**
     * Only entries whose value is "appInfo" are shown. If several match, the last one's remark
     * stays visible; if none match, tvExplain keeps its layout visibility.
     */
    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if (data.code == 0) {
            data.data.forEach {
                if (it.value == "appInfo") {
                    binding?.tvExplain?.visibility = View.VISIBLE
                    binding?.tvExplain?.text = it.remark
                }
            }
        }
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }
}
