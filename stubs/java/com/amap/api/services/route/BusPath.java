// Stands in for AMap search SDK com.amap.api.services.route.BusPath (called members only).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Bus plan totals and steps, parcelled as one Gson JSON string that CREATOR parses back.
 */
public class BusPath extends Path implements Parcelable {
    private static final Gson GSON = new Gson();
    List<BusStep> steps;
    float walkDistance, busDistance, cost;

    public List<BusStep> getSteps() { return steps; }

    public float getWalkDistance() { return walkDistance; }

    public float getBusDistance() { return busDistance; }

    /** Yuan. */
    public float getCost() { return cost; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) { return GSON.fromJson(in.readString(), BusPath.class); }

        @Override
        public BusPath[] newArray(int size) { return new BusPath[size]; }
    };
}
