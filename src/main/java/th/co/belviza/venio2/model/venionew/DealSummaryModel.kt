/*
 * Holds a deal's summary as read from JSON: its probability, deal value and expected close date,
 * plus three StageDealModel stages for start, ongoing and end, each filled from the key named in
 * its SerializedName annotation.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every property is nullable with a null default, so a JSON reply that lacks a key leaves that
 * field null, and Parcelize writes these constructor properties to a Parcel.
 */
@Parcelize
class DealSummaryModel(
    @SerializedName("Probability")
    var probability: Int? = null,
    @SerializedName("DealValue")
    var dealValue: Double? = null,
    @SerializedName("ExpectedCloseDate")
    var expectedCloseDate: Date? = null,
    @SerializedName("StartStage")
    var startStage : StageDealModel? = null,
    @SerializedName("OngoingStage")
    var ongoingStage : StageDealModel? = null,
    @SerializedName("EndStage")
    var endStage : StageDealModel? = null
) : BaseItem(ItemType.TYPE_EMPTY), Parcelable
