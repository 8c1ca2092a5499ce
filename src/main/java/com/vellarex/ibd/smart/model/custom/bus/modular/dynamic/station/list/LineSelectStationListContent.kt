/*
 * Sends a station chosen on a line's station list back to the opening activity and finishes it;
 * the direction codes are the strings "1" and "2".
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.list

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.gson.Gson
import com.vellarex.customize.bus.http.bean.DynamicSelectSite
import com.vellarex.ibd.model.common.data.ui.theme.AppTheme

/** 线路方向：directionType 的取值 */
object UpLineOrDownLineEnum {
    const val UP_LINE = "1"
    const val DOWN_LINE = "2"
}

/** 预览注解（截图预览用） */
annotation class SnapShotPreview

/**
 * 线路站点列表页的内容：没有入参时什么都不画；选中的站点以 station（JSON）、upOrDown 交回打开它的页面
 */
@Composable
fun LineSelectStationListContent(site: DynamicSelectSite?, viewModel: LineSelectStationListViewModel) {
    // With no site nothing is composed and LocalContext is never read.
    site ?: return
    // The cast requires the composition to sit directly in an Activity context; a wrapped context
    // fails here.
    val activity = LocalContext.current as Activity
    AppTheme(darkTheme = false, dynamicColor = false) {
        // onMapClick is empty, so the map option does nothing on this page.
        LineSelectStationListScreen(viewModel, site, onSelectStation = { station ->
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("station", Gson().toJson(station)).putExtra("upOrDown", site.upOrDown.toString())
            )
            activity.finish()
        }, onMapClick = {})
    }
}
