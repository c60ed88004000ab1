/*
 * Groups a list of activities under one month date, filled by Gson and parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Both fields default to null, so missing JSON keys leave them null.
 */
@Parcelize
data class WorkInGroupModel(
        @SerializedName("Month")
        var month: Date? = null,
        @SerializedName("Activities")
        var activities: ArrayList<ActivityModel>? = null) : Parcelable
