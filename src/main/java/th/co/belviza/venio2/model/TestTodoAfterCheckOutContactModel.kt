/*
 * A BaseItem carrying only an id, which alone defines data-class equality.
 */
package th.co.belviza.venio2.model

import th.co.belviza.venio2.adapter.model.BaseItem

data class TestTodoAfterCheckOutContactModel(var id: Int) : BaseItem()
