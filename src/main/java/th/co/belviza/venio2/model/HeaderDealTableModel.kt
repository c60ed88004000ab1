/*
 * Holds one row of a deal table header as read from JSON by Gson: a sequence, a status id and
 * name, an amount, a card count and a stage flag, in a form Android can pass as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes each constructor property into the Parcel. The data class adds value equality
 * and copy over the same six nullable properties.
 */
@Parcelize
data class HeaderDealTableModel(@SerializedName("Seq")
                                var seq: Int? = null,
                     @SerializedName("StatusId")
                    var statusId: Int? = null,
                     @SerializedName("StatusName")
                    var statusName: String? = null,
                     @SerializedName("Amount")
                    var amount: Double? = null,
                     @SerializedName("NumberOfCards")
                    var numberOfCards: Int? = null,
                     @SerializedName("IsStage")
                    var isStage: Boolean? = null) : Parcelable
