// Stand-in for the unavailable library MultiTypeFilePicker (com.vincent.filepicker): only the members this app calls.
package com.vincent.filepicker.filter.entity

import android.webkit.MimeTypeMap
import android.os.Parcel
import android.os.Parcelable

class NormalFile(path: String, name: String, size: Long) : BaseFile(path, name, size), Parcelable {

    /**
     * Derived from the path's extension on each read, while the library keeps a stored value.
     */
    val mimeType: String?
        get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeLong(size)
    }

    companion object CREATOR : Parcelable.Creator<NormalFile> {
        override fun createFromParcel(source: Parcel) = NormalFile(source.readString()!!, source.readString()!!, source.readLong())
        override fun newArray(size: Int) = arrayOfNulls<NormalFile>(size)
    }
}
