/*
 * Pairs a stage or status summary (amount, card count) with its DealTableModel rows as a BaseItem.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealTableModel

/**
 * As a data class, equality covers all seven properties, including the row list compared element
 * by element.
 */
@Parcelize
data class DealStageWithDealsModel(
        var seq: Int? = null,
        var statusId: Int? = null,
        var statusName: String? = null,
        var amount: Double? = null,
        var numberOfCards: Int? = null,
        var isStage: Boolean? = null,
        var dealTableModel: ArrayList<DealTableModel>? = null
) : BaseItem(), Parcelable
