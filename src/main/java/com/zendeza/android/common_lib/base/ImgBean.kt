/*
 * Parcelable holder for an image as an optional Uri and an optional path, so it can travel in a
 * Bundle or Intent. The Parcel constructor, used by CREATOR, rebuilds it by reading the fields in
 * the same order writeToParcel wrote them.
 */
package com.zendeza.android.common_lib.base

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ImgBean(var uri: Uri?,var path: String?) : Parcelable {
    /**
     * Reads uri, then path, matching writeToParcel; a different order would misread the Parcel. A
     * null written for either field reads back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Uri::class.java.classLoader), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcel finds the static CREATOR field it
     * requires for Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<ImgBean> {
        override fun createFromParcel(parcel: Parcel): ImgBean {
            return ImgBean(parcel)
        }

        override fun newArray(size: Int): Array<ImgBean?> {
            return arrayOfNulls(size)
        }
    }


}
