/*
 * Shows the list of schedule entries for one line and direction. initRootView inflates the
 * binding, and initChildView, which needs that binding, reads shiftTime, lineUuid and
 * directionType from the arguments. It then sets up a vertical RecyclerView with dividers, backed
 * by a DelegationAdapter that holds a ScheduleDelegate, and starts loadLineStation in a coroutine
 * with this fragment passed along.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentScheduleBinding
import com.kevin.delegationadapter.DelegationAdapter
import kotlinx.coroutines.launch

/**
 * ClassName: ScheduleFragment
 * Description: 班次时间Fragment
 */
class ScheduleFragment : BaseFragment() {

    /**
     * Set in initRootView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: CustomFragmentScheduleBinding

    val adapter = DelegationAdapter()

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentScheduleBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        // Bundle.getString with a default returns that default for a missing or null entry, so
        // these three values are non-null.
        val shiftTime = requireArguments().getString("shiftTime", "00:00")
        val lineUuid = requireArguments().getString("lineUuid", "")
        val directionType = requireArguments().getString("directionType", "")
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(decoration)

        adapter.addDelegate(ScheduleDelegate(shiftTime!!))

        binding.recyclerView.adapter = adapter

        getLineStation(lineUuid!!, directionType!!)
    }

    private fun getLineStation(lineUuid: String, directionType: String) {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            loadLineStation(lineUuid, directionType, this@ScheduleFragment)
        }
    }
}
