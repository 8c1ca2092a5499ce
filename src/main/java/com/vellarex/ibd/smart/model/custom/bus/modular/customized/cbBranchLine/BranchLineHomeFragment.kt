/*
 * Shows the user's trips on one line by fetching them and handing them to the shared order list
 * screen as a child fragment. initRootView creates a bare container, and initChildView starts the
 * request in lifecycleScope. OrderNormalListFragment is created only when the request succeeds; it
 * gets the trips as JSON and is added into that container. On failure the server message is
 * toasted and the container stays empty.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.order.home.OrderNormalListFragment
import kotlinx.coroutines.launch

/**
 * 预约行程列表：线路（arg lineUuid）上我正在进行的行程，列表同行程信息页（OrderNormalListFragment）
 */
class BranchLineHomeFragment : BaseFragment() {

    private lateinit var container: FrameLayout

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The generated id lets onAddChildFragment find this container by id.
        this.container = FrameLayout(requireContext()).apply { id = View.generateViewId() }
        return this.container
    }

    override fun initChildView() {
        val lineUuid = requireArguments().getString("lineUuid", "")
        lifecycleScope.launch {
            val response = safeRequest { customBusApiService.getUserDynamicTrips(LineUuidRequest(lineUuid)) }
            if (!response.isSuccessful) {
                showLongToast(response.message)
                return@launch
            }
            val list = OrderNormalListFragment().apply {
                // A null trip list is serialized as an empty list, so the child gets a list in
                // every successful case.
                arguments = Bundle().apply { putString("object", Gson().toJson(response.data.orEmpty())) }
            }
            onAddChildFragment(container.id, list)
        }
    }
}
