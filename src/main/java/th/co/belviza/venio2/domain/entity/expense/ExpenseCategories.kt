/*
 * Holds one expense category as a BaseItem. Text fields default to empty strings and flags default
 * to false, while id, iconNo and typeId may be null.
 */
package th.co.belviza.venio2.domain.entity.expense

import th.co.belviza.venio2.adapter.model.BaseItem

class ExpenseCategories(
    var id: Int? = null,
    var name: String = "",
    var notes: String = "",
    var status: Boolean = false,
    var iconNo: Int? = null,
    var isSystem: Boolean = false,
    var typeId : Int? = null,
    var pathActive: String = "",
    var pathInActive: String = "",
    var pathOutline: String = ""
) : BaseItem()
