/*
 * Lists the delivery lines from the presenter as tappable text rows, and tapping one opens the
 * station picker for that line and closes this page. The presenter is bound when the root view is
 * built and unbound in onDestroyView. Results arrive through an observer tied to the view
 * lifecycle, so rows are only built while the view exists. Request failures reach the page through
 * onFail and are shown as toasts.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.vellarex.customize.bus.http.presenter.custom.delivery.DeliveryRegionPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.openFragment

/**
 * 小件快运选线路：列出提供配送的线路，点选后到线路上选发货站和收货站（DeliverySelectStationFragment，
 * 选好后发 DeliveryStation 并关闭）
 */
class DeliveryRegionFragment : BaseFragment(), BaseCallback {
    private val presenter = DeliveryRegionPresenter()
    private var list: LinearLayout? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        presenter.bindView(this)
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Kept so the observer can rebuild the rows; nulled in onDestroyView.
            list = this
        }
    }

    override fun initChildView() {
        val padding = requireContext().dp2px(16f).toInt()
        presenter.observe(viewLifecycleOwner, Observer { result ->
            if (result.code != 0) {
                showLongToast(result.message)
                return@Observer
            }
            // Cleared first so a repeated result replaces the rows instead of appending to them.
            list?.removeAllViews()
            result.data?.forEach { line ->
                list?.addView(TextView(requireContext()).apply {
                    text = line.lineName
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                        // The line goes to the picker as lineUuid, with lineName as the page
                        // title; finishThis runs right after opening, so this list does not stay
                        // open behind the picker.
                        openFragment(requireContext(), SELECT_STATION, line.lineName, Bundle().apply { putString("lineUuid", line.lineUuid) })
                        finishThis()
                    }
                })
            }
        })
        presenter.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unBindView()
        list = null
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestBegin(presenter: Any?) {}

    override fun onRequestFinish(presenter: Any?) {}

    companion object {
        const val SELECT_STATION = "com.vellarex.ibd.smart.model.custom.bus.modular.delivery.DeliverySelectStationFragment"
    }
}
