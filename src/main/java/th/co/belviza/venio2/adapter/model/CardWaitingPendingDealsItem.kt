package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.model.TodoModel

class CardWaitingPendingDealsItem : BaseItem(3079) {
    var todoType : Int? = null
    var todoModel: TodoModel? = null
}
