/*
 * Loads ride records once in initChildView through safeRequest inside lifecycleScope. It moves the
 * page state from loading to empty, content or error. Each record becomes one TextView in a
 * scrolling vertical list, in the order returned.
 */
package com.vellarex.user.account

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
import com.vellarex.ibd.base.model.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * 乘车记录：乘车登记的记录，新的在前
 */
class RidingRecordFragment : BaseFragment() {
    private lateinit var list: LinearLayout

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun initChildView() {
        lifecycleScope.launch {
            showPageLoadingStatus()
            // An empty result shows the empty state and returns before any rows are added. An
            // error shows the error state with a toast.
            safeRequest(call = { userApiService.ridingRecord() }, successBlock = { rides ->
                if (rides.isEmpty()) return@safeRequest showPageEmptyStatus()
                showPageContentStatus()
                rides.forEach {
                    list.addView(TextView(requireContext()).apply {
                        setPadding(32, 24, 32, 24)
                        // Three lines: line name and car number, boarding to alighting station,
                        // then time.
                        text = "${it.lineName}  ${it.carNumber}\n${it.upStationName} - ${it.downStationName}\n${it.time}"
                    })
                }
            }, error = {
                showPageErrorStatus()
                showLongToast(it)
            })
        }
    }
}
