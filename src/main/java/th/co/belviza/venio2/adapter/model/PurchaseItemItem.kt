/*
 * Mutable list row for the purchase-request item type; all fields are nullable and start as null
 * until a caller assigns them.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class PurchaseItemItem : BaseItem(ItemType.TYPE_PURCHASE_REQUEST_ITEM) {
    var id : Long? = null
    var itemName : String? = null
    var imagePath : String? = null
    var amount : Int? = null
    var price : Double? = null
    var total : Double? = null
    var hintAmount : String? = null
    var hintPrice : String? = null
}
