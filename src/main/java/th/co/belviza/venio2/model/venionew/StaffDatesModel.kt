/*
 * Wraps one nullable date, which Gson reads from the JSON key Date, in a Parcelable.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
class StaffDatesModel(
    @SerializedName("Date") var date:
    Date? = null): Parcelable{
}
