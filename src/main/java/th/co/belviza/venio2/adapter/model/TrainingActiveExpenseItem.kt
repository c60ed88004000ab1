/*
 * Training variant of ActiveExpenseItem that adds six nullable header strings.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TrainingActiveExpenseItem : ActiveExpenseItem() {

    /**
     * This block runs after the superclass constructor, so the type set here replaces the
     * inherited one.
     */
    init {
        itemType = ItemType.TYPE_TRAINING_ACTIVE_EXPENSE
    }

    var header1: String? = null
    var header2: String? = null
    var header3: String? = null
    var header4: String? = null
    var header5: String? = null
    var header6: String? = null
}
