/*
 * Records a customer's interest in one topic, pairing both ids with the full customer and
 * topic-interest objects.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * As a data class it gets equals, hashCode and copy over all five fields, nested objects included.
 */
@Parcelize
data class CustomerInterestModel(
    @SerializedName("CustomerId")
    var customerId: Long? = null,
    @SerializedName("TopicId")
    var topicId: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("TopicInterest")
    var topicInterest: TopicInterestModel? = null
): Parcelable
