package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardPurchaseItem : BaseItem(ItemType.TYPE_CARD_PURCHASE) {
    var todoModel: TodoModel? = null
}
