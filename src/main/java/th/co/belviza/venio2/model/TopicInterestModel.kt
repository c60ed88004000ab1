/*
 * Holds one interest topic as Gson reads it from JSON keys such as TopicId, together with its
 * customer and deal interest lists, and lets it travel between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a null default, so readers must null-check each one; as a data
 * class, equality and copy cover all eight fields.
 */
@Parcelize
data class TopicInterestModel(
    @SerializedName("TopicId")
    var topicId: Int? = null,
    @SerializedName("CustomerId")
    var customerId: Int? = null,
    @SerializedName("TopicName")
    var topicName: String? = null,
    @SerializedName("DateCreated")
    var dateCreate: Date? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CustomerInterests")
    var customerInterestModels: ArrayList<CustomerInterestModel>? = null,
    @SerializedName("DealsInterests")
    var dealsInterests: ArrayList<DealInterestModel>? = null
) : Parcelable
