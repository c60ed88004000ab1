/*
 * Wraps a customer with a name and id as a Parcelable list row of the customer-centric redesign
 * item type.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class CustomerCentricRedesignModel(
    var name: String? = null,
    var id: Int? = null,
    var customer: CustomerModel? = null,
) : BaseItem(ItemType.TYPE_CUSTOMER_CENTRIC_REDESIGN), Parcelable
