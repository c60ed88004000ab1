/*
 * Matches a BaseItem to the target when both, cast to DealModel, share a dealId; a mismatched type
 * or a null target throws.
 */
package th.co.belviza.venio2.viewmodel

import java.util.function.Predicate

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.DealModel

internal class DealIdPredicate<T>(private val target: Any?) : Predicate<BaseItem> {
    override fun test(it: BaseItem): Boolean {

        return (it as DealModel).dealId == (target as DealModel).dealId

    }
}
