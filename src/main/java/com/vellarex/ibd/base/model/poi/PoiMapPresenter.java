/*
 * Turns a map point into a PoiInfo through AMap reverse geocoding. search tells the view a request
 * begins, starts an asynchronous query and reports success or failure from the listener. The name
 * is the title of the first nearby place, or the formatted address when there are none. The
 * coordinates are always the queried point, not the place's.
 */
package com.vellarex.ibd.base.model.poi;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.base.BasePresenter;
import com.vellarex.ibd.base.model.bean.PoiInfo;

import java.util.List;

/**
 * 描述：地图选点（高德逆地理编码）：把地图中心点转成地点，名称取最近的地点名（没有时取地址），坐标为所选点。
 */
public class PoiMapPresenter extends BasePresenter<PoiMapPresenter.PoiMapCallback> {

    public interface PoiMapCallback extends BaseCallback {
        void onSearchSuccess(PoiInfo poiInfo);
    }

    public void search(LatLng latLng) {
        if (getView() != null) getView().onRequestBegin(this);
        GeocodeSearch search;
        try {
            // Creating the search can throw AMapException; the view then gets the finish call and
            // the SDK's message, matching the begin call above.
            search = new GeocodeSearch(BaseAppLogic.getApplication());
        } catch (AMapException e) {
            if (getView() != null) {
                getView().onRequestFinish(this);
                getView().onFail(this, e.getErrorMessage());
            }
            return;
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                PoiMapCallback view = getView();
                // A view detached before the answer arrives gets no callbacks, not even the
                // finish.
                if (view == null) return;
                view.onRequestFinish(PoiMapPresenter.this);
                RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
                if (rCode != AMapException.CODE_AMAP_SUCCESS || address == null) {
                    view.onFail(PoiMapPresenter.this, "地址解析失败");
                    return;
                }
                List<PoiItem> pois = address.getPois();
                String name = pois == null || pois.isEmpty() ? address.getFormatAddress() : pois.get(0).getTitle();
                view.onSearchSuccess(new PoiInfo(name, address.getFormatAddress(), latLng.latitude, latLng.longitude));
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // 200 is the search radius around the point in metres, and the point is given as AMap
        // coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
    }
}
