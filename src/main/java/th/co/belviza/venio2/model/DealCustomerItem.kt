/*
 * Holds one deal as an adapter list item tagged ItemType.TYPE_DEAL, pairing the DealModel with
 * prepared display values (expected close date, total text), its topic-interest list, a filter
 * string and a status id and name.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class DealCustomerItem(var deal:DealModel? = null,
                            var expectedCloseDateDisplay:Date? = null,
                            var totalDisplay:String? = null,
                            var listOfTopicInterestItem:ArrayList<DealInterestModel>? = null,
                            var filterString:String? = null,
                            var statusId: Int? = null,
                            var statusName:String? = null
):BaseItem(ItemType.TYPE_DEAL), Parcelable{

}
