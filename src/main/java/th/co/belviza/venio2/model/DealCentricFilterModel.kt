/*
 * Holds a named, numbered filter and its key-value options for list display.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * The option list starts empty rather than null.
 */
@Parcelize
data class DealCentricFilterModel(
    var filterName: String? = null,
    var filterId: Int? = null,
    var filterKeyValue: ArrayList<DealCentricKeyValueModel>? = arrayListOf(),
) : BaseItem(), Parcelable
