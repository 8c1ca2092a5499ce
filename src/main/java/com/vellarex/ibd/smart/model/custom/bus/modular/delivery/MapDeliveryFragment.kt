/*
 * Inflates custom_fragment_map_delivery as the page's root view, without attaching it to the
 * container, and adds no logic of its own.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R

class MapDeliveryFragment : BaseFragment() {
    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.custom_fragment_map_delivery, container, false)
    }
}
