package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

// View type of the overdue card
class CardWaitingOverdueItem(
    var todoModels: ArrayList<TodoModel>? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null
) : BaseItem(ItemType.TYPE_TODO_OVERDUE), Parcelable
