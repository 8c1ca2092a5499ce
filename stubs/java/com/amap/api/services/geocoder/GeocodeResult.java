// Stands in for AMap search SDK com.amap.api.services.geocoder.GeocodeResult (a type of the listener only; no forward geocoding here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
