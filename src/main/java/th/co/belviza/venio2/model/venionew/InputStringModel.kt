/*
 * Holds an editable text entry for BaseItem-based lists.
 */
package th.co.belviza.venio2.model.venionew

import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * No field has a SerializedName. Unlike the other fields, userId defaults to 0, not null.
 */
@Parcelize
class InputStringModel(var id: Int?=null,
                       var text :String?= null,
                       var userId :Int?=0,
                       var customerList: CustomerFilterView?=null
                                               ):BaseItem() {
}
