// Stand-in for the AMap location SDK (its locating service cannot run here): a fix with its place names.
package com.amap.api.location;

import android.location.Location;

/** A platform fix (latitude, longitude, time...) plus the city and address it lies in. */
public class AMapLocation extends Location {
    private String city, cityCode, address, errorInfo;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
}
