/*
 * Matches an item equal to the list's first element, which is read again at each test.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.BaseItem
import java.util.function.Predicate

class FirstItemPredicate(private val list: MutableList<BaseItem>): Predicate<BaseItem> {
    override fun test(it: BaseItem): Boolean = it == list[0]
}
