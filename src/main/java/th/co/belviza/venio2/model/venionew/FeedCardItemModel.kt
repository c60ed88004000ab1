/*
 * Carries one feed card parsed from JSON, with its type, title and subtitle, start and end dates,
 * action, status, amount, qualification and a running number.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * The JSON key No is stored as the String runningNo; the class passes itself as MapVenioModel's
 * type argument, and as every field defaults to null, missing keys simply stay null.
 */
@Parcelize
class FeedCardItemModel
    (
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("SubTitle")
    var subTitle: String? = null,
    @SerializedName("DateStart")
    var dateStart: Date? = null,
    @SerializedName("DateEnd")
    var dateEnd: Date? =null,
    @SerializedName("Action")
    var action: String? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("StatusName")
    var statusName: String? = null,
    @SerializedName("Amount")
    var amount: Double? = null,
    @SerializedName("Qualification")
    var qualification: Int? = null,
    @SerializedName("No")
    var runningNo: String? = null
): MapVenioModel<FeedCardItemModel>(), Parcelable
