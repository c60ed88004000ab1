/*
 * Adds a description to the inference card and switches its item type to purchase inference.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CardPurchaseRequestInferenceItem : CardEquipmentInferenceItem() {
    var description: String? = null

    init {
        itemType = ItemType.TYPE_CARD_PURCHASE_INFERECNE
    }
}
