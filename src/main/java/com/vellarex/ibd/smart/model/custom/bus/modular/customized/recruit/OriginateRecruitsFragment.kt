/*
 * Screen listing the user's own recruitments, with a button on top that opens the launch page and
 * a ListView that fills the remaining height. The list is fetched in onResume and shown as one
 * text line per recruit. A tapped row is serialized with Gson into the bundle of the detail page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import kotlinx.coroutines.launch

/**
 * 我的招募（userRecruitLineAction）：我发起的招募线路，点一条看线路详情；发起招募打开发起页
 */
class OriginateRecruitsFragment : BaseFragment() {

    private lateinit var listView: ListView

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listView = ListView(requireContext())
        val launch = Button(requireContext()).apply {
            text = "发起招募"
            setOnClickListener { requireContext().openFragment(LaunchRecruitFragment::class.java.name, "线路招募", null) }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(launch)
            // Height 0 with weight 1 lets the list take all the space left under the button.
            addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so a recruit launched meanwhile shows.
        lifecycleScope.launch {
            val response = safeRequest { RetrofitClient.INSTANCE.username.originateRecruits() }
            // On failure the previous adapter and click listener stay in place, so an earlier list
            // remains visible.
            if (!response.isSuccessful) return@launch showLongToast(response.message)
            // Missing data or a missing list both become an empty list, which gives an empty
            // ListView rather than an error.
            val recruits = response.data?.list.orEmpty()
            listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                recruits.map { "${it.upStationName} → ${it.downStationName}  ${it.enrolment}人报名" })
            // The listener captures this recruits list, so position indexes the same list the
            // adapter was built from.
            listView.setOnItemClickListener { _, _, position, _ ->
                val bundle = Bundle()
                bundle.putString("originateRecruits", CustomBusApplication.getGson().toJson(recruits[position]))
                requireContext().openFragment(OriginateRecruitInfoFragment::class.java.name, "线路详情", bundle)
            }
        }
    }
}
