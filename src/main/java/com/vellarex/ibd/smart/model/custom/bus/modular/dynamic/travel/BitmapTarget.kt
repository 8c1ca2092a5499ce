/*
 * A Glide target that, once the logo bitmap loads, puts a new smooth-moving marker built from that
 * bitmap on the AMap map. It shares Compose state with its owner: isBitmapLoading becomes true on
 * success and false when the load is cleared or fails, and smoothMarkerState receives the new
 * MovingPointOverlay. driverState must already hold a non-null response when the load finishes, or
 * the !! reads throw.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.travel

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.vellarex.ibd.base.domain.response.ShiftOrderStatusResponse

/**
 * 描述：平滑移动logo
 */
class BitmapTarget(private val isBitmapLoading:MutableState<Boolean>,private val smoothMarkerState: MutableState<MovingPointOverlay?>,private val driverState: State<ShiftOrderStatusResponse?>,private val aMap:MutableState<AMap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        isBitmapLoading.value=true
        // Removes the previous overlay's marker first, so a repeated load leaves one marker, not
        // two.
        smoothMarkerState.value?.removeMarker()
        val smoothMarkerIcon = BitmapDescriptorFactory.fromBitmap(resource)
        val smoothMarker = aMap.value?.addMarker(
            MarkerOptions()
                .position(LatLng(driverState.value!!.lat.toDoubleOrNull() ?: 0.0, driverState.value!!.lng.toDoubleOrNull() ?: 0.0))
                .icon(
                    smoothMarkerIcon
                )
                .zIndex(8f)
                .anchor(0.5f, 0.5f)
        )
        smoothMarkerState.value = MovingPointOverlay(aMap.value, smoothMarker).apply {
            // Each later move of this overlay is animated over 2 seconds.
            setTotalDuration(2)
        }
    }
    override fun onLoadCleared(placeholder: Drawable?) {
        // 清理操作
        isBitmapLoading.value=false

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        isBitmapLoading.value=false
    }
}
