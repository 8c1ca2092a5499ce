/*
 * Shows one order's travel screen with Compose: the order arrives as a JSON string under the
 * "object" argument, is parsed with Gson into OrderInfoResponse, and is passed with a
 * fragment-scoped TravelViewModel into TravelScreen, whose navigate-up callback closes the
 * fragment through finishThis.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.vellarex.customize.bus.http.bean.OrderInfoResponse
import com.vellarex.ibd.base.model.base.BaseFragment
import com.google.gson.Gson

class TravelFragment : BaseFragment() {
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewModels ties TravelViewModel to this fragment, so recompositions of TravelScreen keep
        // the same instance.
        val viewModel by viewModels<TravelViewModel>()
        // requireArguments throws if the fragment was created without a Bundle.
        val orderJson = requireArguments().getString("object")
        val order = Gson().fromJson(orderJson , OrderInfoResponse::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                TravelScreen(viewModel = viewModel, orderInfoResponse = order!!, navigateUp = {
                    this@TravelFragment.finishThis()
                })
            }
        }
    }
}
