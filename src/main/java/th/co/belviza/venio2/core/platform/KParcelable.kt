/*
 * Parcelable base that fixes describeContents to 0, leaving only writeToParcel to implement.
 */
package th.co.belviza.venio2.core.platform

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)

}
