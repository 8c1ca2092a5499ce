/*
 * Plain Java holder for one station on a line. Every field is text and starts as "". Values come
 * only from the full constructor, and there are no setters, so an instance does not change after
 * it is built.
 */
package com.vellarex.customize.bus.http.bean;

/**
 * 线路上的站点：seq 从 1 起；stationType "0" 不可下车；距离单位米（startToThisDistance 自首站，beforToThisDistance 自上一站）。
 * Java 写法：定制公交的站点（字段可空）也转成它
 */
public class BusStation {
    /**
     * Coordinates, seq and both distances are stored as text, and callers parse them, as getLatLng
     * in LatLngs does.
     */
    private String latitude = "";
    private String lineStationId = "";
    private String longitude = "";
    private String seq = "";
    private String stationId = "";
    private String stationName = "";
    private String stationType = "";
    private String startToThisDistance = "";
    private String beforToThisDistance = "";
    private String stationPic = "";
    private String remark = "";

    /**
     * The no-arg constructor leaves every field at its "" default.
     */
    public BusStation() {
    }

    /**
     * Arguments follow the field declaration order. A null argument replaces the "" default with
     * null.
     */
    public BusStation(String latitude, String lineStationId, String longitude, String seq, String stationId, String stationName,
                      String stationType, String startToThisDistance, String beforToThisDistance, String stationPic, String remark) {
        this.latitude = latitude;
        this.lineStationId = lineStationId;
        this.longitude = longitude;
        this.seq = seq;
        this.stationId = stationId;
        this.stationName = stationName;
        this.stationType = stationType;
        this.startToThisDistance = startToThisDistance;
        this.beforToThisDistance = beforToThisDistance;
        this.stationPic = stationPic;
        this.remark = remark;
    }

    public String getLatitude() { return latitude; }

    public String getLineStationId() { return lineStationId; }

    public String getLongitude() { return longitude; }

    /**
     * Text, not a number, so comparing seq values as strings orders "10" before "2".
     */
    public String getSeq() { return seq; }

    public String getStationId() { return stationId; }

    public String getStationName() { return stationName; }

    public String getStationType() { return stationType; }

    public String getStartToThisDistance() { return startToThisDistance; }

    public String getBeforToThisDistance() { return beforToThisDistance; }

    public String getStationPic() { return stationPic; }

    public String getRemark() { return remark; }
}
