/*
 * Models one browser tab together with its own list of history entries, and serializes it into a
 * Parcel. writeToParcel writes the scalar fields, then the history count, then each WebHistoryData
 * inline. createFromParcel reads them back in that same order and hands each entry to
 * WebHistoryData.CREATOR, so both sides must be changed together.
 */
package com.quararo.core.domain.data

import android.os.Parcel
import android.os.Parcelable

data class WebTabData(
    val title: String,
    val img: String,
    val url: String,
    val page: String,
    val path: String,
    val time: Long,
    val status: Int,
    val history: MutableList<WebHistoryData>
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeString(url)
        parcel.writeString(page)
        parcel.writeString(path)
        parcel.writeLong(time)
        parcel.writeInt(status)
        // The count goes first so the reader knows how many entries follow. For example, three
        // entries write 3, then three six-field records.
        parcel.writeInt(history.size)
        history.forEach {
            it.writeToParcel( parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<WebTabData>{
        override fun createFromParcel(parcel: Parcel): WebTabData {
            val title = parcel.readString()
            val img = parcel.readString()
            val url = parcel.readString()
            val page = parcel.readString()
            val path = parcel.readString()
            val time = parcel.readLong()
            val status = parcel.readInt()
            val historySize = parcel.readInt()

            // Capacity is preset to the count read from the parcel, and a new ArrayList keeps the
            // rebuilt tab's history mutable.
            val history = ArrayList<WebHistoryData>(historySize)
            repeat(historySize){
                history.add(WebHistoryData.createFromParcel(parcel))
            }

            return WebTabData(
                title!!,
                img!!,
                url!!,
                page!!,
                path!!,
                time,
                status,
                history
            )
        }

        override fun newArray(size: Int): Array<WebTabData?> {
            return arrayOfNulls(size)
        }
    }
}
