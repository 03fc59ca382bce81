/*
 * Holds one browsing-history entry and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel and CREATOR.createFromParcel must handle the same six fields
 * in the same order.
 */
package com.quararo.core.domain.data

import android.os.Parcel
import android.os.Parcelable

data class WebHistoryData(
    val title: String,
    val img: String,
    val url: String,
    val path: String,
    val time: Long,
    val status: Int
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeString(url)
        parcel.writeString(path)
        parcel.writeLong(time)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<WebHistoryData>{
        /**
         * Reads the fields back in the exact order writeToParcel wrote them. A null string in the
         * parcel throws NullPointerException through the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): WebHistoryData {
            return WebHistoryData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WebHistoryData?> {
            return arrayOfNulls(size)
        }
    }
}
