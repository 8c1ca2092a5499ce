/*
 * Shows one hot point as a list item with its name, address and an optional phone row, and turns
 * taps into navigation, a phone call, a details page or an EventBus post. The click listeners are
 * set once in init but read the stored bean only when tapped, so each tap uses the item last
 * passed to setHotPoint. Until setHotPoint runs, bean is null and every tap does nothing.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.hotpoint

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.amap.api.maps.model.LatLng
import com.vellarex.customize.bus.http.bean.HotPointResponse
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.callPhone
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.toDoubleSafely
import com.vellarex.ibd.base.model.weidget.navigation.NavigationPopupWindow
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemViewCustomHotPointBinding
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class ItemHotPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ItemViewCustomHotPointBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The last item bound by setHotPoint; it stays null until then, and each listener checks it
     * before acting.
     */
    private var bean: HotPointResponse? = null

    init {
        binding.tvMapLink.setOnClickListener {
            bean?.let {
                // The start point comes from the cached user location, not a new location fix; the
                // end point is the item's lat and lng strings converted to doubles.
                val locationLatLng: LatLng = UserLocationCache.getLocationLatLng()
                val startLatLng = doubleArrayOf(locationLatLng.latitude, locationLatLng.longitude)
                val endLatLng = doubleArrayOf(it.lat.toDoubleSafely(), it.lng.toDoubleSafely())
                val navigationPopupWindow = NavigationPopupWindow(context, startLatLng, endLatLng, "1");
                navigationPopupWindow.show();
            }
        }
        binding.tvHotTelPhone.setOnClickListener {
            bean?.let {
                context.callPhone(it.mobile)
            }
        }

        binding.tvHotDetails.setOnClickListener {
            bean?.let {
                val bundle = Bundle()
                // The whole item is sent to the details fragment as JSON under the key "object",
                // and pointName is passed as the route argument.
                bundle.putString("object", Gson().toJson(bean))
                val route = it.pointName
                // The fast double-click guard covers only opening the details page; the bundle is
                // built either way.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    context.openFragment(HotPointDetailsFragment::class.java.name, route, bundle)
                }
            }
        }

        binding.rootView.setOnClickListener {
            bean?.let {
                // The item itself is posted as the event, so subscribers that accept
                // HotPointResponse receive it.
                EventBus.getDefault().post(it)
            }
        }

    }

    fun setHotPoint(bean: HotPointResponse) {
        this.bean = bean;
        binding.tvHotName.text = bean.pointName
        binding.tvHotAddress.text = bean.pointAddress
        // A null or empty mobile hides the phone row, so its dial listener cannot be tapped. Any
        // other value shows it with a label prefix.
        if (bean.mobile.isNullOrEmpty()) {
            binding.tvHotTelPhone.visibility = GONE
        } else {
            binding.tvHotTelPhone.visibility = VISIBLE
            binding.tvHotTelPhone.text = "联系电话：${bean.mobile}"
        }
    }
}
