/*
 * Hosts the station list screen. It reads a JSON string from the "data" argument, parses it into a
 * DynamicSelectSite with Gson, and passes it with a fragment-scoped view model to a Compose UI.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.ibd.base.model.base.BaseFragment
import com.google.gson.Gson

class LineSelectStationListFragment: BaseFragment() {

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel by viewModels<LineSelectStationListViewModel>()
        // requireArguments throws if no arguments were set, and a missing key yields an empty
        // string.
        val data = requireArguments().getString("data", "")
        val siteData = Gson().fromJson(data, DynamicSelectSite::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                LineSelectStationListContent(siteData, viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

}
