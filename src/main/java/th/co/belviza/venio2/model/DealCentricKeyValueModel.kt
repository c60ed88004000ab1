/*
 * Holds one filter option as a key, a value, a color key and a sort flag.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * The key starts as an empty string, while the other fields start as null.
 */
@Parcelize
data class DealCentricKeyValueModel(
    var key: String? = "",
    var value: String? = null,
    var colorKey: String? = null,
    var isSelectSort: Boolean? = null
) : BaseItem(), Parcelable
