/*
 * Shows the user's points balance, with entries to daily check-in and the points record. The
 * presenter is bound in initChildView and unbound in onDestroyView. onResume requests the balance,
 * and the reply lands in getIntegralSuccess or onFail. The two buttons open their pages through
 * the router by action name and title.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.IntegralResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.integral.IntegralPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.pingdingshan.intelligence.travel.databinding.FragmentIntegralHomeBinding

/**
 * 积分首页：积分余额，签到与积分明细入口
 */
class IntegralHomeFragment : BaseFragment(), IntegralPresenter.IntegralCallback {

    lateinit var binding: FragmentIntegralHomeBinding

    private val integralPresenter = IntegralPresenter()

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assumes BaseFragment passes a non-null inflater; a null one throws here.
        binding = FragmentIntegralHomeBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // Binding happens here, before onResume issues the first request.
        integralPresenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so points earned on the sign-in page show on return.
        integralPresenter.getIntegral()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindView in initChildView, so the presenter's lifetime matches the view's.
        integralPresenter.unBindView()
    }

    override fun initListener() {
        super.initListener()
        binding.button4.setOnClickListener {
            // Opens the check-in page by router action name with its title.
            RouterForwardUtils.startFragmentRouter(requireContext(), "userDailyCheckInAction", "每日签到")
        }
        binding.materialButton2.setOnClickListener {
            RouterForwardUtils.startFragmentRouter(requireContext(), "userIntegralRecordAction", "积分明细")
        }
    }

    override fun getIntegralSuccess(data: ResultBean<IntegralResponse>) {
        if (data.code == 0) {
            // Code 0 shows totalPoint as given. Any other code leaves the old number and shows the
            // server message in a toast.
            binding.tvIntegralNumber.text = data.data.totalPoint
        } else {
            showLongToast(data.message)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }
}
