/*
 * Adapter row with a title over a nested list of other rows.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType

class ContactPictureLiteItem : BaseItem(ItemType.TYPE_CONTACT_PICTURE_LITE) {
    var title : String? = null
    var itemList : ArrayList<BaseItem>? = null
}
