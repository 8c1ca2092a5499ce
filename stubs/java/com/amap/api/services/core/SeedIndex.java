// Part of the AMap search stand-in (no AMap class): the backend replacement's seed city as PoiItems, and delivery to the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.vellarex.stubs.server.Seed;

import java.util.ArrayList;
import java.util.List;

public final class SeedIndex {
    /** The seed places, then the seed bus stations (type 公交车站, snippet = the lines that stop there). */
    public static List<PoiItem> pois() {
        Seed.City city = Seed.city();
        List<PoiItem> list = new ArrayList<>();
        for (Seed.Place p : city.places) {
            list.add(poi(city, p.id, p.name, p.address, p.type, p.district, p.adcode, p.lat, p.lng));
        }
        for (Seed.Station s : city.stations) {
            StringBuilder lines = new StringBuilder();
            for (Seed.Line l : city.lines) {
                if (l.stations.contains(s.stationId)) lines.append(lines.length() == 0 ? "" : ";").append(l.lineName);
            }
            list.add(poi(city, s.stationId, s.stationName + "(公交站)", lines.toString(), "公交车站", "", city.adcode, s.lat, s.lng));
        }
        return list;
    }

    private static PoiItem poi(Seed.City city, String id, String name, String address, String type, String district,
                               String adcode, double lat, double lng) {
        PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
        item.setTypeDes(type);
        item.setAdName(district);
        item.setAdCode(adcode);
        item.setCityName(city.cityName);
        item.setCityCode(city.cityCode);
        item.setProvinceName(city.province);
        return item;
    }

    public static double meters(LatLonPoint a, LatLonPoint b) {
        return Seed.meters(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** Runs a listener call on the main looper, after the search call has returned, as the SDK does. */
    public static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private SeedIndex() {}
}
