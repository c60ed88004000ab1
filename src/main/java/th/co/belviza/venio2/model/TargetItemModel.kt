/*
 * Describes one target item, an amount and sequence for a start-to-end date range with nested
 * targets, sale targets and customer targets, read by Gson under the annotated JSON keys.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every property is nullable and defaults to null, so an instance can be built with any field left
 * unset.
 */
@Parcelize
class TargetItemModel(
    @SerializedName("TargetItemId")
    var targetItemId: Long? = null,
    @SerializedName("TargetId")
    var targetId: Int? = null,
    @SerializedName("Amount")
    var amount: Double? = null,
    @SerializedName("Seq")
    var seq: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("DateStart")
    var dateStart: Date? = null,
    @SerializedName("DateEnd")
    var dateEnd: Date? = null,
    @SerializedName("Target")
    var target: ArrayList<TargetModel>? = null,
    @SerializedName("SaleTargets")
    var saleTargets: ArrayList<SaleTargetsModel>? = null,
    @SerializedName("CustomerTargets")
    var customerTargets: ArrayList<CustomerTargetsModel>? = null
) : Parcelable
