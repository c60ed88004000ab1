/*
 * Matches items whose itemType equals the given value; a null value matches only items whose
 * itemType is null.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.BaseItem
import java.util.function.Predicate

class ItemTypeIntPredicate(private val itemType: Int?) : Predicate<BaseItem> {
    override fun test(it: BaseItem): Boolean = it.itemType == itemType
}
