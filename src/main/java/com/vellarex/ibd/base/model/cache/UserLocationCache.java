/*
 * Keeps the user's city settings and latest location fix in static fields, and derives from them
 * the position that pages use. Setting the city centre, the radius or the fix reruns update(),
 * which rebuilds realPosition, locationLatLng and locationPoiInfo from all three. The other
 * setters only store their value. setCityName does not rerun update(), so a name change reaches
 * locationPoiInfo only at the next update.
 */
package com.vellarex.ibd.base.model.cache;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.vellarex.ibd.base.model.bean.PoiInfo;

/**
 * 描述：用户位置缓存。城市信息由壳工程启动时设置；定位结果由定位服务写入。
 * The fields and their getters hold the same values: every setter updates both (cityName and
 * CITY_NAME, cityCode and CITY_CODE are one value each). Without a fix, or with a fix farther than
 * radius metres from the city centre, the user's position is the city centre.
 */
public final class UserLocationCache {

    public static String cityName = "";
    public static String CITY_NAME = "";
    public static String cityCode = "";
    public static String CITY_CODE = "";
    /**
     * update() reads index 0 as latitude and index 1 as longitude; the caller's array is kept as
     * is, not copied.
     */
    public static double[] cityCenter = new double[]{0.0, 0.0};
    private static String headerCityCode = "";
    /**
     * In metres, so the default allows fixes up to 50 km from the centre.
     */
    private static int radius = 50000;
    private static String adCode = "";
    private static String requestIds = "";

    /**
     * Null until the first fix, and again after a failed one.
     */
    public static AMapLocation location;
    public static boolean isLocationSuccess = false;
    public static LatLng locationLatLng = new LatLng(0.0, 0.0);
    public static double[] realPosition = new double[]{0.0, 0.0};
    public static PoiInfo locationPoiInfo = new PoiInfo("", "", 0.0, 0.0);

    private UserLocationCache() {
    }

    public static void setCityName(String name) {
        cityName = name;
        CITY_NAME = name;
    }

    public static String getCityName() {
        return cityName;
    }

    public static void setCityCode(String code) {
        cityCode = code;
        CITY_CODE = code;
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCenter(double[] center) {
        cityCenter = center;
        update();
    }

    public static double[] getCityCenter() {
        return cityCenter;
    }

    public static void setHeaderCityCode(String code) {
        headerCityCode = code;
    }

    public static String getHeaderCityCode() {
        return headerCityCode;
    }

    public static void setRadius(int metres) {
        radius = metres;
        update();
    }

    public static int getRadius() {
        return radius;
    }

    public static void setAdCode(String code) {
        adCode = code;
    }

    public static String getAdCode() {
        return adCode;
    }

    public static void setRequestIds(String ids) {
        requestIds = ids;
    }

    public static String getRequestIds() {
        return requestIds;
    }

    /** A new fix (null = locating failed). */
    public static void setLocation(AMapLocation fix) {
        location = fix;
        update();
    }

    public static AMapLocation getLocation() {
        return location;
    }

    public static boolean isLocationSuccess() {
        return isLocationSuccess;
    }

    public static LatLng getLocationLatLng() {
        return locationLatLng;
    }

    public static double[] getRealPosition() {
        return realPosition;
    }

    public static PoiInfo getLocationPoiInfo() {
        return locationPoiInfo;
    }

    private static void update() {
        // Needs cityCenter to hold at least two values.
        LatLng center = new LatLng(cityCenter[0], cityCenter[1]);
        isLocationSuccess = location != null;
        // Without a fix, both realPosition and the shown position fall back to the centre.
        LatLng fix = isLocationSuccess ? new LatLng(location.getLatitude(), location.getLongitude()) : center;
        realPosition = new double[]{fix.latitude, fix.longitude};
        // calculateLineDistance gives metres. With radius 50000, a fix 60 km out makes inCity
        // false, so locationLatLng takes the centre while realPosition keeps the fix; at exactly
        // 50000 m the fix counts as in the city.
        boolean inCity = isLocationSuccess && AMapUtils.calculateLineDistance(fix, center) <= radius;
        locationLatLng = inCity ? fix : center;
        // A fix inside the radius that has no address still gets the city name.
        String name = inCity && location.getAddress() != null ? location.getAddress() : cityName;
        // A null city name becomes an empty string, so PoiInfo never receives null here.
        locationPoiInfo = new PoiInfo(name == null ? "" : name, "", locationLatLng.latitude, locationLatLng.longitude);
    }
}
