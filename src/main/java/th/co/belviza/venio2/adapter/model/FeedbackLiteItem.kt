package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * All fields start null, so readers must handle an unset id or category list.
 */
class FeedbackLiteItem() : BaseItem(ItemType.TYPE_FEEDBACK_LITE) {
    var id: Long? = null
    var listOfFeedbackCategoryName: ArrayList<String>? = null
    var description: String? = null
    var keyDetailActivity: String? = null
    var todoModel: TodoModel? = null
}
