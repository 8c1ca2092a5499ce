/*
 * Carries the departure timetable query from one page to another as a Parcel. writeToParcel and
 * CREATOR must handle the four fields in one shared order.
 */
package com.vellarex.customize.bus.http.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 发车时刻表查询，经页面参数传递
 */
data class BusDepartureTimeRequest(
    val businessType: String,
    val directionType: Int,
    val lineCode: String,
    val lineType: String,
) : Parcelable {
    /**
     * Writes string, int, string, string in constructor order; createFromParcel reads them back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(businessType)
        dest.writeInt(directionType)
        dest.writeString(lineCode)
        dest.writeString(lineType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusDepartureTimeRequest> {
            // A null string read from the parcel becomes "", so the non-null fields never receive
            // null.
            override fun createFromParcel(p: Parcel) =
                BusDepartureTimeRequest(p.readString() ?: "", p.readInt(), p.readString() ?: "", p.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<BusDepartureTimeRequest>(size)
        }
    }
}
