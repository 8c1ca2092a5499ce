/*
 * Extension that gives a MapView's AMap a shared base setup. Zoom is limited to levels 12 through
 * 19, traffic is optional, and a custom style is loaded from asset paths. UI controls and gestures
 * are fixed, a location-dot style is set, and the my-location flag comes last from isUserLocation.
 */
package com.vellarex.ibd.base.model.base

import android.graphics.Color
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.MyLocationStyle
import com.vellarex.ibd.base.model.app.AssetsFileHelper

fun MapView.setBaseSetting(isTraffic: Boolean =false,isUserLocation:Boolean=false){
    val aMap = this.map
    //设置最小缩放等级
    aMap.minZoomLevel = 12f
    //设置最大缩放等级
    aMap.maxZoomLevel = 19f
    //开启路况
    aMap.isTrafficEnabled = isTraffic
    // The style is enabled before it is applied; its data and extra paths come from
    // AssetsFileHelper constants.
    val mapStyles=CustomMapStyleOptions()
    mapStyles.setEnable(true)
    mapStyles.setStyleDataPath(AssetsFileHelper.STYLE_FILE_PATH)
    mapStyles.setStyleExtraPath(AssetsFileHelper.EXTRA_FILE_PATH)
    aMap.setCustomMapStyle(mapStyles)
    //设置地图UI
    aMap.uiSettings.run {
        //缩放按钮是否显示
        setZoomControlsEnabled(false)
        //地图倾斜手势
        setTiltGesturesEnabled(false)
        //设置指南针
        setCompassEnabled(true)
        //设置比例尺
        setScaleControlsEnabled(true)
       // 设置旋转手势
        setRotateGesturesEnabled(false)
        //设置地图Logo位置
        logoPosition = 2
        //设定缩放级别是否是根据地图中心放大缩小
        isGestureScaleByMapCenter = true
    }
    //自定义系统定位蓝点
    val myLocationStyle = MyLocationStyle()
    //定位间隔2秒
    myLocationStyle
        .interval(2000)
        //设置定位蓝点精度圆圈的边框颜色的方法。
        .strokeColor(Color.argb(0, 0, 0, 0))
        //设置定位蓝点精度圆圈的填充颜色的方法。
        .radiusFillColor(Color.argb(0, 0, 0, 0))
        //设置定位蓝点展示模式
        .myLocationType(5)
    // Both accuracy-circle colors have alpha 0, so the circle is invisible; the style is assigned
    // before the location flag is set below.
    aMap.myLocationStyle = myLocationStyle
    //是否显示定位蓝点
    aMap.isMyLocationEnabled = isUserLocation
}
