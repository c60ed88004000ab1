/*
 * Adapter row for a submit button, carrying only its optional label text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class SubmitButtonExpenseItem : BaseItem(ItemType.TYPE_SUBMIT_BUTTON) {
    var text: String? = null
}
