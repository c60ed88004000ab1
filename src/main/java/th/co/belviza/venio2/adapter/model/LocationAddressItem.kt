/*
 * Pairs an address with a time as a TYPE_LOCATION_ADDRESS adapter item.
 */
package th.co.belviza.venio2.adapter.model

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType

class LocationAddressItem : BaseItem(ItemType.TYPE_LOCATION_ADDRESS) {
    var time: Date? = null
    var address: String? = null
}
