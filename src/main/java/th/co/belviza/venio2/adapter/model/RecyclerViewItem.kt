/*
 * Adapter item holding a nested item list and a group id, both null until set.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class RecyclerViewItem : BaseItem(ItemType.TYPE_RECYCLERVIEW){

    var itemList : ArrayList<BaseItem>? = null
    var groupId : String? = null
}
