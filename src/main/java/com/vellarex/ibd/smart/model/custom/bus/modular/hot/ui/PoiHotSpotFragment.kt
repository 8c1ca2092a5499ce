/*
 * Shows hot-spot categories read from the bundled asset PoiHotSpot.json and opens a search screen
 * when an item in one of them is clicked. initRootView inflates the view binding, and
 * initChildView parses the asset with Gson into PoiHotSpotModel entries. For each entry it adds
 * one PoiHotSpotView to the layout's linearLayout and fills it with the entry's type, colour and
 * name. Each view's click handler opens PoiHotSpotSearchHome, passing the clicked name both as the
 * page title and under "arg1". The binding only exists between initRootView and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getAssetsContent
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentPoiHotSpotBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.PoiHotSpotModel
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.PoiHotSpotView
import com.vellarex.ibd.smart.model.custom.bus.modular.hot.adapter.PoiHotSpotAdapterDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PoiHotSpotFragment : BaseFragment() {

    /**
     * Nullable so it can be dropped in onDestroyView; the fragment can outlive its view hierarchy.
     */
    private var binding: CustomFragmentPoiHotSpotBinding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentPoiHotSpotBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not keep the destroyed views reachable.
        binding = null
    }

    override fun initChildView() {
        super.initChildView()
        // The TypeToken carries the full generic list type, which would otherwise be erased at
        // runtime.
        val data = Gson().fromJson<ArrayList<PoiHotSpotModel>>(
            getAssetsContent( requireContext(), "PoiHotSpot.json"),
            object : TypeToken<ArrayList<PoiHotSpotModel>>() {}.type)
        // Gson returns null for empty content, so an empty asset makes this assertion throw.
        data!!.forEach {
            val poiHotSpotView = PoiHotSpotView(requireContext())
            binding?.linearLayout?.addView(poiHotSpotView)
            poiHotSpotView.showView(it.type,it.typeColor,it.name)
            poiHotSpotView.setOnItemClick(object :
                PoiHotSpotAdapterDelegate.ItemClickPoi {
                override fun onItemClick(name: String) {
                    // PoiHotSpotSearchHome reads this name back from "arg1".
                    val bundle = Bundle().apply { putString("arg1", name) }
                    val context = requireContext()
                    // Repeated taps are dropped here, before anything is opened.
                    if (BtnClickUtils.isFastDoubleClick()) return
                    openFragment(
                        context,
                        PoiHotSpotSearchHome::class.java.name,
                        name,
                        bundle)
                }
            })
        }
    }
}
