/*
 * Hosts a Compose screen for choosing an operation area and returns the choice to the calling
 * activity as its result. onCreateView reads a page name and line id from the fragment arguments.
 * It then builds a ComposeView in a light theme with dynamic color off, and passes the
 * fragment-scoped view model and a selection callback to SwitchAreaScreen. When an area is picked,
 * the callback packs its lines, label and a result-type marker into an Intent, sets RESULT_OK and
 * finishes the host activity.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.model.common.data.ui.theme.AppTheme
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.OperationAreaAdapterV2
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea.SwitchAreaScreen
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.switchArea.SwitchAreaViewModel
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter

class SwitchAreaFragment : BaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration changes
     * and is the one handed to the screen.
     */
    internal val viewModel: SwitchAreaViewModel by viewModels()
    private val delegationAdapter = DelegationAdapter()
    val delegate = OperationAreaAdapterV2()

    override fun initRootView(
        inflater: LayoutInflater,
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
        // requireArguments() throws if the fragment was created without arguments; a missing
        // pageName falls back to an empty string.
        val pageName = requireArguments().getString("pageName", "")
        // A missing or blank id such as "  " becomes null, so the screen sees both cases the same
        // way.
        val lineUuid = requireArguments().getString("lineUuid")?.takeIf { it.isNotBlank() }
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(
                    darkTheme = false,
                    dynamicColor = false
                ) {
                    SwitchAreaScreen(
                        pageName = pageName,
                        lineUuid = lineUuid,
                        viewModel = viewModel,
                        selectStationCallback = { area ->
                            val intent = Intent().apply {
                                // The lines travel as a JSON string, so the receiver has to parse
                                // them back with a matching type.
                                putExtra("lineInfos", Gson().toJson(area.lines))
                                putExtra("tagName", area.label)
                                // Fixed marker that lets the receiving activity tell this result
                                // apart from other results it handles.
                                putExtra("onResultType", "SwitchOperationArea")
                            }
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    )
                }
            }
        }
    }

    override fun initListener() {
    }

}
