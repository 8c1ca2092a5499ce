/*
 * Fragment that builds its root view from its own layout through the BaseFragment initRootView
 * override, with no further state or logic.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.temporary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R

//临时上车点
class TemporaryOnBusFragment: BaseFragment() {
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the view detached, using container only for layout params; the !!
        // throws if the inflater is null.
        return inflater!!.inflate(R.layout.custom_fragment_temporary_on_bus,container,false)
    }
}
