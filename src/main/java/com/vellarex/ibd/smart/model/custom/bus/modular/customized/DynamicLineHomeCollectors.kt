/*
 * Collectors that apply the view model's trip list and direction changes to
 * DynamicLineHomeFragment, and a helper that triggers a direction switch.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.view.View
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import kotlinx.coroutines.flow.FlowCollector

/**
 * 正在进行的行程：有行程时显示“预约行程”入口与行程数，没有时隐藏
 */
internal class OrderInfoCollector(private val fragment: DynamicLineHomeFragment) : FlowCollector<List<OrderInfoResp>> {
    override suspend fun emit(value: List<OrderInfoResp>) {
        // An empty list hides both views; the text is still rewritten, with a count of zero.
        val visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        fragment.binding.btnAppointment.visibility = visibility
        fragment.binding.clAppointment.visibility = visibility
        fragment.binding.btnAppointment.text = "当前有正在进行的${value.size}个行程，点击查看行程"
    }
}

/**
 * 换向后提示当前方向
 */
internal class SwitchDirectionTypeCollector(private val fragment: DynamicLineHomeFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Only "1" means up; any other value shows the down message.
        fragment.showLongToast(if (value == "1") "已切换为上行" else "已切换为下行")
    }
}

/**
 * 换向：线路按另一方向重新取站点
 */
internal suspend fun commutation(fragment: DynamicLineHomeFragment) {
    fragment.viewModel.switchDirection()
}
