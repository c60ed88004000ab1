/*
 * Matches recycler items to a target by activityId. Both the item and the target must be
 * vwActivityModel instances, or the casts throw.
 */
package th.co.belviza.venio2.viewmodel.fragment

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.vwActivityModel
import java.util.function.Predicate

internal class RecyclerClickPredicate<T>(private val target: Any) : Predicate<BaseItem> {
    override fun test(item: BaseItem): Boolean {
        return (item as vwActivityModel).activityId == (target as vwActivityModel).activityId
    }
}
