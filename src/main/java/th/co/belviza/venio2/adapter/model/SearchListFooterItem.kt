/*
 * Search-list footer item with an optional icon resource id and title.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class SearchListFooterItem : BaseItem(ItemType.TYPE_SEARCHLIST_FOOTER) {
    var iconResId: Int? = null
    var title: String? = null
}
