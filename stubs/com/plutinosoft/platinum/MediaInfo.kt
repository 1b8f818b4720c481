// Stand-in for Platinum UPnP's MediaInfo: what a control point cast (type, URL and the DIDL title, artist and album art).
package com.plutinosoft.platinum

import android.os.Parcel
import android.os.Parcelable

data class MediaInfo(
    val mediaType: MediaType,
    val url: String?,
    val title: String?,
    val artist: String?,
    val albumArtURI: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType.name)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeString(albumArtURI)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaInfo> {
            override fun createFromParcel(source: Parcel): MediaInfo = MediaInfo(
                MediaType.valueOf(source.readString() ?: MediaType.TYPE_UNKNOWN.name),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<MediaInfo?> = arrayOfNulls(size)
        }
    }
}
