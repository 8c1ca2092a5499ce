// Stands in for AMap search SDK com.amap.api.services.geocoder.RegeocodeAddress (called members only).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    String formatAddress, province, city, cityCode, district, adCode, building;
    List<PoiItem> pois;

    public String getFormatAddress() { return formatAddress; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    public String getDistrict() { return district; }

    public String getAdCode() { return adCode; }

    /** The name of the nearest place. */
    public String getBuilding() { return building; }

    /** The places within the query's radius, nearest first. */
    public List<PoiItem> getPois() { return pois; }
}
