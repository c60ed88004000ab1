/*
 * Holds nullable flags read from JSON, nested under the NextStep key of AfterCheckOutModel and
 * parcelled along with it.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A null flag means the key was absent, which is distinct from false.
 */
@Parcelize
data class AfterCheckOutNextStepModel(
    @SerializedName("Appointment")
    var appointment: Boolean? = null,
    @SerializedName("CreateDeal")
    var createDeal: Boolean? = null,
    @SerializedName("CreateCase")
    var createCase: Boolean? = null,
    @SerializedName("CreateExpense")
    var createExpense: Boolean? = null,
    @SerializedName("CreateQuotation")
    var createQuotation: Boolean? = null
) : Parcelable
