/*
 * Adapter row holding an optional vwCustomerModel. @Parcelize builds the Parcel code from the
 * constructor property, so that property is what gets parcelled.
 */
package th.co.belviza.venio2.adapter.model

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.vwCustomerModel

@Parcelize
class TabCustomerDetailAboutRedesignItem(
        var vwCustomerModel: vwCustomerModel? = null
) : BaseItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_REDESIGN)
