package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardWaitingApproveItem : BaseItem(ItemType.TYPE_CARD_WAITING_APPROVE) {
    var todoModel: TodoModel? = null
}
