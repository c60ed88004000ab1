/*
 * Adapter item of type TYPE_RECYCLER_DATA carrying a list of TagImageItem entries, starting empty.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

//for image recycler view
class RecyclerDataItem : BaseItem(ItemType.TYPE_RECYCLER_DATA) {

    var listOfImageItem = arrayListOf<TagImageItem>()

}
