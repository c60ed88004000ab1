/*
 * Groups one date with the per-user agenda views for it, read by Gson from the Date and
 * AgendaViewUser keys and made parcelable by @Parcelize.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Both fields default to null, so a response lacking either key leaves null, not an empty list.
 */
@Parcelize
class AgendaViewNewModel(@SerializedName("Date")
                         var date: Date? = null,
                         @SerializedName("AgendaViewUser")
                         var agendaViewUser: ArrayList<AgendaViewUserModel>? = null) : MapArrayListVenioModel<AgendaViewNewModel>(), Parcelable
