/*
 * Represents one inventory request row for the adapter, passing ItemType.TYPE_INVENTORY to the
 * BaseItem constructor; every field starts as null, except isUrl, which starts false, and callers
 * fill them in after construction.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InventoryRequestItem : BaseItem(ItemType.TYPE_INVENTORY) {

    var id               : Long?   = null
    var todoType         : Int?    = null
    var dateRequest      : String? = null
    var statusId         : Int?    = null
    var code             : String? = null
    var name             : String? = null
    var lastName         : String? = null
    var detail           : String? = null
    var tagStatus        : String? = null
    var thumbnailPath    : String? = null
    var isUrl            : Boolean = false
    var imagePath        : String? = null

}
