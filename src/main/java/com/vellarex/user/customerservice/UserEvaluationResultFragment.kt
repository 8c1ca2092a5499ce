/*
 * Shows one user evaluation record, passed in as JSON under the "userEvaluation" argument, and
 * fills in receipt details that a presenter pushes later. onCreate creates the presenter, binds
 * this fragment as its view and registers an observer. initChildView parses the argument, fills
 * the labels, hides empty rows, loads up to three images and picks a status icon. The binding
 * exists only between initRootView and onDestroyView, so every view access goes through binding?.
 * and is skipped when it is null. The BaseCallback methods switch between loading and error
 * status, and tapping the error status calls request() again.
 */
package com.vellarex.user.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.presenter.user.UserEvaluationResultPresenter
import com.vellarex.ibd.base.domain.request.UserEvaluationList
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentUserEvaluationResultBinding

class UserEvaluationResultFragment : BaseFragment(), BaseCallback, UiStatusListener {

    private lateinit var userEvaluationResultPresenter : UserEvaluationResultPresenter

    private var binding: UserFragmentUserEvaluationResultBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userEvaluationResultPresenter = UserEvaluationResultPresenter()
        userEvaluationResultPresenter.bindView(this)
        // The observer acts only on code 0. It shows the receipt time and content rows and fills
        // them from the presenter's data, which undoes any GONE set in initChildView. Other codes
        // just switch the page to content status.
        userEvaluationResultPresenter.observe(this) {
            showPageContentStatus()
            when (it.code) {
                0 -> {
                    binding?.tvContent2?.visibility = View.VISIBLE
                    binding?.tvTime?.visibility = View.VISIBLE
                    binding?.tvTime?.text = "回执时间：${it.data.createTime}"
                    binding?.tvContent2?.text = "回执内容：\n${it.data.feedbackContent}"
                }
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UserFragmentUserEvaluationResultBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! does not throw here.
        return binding?.root!!
    }

    override fun initChildView() {
        val gson = BaseModelApplication.getGson()

        // A missing key yields the default empty string, so the !! fails only if the bundle holds
        // an explicit null for "userEvaluation".
        val bean = gson.fromJson(arguments?.getString("userEvaluation", "")!!, UserEvaluationList::class.java)
        binding?.tvWorkNumber?.text = "工单号码： ${bean.workNumber}"

        // Each optional field follows the same pattern: an empty value hides its row, otherwise
        // the row shows a label prefix followed by the value.
        if (bean.lineName.isEmpty()) {
            binding?.tvLineName?.visibility = View.GONE
        } else {
            binding?.tvLineName?.text = "线路名称： ${bean.lineName}"
        }
        if (bean.busNum.isEmpty()) {
            binding?.tvBusNum?.visibility = View.GONE
        } else {
            binding?.tvBusNum?.text = "反馈车辆： ${bean.busNum}"
        }

        binding?.tvBusNum?.text = "反馈车辆： ${bean.busNum}"
        binding?.tvCompCreated?.text = "评价时间： ${bean.createTime}"
        binding?.tvContent?.text = "评价内容： ${bean.evaluationContent}"
        if (bean.handleTime.isEmpty()) {
            binding?.tvTime?.visibility = View.GONE
        } else {
            binding?.tvTime?.text = "回执时间：${bean.handleTime}"
        }
        if (bean.showFeedBack.isEmpty()) {
            binding?.tvContent2?.visibility = View.GONE
        } else {
            binding?.tvContent2?.text = "回执内容：${bean.showFeedBack}"
        }


        // imageUrl is checked with isNullOrEmpty(), unlike the string fields above, which use
        // isEmpty(). With no images the whole ll row is hidden.
        if (bean.imageUrl.isNullOrEmpty()) {
            binding?.ll?.visibility = View.GONE
        } else {
            // Up to three comma-separated image paths, one per image view
            bean.imageUrl.split(",").forEachIndexed { index, s ->
                when (index) {
                    // Paths past index 2 are ignored, and an image view with no matching path
                    // keeps its layout default. For example, "a,b" loads two images and leaves the
                    // third view untouched.
                    0 -> {
                        binding?.ivUploadImage1?.let {
                            // Each path is expanded by getFullPath() before Glide loads it.
                            // requireContext() throws if the fragment is not attached at this
                            // point.
                            Glide.with(requireContext())
                                .load(s.getFullPath())
                                .into(it)
                        }
                    }

                    1 -> {
                        binding?.ivUploadImage2?.let {
                            Glide.with(requireContext())
                                .load(s.getFullPath())
                                .into(it)
                        }
                    }

                    2 -> {
                        binding?.ivUploadImage3?.let {
                            Glide.with(requireContext())
                                .load(s.getFullPath())
                                .into(it)
                        }
                    }
                }
            }
        }



        // handleStatus "0" and "1" select different status drawables. Any other value leaves
        // ivStatus as the layout set it.
        when (bean.handleStatus) {
            "0" -> {
                binding?.ivStatus?.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_user_user_evaluation_status2))
            }

            "1" -> {
                binding?.ivStatus?.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_user_user_evaluation_status1))
            }
        }


        request()
    }

    private fun request() {
    }

    override fun onRequestBegin(presenter: Any?) {
        showPageLoadingStatus()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showPageErrorStatus()
    }

    /**
     * Only the error status triggers a retry through request().
     */
    override fun onUiStatusListener(uiStatus: Int) {
        if (uiStatus == BaseFragment.STATUS_ERROR) {
            request()
        }
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding keeps the destroyed view hierarchy from being held, and later binding?.
        // calls become no-ops.
        binding = null
    }


}
