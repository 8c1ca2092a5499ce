/*
 * Home page for service evaluation with two entries. getInstances stores an isMainTab flag in the
 * arguments, and initChildView shows the in-page title only when that flag is true. initListener
 * makes each entry open a native page through RouterForwardUtils, passing a localized title.
 */
package com.vellarex.user.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.user.R

/**
 * description：服务评价首页（首页第三个标签 / homeFeedbackAction）：我要评价、我的评价。
 * 作为首页标签时没有标题栏，页面自己显示标题。
 */
class ServiceEvaluationHomeFragment : BaseFragment() {

    companion object {
        /**
         * Build through this factory so the flag travels in the arguments Bundle, which the
         * fragment keeps when it is re-created.
         */
        fun getInstances(isMainTab: Boolean): BaseFragment {
            return ServiceEvaluationHomeFragment().apply {
                arguments = Bundle().apply { putBoolean("isMainTab", isMainTab) }
            }
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.user_fragment_service_evaluation_home, container, false)
    }

    override fun initChildView() {
        // A missing arguments Bundle and a missing key both give false, so the title then stays
        // hidden.
        val isMainTab = arguments?.getBoolean("isMainTab", false) ?: false
        requireView().findViewById<View>(R.id.tv_title).visibility = if (isMainTab) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        requireView().findViewById<View>(R.id.tv_feedback).setOnClickListener {
            // Both entries pass a "/native?pagePath=" path, so the router opens an in-app page
            // rather than a web URL.
            RouterForwardUtils.openWebOrNativeAction(requireContext(), "/native?pagePath=feedbackAction", getString(R.string.user_service_evaluation_feedback))
        }
        requireView().findViewById<View>(R.id.tv_my_feedback).setOnClickListener {
            RouterForwardUtils.openWebOrNativeAction(requireContext(), "/native?pagePath=mineComplaintListAction", getString(R.string.user_service_evaluation_mine))
        }
    }
}
