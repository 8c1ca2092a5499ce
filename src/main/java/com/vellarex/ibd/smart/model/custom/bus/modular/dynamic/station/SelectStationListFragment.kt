/*
 * Hosts the Compose station picker and returns the chosen station to whichever page opened its
 * activity. A picked station is written as the activity result and the page closes. The map option
 * starts a separate activity for result and, on success, forwards that activity's result. The site
 * description comes from the "data" argument, and the same string is reused for the map page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.model.common.data.ui.theme.AppTheme
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.DynamicSelectSiteFragment

/**
 * 选站页：data 为 DynamicSelectSite（JSON）；选中的站点以 station（JSON）、upOrDown 交回打开它的页面。
 * “地图选点”以同一 data 打开地图选站页，在那里确定的站点同样交回
 */
class SelectStationListFragment : BaseFragment() {

    private val viewModel: SelectStationViewModel by viewModels()

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * requires registration before the fragment is created. A cancelled map page leaves this list
     * open.
     */
    private val mapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The map page's result intent is passed through as it is, so it carries only what
            // that page put in it, with no onResultType added here.
            requireActivity().setResult(Activity.RESULT_OK, result.data)
            finishThis()
        }
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val site = Gson().fromJson(requireArguments().getString("data", ""), DynamicSelectSite::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(darkTheme = false, dynamicColor = false) {
                    // The result carries the station as JSON, upOrDown as a string, and
                    // onResultType, which is "selectStation" when the opener gave none.
                    SelectStationScreen(viewModel, site, clickable = { station ->
                        val intent = Intent()
                            .putExtra("station", Gson().toJson(station))
                            .putExtra("upOrDown", site.upOrDown.toString())
                            .putExtra("onResultType", requireArguments().getString("onResultType", "selectStation"))
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        finishThis()
                    }, onClear = {
                        mapLauncher.launch(Intent(context, EasyMainActivity::class.java).putExtras(Bundle().apply {
                            // The map page gets the same raw data string, not a re-serialized copy
                            // of site.
                            putString("data", requireArguments().getString("data", ""))
                            putString("title", "地图选点")
                            putString("className", DynamicSelectSiteFragment::class.java.name)
                        }))
                    })
                }
            }
        }
    }
}
