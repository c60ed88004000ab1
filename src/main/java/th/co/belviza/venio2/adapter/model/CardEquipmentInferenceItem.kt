/*
 * Models an inference card for the list adapter as optional text fields tagged with the equipment
 * inference item type; the class is open, so subclasses can reassign that type.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

open class CardEquipmentInferenceItem: BaseItem(ItemType.TYPE_CARD_EQUIPMENT_INFERENCE) {
    var date: String? = null
    var id: String? = null
    var userImagePath: String? = null
    var name: String? = null
    var title: String? = null
    var total: String? = null
    var staticTotal: String? = null
    var tagStatus: String? = null

    enum class TagStatus(val value: String) {
        /**
         * Each status carries its display text in value.
         */
        WAITING_APPRIOVE_INVENTORY(value = "Waiting Approve Inventory")
    }
}
