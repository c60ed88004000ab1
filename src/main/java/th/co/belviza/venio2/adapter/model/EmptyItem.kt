/*
 * List item of type TYPE_EMPTY that carries no data of its own.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class EmptyItem : BaseItem(ItemType.TYPE_EMPTY) {
}
