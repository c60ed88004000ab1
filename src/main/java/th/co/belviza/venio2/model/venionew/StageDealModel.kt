/*
 * Describes one stage of a deal by id, name, timestamp and current-stage flag, and serves as a
 * parcelable BaseItem for the adapter layer.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * isCurrentStage is a nullable Boolean, so callers must handle null apart from false.
 */
@Parcelize
class StageDealModel(
    @SerializedName("StageId") var stageId: Int? = null,
    @SerializedName("StageName") var stageName: String? = null,
    @SerializedName("StageDateTime") var stageDateTime: Date? = null,
    @SerializedName("IsCurrentStage") var isCurrentStage: Boolean? = null
):BaseItem(ItemType.TYPE_EMPTY), Parcelable
