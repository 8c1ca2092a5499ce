/*
 * Lists the user's submitted evaluations, one TextView per item, each showing its time, reply
 * status and content. The request runs through safeRequest on the main dispatcher. Tapping a row
 * opens UserEvaluationResultFragment with that item serialized to JSON in its arguments.
 */
package com.vellarex.user.account.userevaluation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.customerservice.UserEvaluationResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 我的评价：用户提交过的反馈，新的在前；点一条看它的回执。
 */
class UserEvaluationListFragment : BaseFragment() {

    private var list: LinearLayout? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun initChildView() {
        // The main dispatcher lets the success block touch views directly.
        lifecycleScope.launch(Dispatchers.Main) {
            // Rows are cleared first, so a repeated load replaces the list rather than appending.
            // An error only shows a short toast.
            safeRequest(call = { userApiService.userEvaluationList() }, successBlock = { items ->
                list?.removeAllViews()
                items.forEach { item ->
                    list?.addView(TextView(requireContext()).apply {
                        // handleStatus "1" reads 已回复. Any other value, including null, reads 待处理.
                        text = "${item.createTime}  ${if (item.handleStatus == "1") "已回复" else "待处理"}\n${item.evaluationContent}"
                        setPadding(48, 36, 48, 36)
                        setOnClickListener {
                            val bundle = Bundle()
                            // The whole item is passed as JSON from the app's Gson under the key
                            // userEvaluation.
                            bundle.putString("userEvaluation", BaseModelApplication.getGson().toJson(item))
                            openFragment(requireContext(), UserEvaluationResultFragment::class.java.name, "评价详情", bundle)
                        }
                    })
                }
            }, error = { showShortToast(it) })
        }
    }
}
