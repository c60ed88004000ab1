/*
 * Mutable list row for the purchase-request item type, holding text, image path and status fields
 * that start as null.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class PurchaseRequestItem : BaseItem(ItemType.TYPE_PURCHASE_REQUEST){
    var id : Long? = null
    var code : String? = null
    var lastName : String? = null
    var name : String? = null
    var thumbnailPath : String? = null
    var imagePath : String? = null
    /**
     * Unlike the other fields, this one is non-null and defaults to false.
     */
    var isUrl = false
    var subject : String? = null
    var description : String? = null
    var vendor : String? = null
    var dateRequest : String? = null
    var todoType : Int? = null
    var tagStatus : String? = null
}
