/*
 * Matches items whose type equals the given type; each tested value is cast to
 * InputStyleHintOverItem first.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import java.util.function.Predicate

class ItemTypeEnumPredicate(private val type: InputStyleHintOverItem.Type) : Predicate<Any?> {
    override fun test(it: Any?) : Boolean {
        return (it as InputStyleHintOverItem).type == type
    }
}
