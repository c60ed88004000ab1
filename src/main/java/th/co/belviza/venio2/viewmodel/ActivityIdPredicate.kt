/*
 * Matches a BaseItem to the target when both, cast to vwActivityModel, share an activityId; any
 * other type or a null target makes the cast throw.
 */
package th.co.belviza.venio2.viewmodel

import java.util.function.Predicate

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.vwActivityModel

internal class ActivityIdPredicate<T>(private val target: Any?) : Predicate<BaseItem> {
    override fun test(it: BaseItem): Boolean {

        return (it as vwActivityModel).activityId == (target as vwActivityModel).activityId

    }
}
