/*
 * List row of type TYPE_TEMP that holds a nullable list of picture strings.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType

class TemporalItem :
        BaseItem(ItemType.TYPE_TEMP) {
    var listOfPicture: ArrayList<String>? = null
}
