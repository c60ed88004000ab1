/*
 * Carries a target id, a customer id and a measure id under matching JSON keys. Each defaults to
 * null.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * A plain class, not a data class, so equality is by reference.
 */
@Parcelize
class EditDeleteCustomerTargetModel (
    @SerializedName("TargetId")
    var targetId: Int? = null,
    @SerializedName("CustomerId")
    var customerId: Long? = null,
    @SerializedName("MeasureId")
    var measureId: Int? = null
  ) : Parcelable
