// Stands in for AMap search SDK com.amap.api.services.geocoder.GeocodeSearch: reverse geocodes to the nearest seed place of the backend replacement.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SeedIndex;
import com.vellarex.stubs.server.Seed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored and nothing is thrown, though the SDK's constructor can throw.
     */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = new RegeocodeResult(query, compute(query));
        OnGeocodeSearchListener l = listener;
        // The result is computed at once on the calling thread, then posted always with the
        // success code; the SDK queries in the background and can report failure codes.
        if (l != null) SeedIndex.deliver(() -> l.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        return compute(query);
    }

    /** The address of the nearest seed place; pois = the places within the radius (1000 m when none given). */
    private static RegeocodeAddress compute(RegeocodeQuery query) {
        Seed.City city = Seed.city();
        List<PoiItem> all = SeedIndex.pois();
        for (PoiItem p : all) p.setDistance((int) Math.round(SeedIndex.meters(query.getPoint(), p.getLatLonPoint())));
        all.sort(Comparator.comparingInt(PoiItem::getDistance));
        Seed.Place nearest = city.places.get(0);
        for (Seed.Place p : city.places) {
            if (Seed.meters(p.lat, p.lng, query.getPoint().getLatitude(), query.getPoint().getLongitude())
                    < Seed.meters(nearest.lat, nearest.lng, query.getPoint().getLatitude(), query.getPoint().getLongitude())) nearest = p;
        }
        float radius = query.getRadius() > 0 ? query.getRadius() : 1000;
        RegeocodeAddress a = new RegeocodeAddress();
        a.province = city.province;
        a.city = city.cityName;
        a.cityCode = city.cityCode;
        a.district = nearest.district;
        a.adCode = nearest.adcode;
        a.building = nearest.name;
        a.formatAddress = city.province + city.cityName + nearest.district + nearest.address + nearest.name;
        a.pois = new ArrayList<>();
        for (PoiItem p : all) if (p.getDistance() <= radius) a.pois.add(p);
        return a;
    }
}
