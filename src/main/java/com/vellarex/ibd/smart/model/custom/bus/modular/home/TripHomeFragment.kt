/*
 * Trip home page: initRootView inflates the binding, then initChildView reads the action string
 * from the "object" argument, shows the scan icon for one action, puts the fragment ActiveCache
 * returns for that action into frameLayout, and requests a home banner ad. initListener then wires
 * the map, search and scan controls. The scanner is started through scanLauncher, and a non-empty
 * scan result is handed to RouterForwardUtils. getInstance builds the arguments this class reads
 * back, and onDestroyView drops the binding so the released view is not held.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.scanning.android.CaptureActivity
import com.vellarex.ibd.base.model.scanning.bean.ZxingConfig
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTripHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.real.search.SearchFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment

class TripHomeFragment : BaseFragment() {

    /**
     * Set in initRootView and nulled in onDestroyView, so code that may run outside that window
     * reaches views with safe calls.
     */
    private var binding: CustomFragmentTripHomeBinding? = null
    /**
     * The launcher is registered in a property initializer so it exists before the fragment is
     * started, which the Activity Result API requires. The scanned text comes back in the
     * "codedContent" extra.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.data?.getStringExtra("codedContent")
            // A cancelled scan has no data, so code is null and nothing is opened.
            if (!code.isNullOrEmpty()) {
                RouterForwardUtils.openWebOrNativeAction(requireContext(), code, "")
            }
        }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomFragmentTripHomeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        val action = requireArguments().getString("object")

        // For any other action the scan icon keeps the visibility set in the layout.
        if (action == "DtStyleTripHome") binding?.scanIcon?.visibility = View.VISIBLE
        val routerFragment = ActiveCache.getRouterFragment(action)

        // The replacement goes through the activity's fragment manager, not this fragment's child
        // manager. commitAllowingStateLoss still commits after the state has been saved.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, routerFragment)
            .commitAllowingStateLoss()

        AdRepository.loadAd(requireContext(), AdPosition.HOME_PAGE_BANNER.value, { adResult ->
            when (adResult) {
                is AdRepository.AdResult.FragmentResult -> {
                    // The ad fragment is placed into the vp_information container.
                    onAddChildFragment(R.id.vp_information, adResult.fragment)
                }

                is AdRepository.AdResult.ResIdResult -> {

                }
            }
        })
    }

    override fun initListener() {
        binding?.mapIcon?.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            // The guard drops a second tap that comes too soon, so only one map screen opens.
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(
                context,
                StationFragment::class.java.name,
                "地图模式",
                bundle
            )
        }

        binding?.fragmentHomeSearchText?.setOnClickListener {
            val bundle = Bundle()
            // The search screen is opened with its title bar hidden.
            bundle.putBoolean("showTitle", false)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
            openFragment(context, SearchFragment::class.java.name, "", bundle)
        }

        binding?.scanIcon?.setOnClickListener {
            openScanCamera()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun openScanCamera() {
        val intent = Intent(context, CaptureActivity::class.java)
        val zxingConfig = ZxingConfig()
        zxingConfig.isDecodeBarCode = false // 是否扫描条形码
        zxingConfig.isShowbottomLayout = true
        zxingConfig.isShowAlbum = false
        zxingConfig.isPlayBeep = true
        zxingConfig.isShake = true
        zxingConfig.reactColor = com.vellarex.ibd.base.model.R.color.colorAccent
        zxingConfig.frameLineColor = com.vellarex.ibd.base.model.R.color.colorAccent // 四个角落的 框框的颜色
        zxingConfig.scanLineColor = com.vellarex.ibd.base.model.R.color.colorAccent // 扫描线的颜色
        // CaptureActivity reads the settings under "zxingConfig". Its result comes back through
        // scanLauncher.
        intent.putExtra("zxingConfig",zxingConfig)
        scanLauncher.launch(intent)
    }

    companion object {
        /**
         * The action is stored under "object" for initChildView. heightPercent defaults to 0.9 and
         * is stored under "arg1".
         */
        fun getInstance(fragmentAction: String, heightPercent: Float = 0.9f): TripHomeFragment {
            val bundle = Bundle().apply {
                putString("object", fragmentAction)
                putFloat("arg1", heightPercent)
            }
            return TripHomeFragment().apply { arguments = bundle }
        }
    }
}
