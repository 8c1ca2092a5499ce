// Stands in for AMap search SDK com.amap.api.services.route.RouteBusLineItem (called members only).
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * One bus ride from its boarding station to its alighting station; RouteSearch fills the fields
 * directly.
 */
public class RouteBusLineItem {
    String busLineId, busLineName, busLineType;
    BusStationItem departureBusStation, arrivalBusStation;
    List<BusStationItem> passStations;
    List<LatLonPoint> polyline;
    float distance, duration, basicPrice, totalPrice;

    public String getBusLineId() { return busLineId; }

    /** Line name and its terminals, e.g. "1路(火车站--东环路)". */
    public String getBusLineName() { return busLineName; }

    public void setBusLineName(String busLineName) { this.busLineName = busLineName; }

    public String getBusLineType() { return busLineType; }

    public BusStationItem getDepartureBusStation() { return departureBusStation; }

    public BusStationItem getArrivalBusStation() { return arrivalBusStation; }

    /** The stations between departure and arrival. */
    public List<BusStationItem> getPassStations() { return passStations; }

    /**
     * Counted from passStations, so that list must be set.
     */
    public int getPassStationNum() { return passStations.size(); }

    public List<LatLonPoint> getPolyline() { return polyline; }

    public float getDistance() { return distance; }

    public float getDuration() { return duration; }

    /** Yuan. */
    public float getBasicPrice() { return basicPrice; }

    public float getTotalPrice() { return totalPrice; }
}
