package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardInventoryItem : BaseItem(ItemType.TYPE_CARD_INVENTORY) {
    var todoModel: TodoModel? = null
}
