/*
 * Holds one card entry of id, type, count and total, read from JSON by key.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * All four fields are nullable with null defaults, so any missing key leaves null.
 */
@Parcelize
class MyCardItemModel(
    @SerializedName("Id") var id: Long? = null,
    @SerializedName("Type") var type: String? = null,
    @SerializedName("Amount") var amount: Int? = null,
    @SerializedName("Total") var total: Double? = null
) : BaseItem()
