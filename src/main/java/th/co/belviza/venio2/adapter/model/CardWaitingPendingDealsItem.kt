/*
 * Adapter row for a pending-deal to-do card, holding the to-do and its type code.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardWaitingPendingDealsItem : BaseItem(ItemType.TYPE_TODO_PENIDING_DEALS) {
    var todoType : Int? = null
    var todoModel: TodoModel? = null
}
