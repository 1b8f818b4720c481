// Stand-in for Platinum UPnP's ServerParams: the renderer's friendly name, whether the IP is shown in it, and its UUID.
package com.plutinosoft.platinum

import android.os.Parcel
import android.os.Parcelable

data class ServerParams(
    val friendlyName: String,
    val showIp: Boolean,
    val uuid: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(friendlyName)
        dest.writeInt(if (showIp) 1 else 0)
        dest.writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerParams> {
            override fun createFromParcel(source: Parcel): ServerParams =
                ServerParams(source.readString() ?: "", source.readInt() != 0, source.readString() ?: "")

            override fun newArray(size: Int): Array<ServerParams?> = arrayOfNulls(size)
        }
    }
}
