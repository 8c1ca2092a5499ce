/*
 * Shows a dialog with a map centred on one station, passed in as JSON, along with a message, the
 * station's name, an optional photo and the user's distance to it. getInstances packs the message
 * and the station JSON into the arguments. Once the map finishes loading, the load callback parses
 * them, fills the card, adds a station marker and zooms to it. The MapView's lifecycle follows the
 * fragment's own callbacks, and confirming posts a result under "requestKey" to the parent
 * fragment manager before dismissing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.GpsUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentMapDialogBinding
import com.google.gson.Gson
import java.text.DecimalFormat

class MapDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView and read by every later callback, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: CustomFragmentMapDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CustomFragmentMapDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MapView must get onCreate with the saved state before its map or settings are used.
        binding.mapView.onCreate(savedInstanceState)

        binding.mapView.map.uiSettings.apply {
            // 交互设置 - 缩放
            isZoomControlsEnabled = true
            // 交互设置 - 倾斜手势
            isTiltGesturesEnabled = false
            // 交互设置 - 指南针
            isCompassEnabled = true

            isScaleControlsEnabled = true
            logoPosition = 2
            // 手势缩放以地图中心为准
            isGestureScaleByMapCenter = true
        }

        // Tracks whether the current touch gesture moved: it is reset on each down, set on any
        // move and read on up, which tells a drag apart from a tap.
        var bool = false

        binding.mapView.map.setOnMapTouchListener { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> bool = false
                MotionEvent.ACTION_MOVE -> {
                    bool = true
                }

                MotionEvent.ACTION_UP -> if (bool) {
                    //地图不在拖动
                    formScreenLatLng()
                }
            }
        }

        binding.mapView.map.setOnMapLoadedListener {
            // The arguments are read only after the map has loaded, so the station card stays
            // unfilled until then; requireArguments throws if no arguments were set.
            val station =
                Gson().fromJson(requireArguments().getString("station"), Station::class.java)
            binding.apply {
                llStation.visibility = View.VISIBLE
                stationNameTv.text = station.stationName
                tvMsg.text = requireArguments().getString("msg")
                // Without photos, the image, arrow and hint text are hidden and the card's click
                // is cleared, so navigation is offered only when the station has a photo.
                if (station.photos.isNullOrEmpty()) {
                    ivStationImage.visibility = View.GONE
                    ivArrow.visibility = View.GONE
                    tv2.visibility = View.GONE
                    llStation.setOnClickListener(null)
                } else {
                    Glide.with(requireContext())
                        .load(station.photos!!.first().getFullPath())
                        .into(binding.ivStationImage)
                    ivStationImage.visibility = View.VISIBLE
                    ivArrow.visibility = View.VISIBLE
                    tv2.visibility = View.VISIBLE

                    llStation.setOnClickListener {
                        // The user's location is read at click time rather than when the card is
                        // filled, so navigation starts from the latest cached position.
                        val userLocation = UserLocationCache.getLocationLatLng()
                        NavigationPopupWindow(
                            requireContext(),
                            doubleArrayOf(userLocation.latitude, userLocation.longitude),
                            doubleArrayOf(
                                station.lat.toDoubleSafely(),
                                station.lng.toDoubleSafely(),
                            ),
                            "2",
                        ).show()
                    }
                }
            }

            val userLocation = UserLocationCache.getLocationLatLng()
            // The result is compared against 1000 and divided by 1000 for a "km" label, so it is
            // treated as metres.
            val distance = GpsUtils.getDistance(
                userLocation.latitude,
                userLocation.longitude,
                station.lat.toDoubleSafely(),
                station.lng.toDoubleSafely(),
            )

            // For example, 850.37 shows "850.4m", while 2345.6 becomes 2.3456 and shows "2.3km".
            if (distance <= 1000) {
                binding.clDistance.setBackgroundResource(R.drawable.base_bg_theme_top_radius_8)
                binding.tvDistance.text =
                    formatDistance(distance) + "m"
            } else {
                binding.clDistance.setBackgroundResource(R.drawable.base_bg_yellow_top_radius_8)
                binding.tvDistance.text =
                    formatDistance(distance / 1000) + "km"
            }


            if (distance > 1000) {
                binding.clDistance.setBackgroundResource(R.drawable.base_bg_red_top_radius_8)
            }

            // The drawable is drawn onto a bitmap at its intrinsic size because the marker icon is
            // built from a bitmap descriptor; the !! throws if the resource cannot be loaded.
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                com.vellarex.ibd.smart.model.custom.bus.R.drawable.custom_dynamic_map_station,
            )!!
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            // An anchor of 0.5, 0.5 centres the icon on the station's coordinate, and zIndex 2
            // draws it above markers with a lower z-index.
            val markerOptions = MarkerOptions()
                .position(station.getLatLng())
                .icon(descriptor)
                .anchor(0.5f, 0.5f)
                .zIndex(2f)

            binding.mapView.map.addMarker(markerOptions)
            // Animates to zoom level 18 on the same coordinate as the marker.
            binding.mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    station.getLatLng(),
                    18f,
                ),
            )

            // Both buttons are wired only inside the map-loaded callback, so taps made before the
            // map loads do nothing.
            binding.btnCancel.setOnClickListener {
                dismiss()
            }

            binding.btnConfirm.setOnClickListener {
                // Listeners registered for "requestKey" receive a bundle with "resultKey" set to
                // the fixed string "resultData", so it signals confirmation only and carries no
                // station data.
                parentFragmentManager.setFragmentResult(
                    "requestKey",
                    bundleOf("resultKey" to "resultData"),
                )

                dismiss()
            }
        }
    }

    private fun formScreenLatLng() {
        val x = binding.ivCenter.left + binding.ivCenter.width / 2
        val y = binding.ivCenter.top + binding.ivCenter.height
        val projection = binding.mapView.map.projection
        val point = Point(x, y)
        projection.fromScreenLocation(point)
    }

    /**
     * 保留一位小数
     */
    private fun formatDistance(value: Double): String {
        // "#.#" keeps at most one decimal and drops a trailing zero, so 3.0 prints "3" and 12.25
        // prints "12.2" under the default half-even rounding.
        val decimalFormat = DecimalFormat("#.#")
        return decimalFormat.format(value)
    }

    override fun onResume() {
        super.onResume()
        // The MapView must get the fragment's resume and pause calls to start and stop rendering
        // in step with it.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before the fragment's view teardown, while the binding still refers
        // to the live MapView.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MapDialogFragment"

        /**
         * Both values are stored as strings; station must be JSON that Gson can map onto Station,
         * because it is parsed once the map has loaded.
         */
        fun getInstances(msg: String, station: String): MapDialogFragment {
            return MapDialogFragment().apply {
                arguments = bundleOf(
                    "msg" to msg,
                    "station" to station,
                )
            }
        }
    }
}
