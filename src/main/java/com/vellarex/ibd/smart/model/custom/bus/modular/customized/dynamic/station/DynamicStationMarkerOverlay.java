/*
 * Shows a line's virtual stations as markers whose icons are rendered from
 * DynamicStationMarkerView, and keeps the station list so that callers can read it back through
 * getData. setStation treats null as an empty list and redraws at once.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.station;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.vellarex.customize.bus.http.bean.CustomBusResponseKt;
import com.vellarex.customize.bus.http.bean.Station;
import com.vellarex.ibd.smart.model.custom.bus.modular.order.scheduling.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵活公交虚拟站点标记；标记的 object 为站点，点击时取出
 */
public class DynamicStationMarkerOverlay extends OverlayManager {

    private List<Station> data = new ArrayList<>();

    public DynamicStationMarkerOverlay(MapView mapView) {
        super(mapView);
    }

    public void setStation(List<Station> list) {
        data = list == null ? new ArrayList<>() : list;
        addToMap();
    }

    public List<Station> getData() {
        return data;
    }

    @Override
    public void addToMap() {
        removeAllMarkers();
        for (Station station : data) {
            // Each station's view is turned into a bitmap icon, and the station is stored as the
            // marker object for click handling. Old markers are cleared by removeAllMarkers before
            // this loop.
            Marker marker = getAMap().addMarker(new MarkerOptions().position(CustomBusResponseKt.getLatLng(station))
                    .title(station.getStationName())
                    .icon(BitmapDescriptorFactory.fromView(new DynamicStationMarkerView(getMapView().getContext(), station))));
            marker.setObject(station);
            getMarkerList().add(marker);
        }
    }
}
