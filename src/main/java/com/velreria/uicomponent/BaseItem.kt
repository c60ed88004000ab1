/*
 * Immutable key-value pair plus mutable type, position, selection and id.
 */
package com.velreria.uicomponent

class BaseItem(
    val key: String,
    val value: String,
) {
    var itemType: Int? = 0
    var position: Int = 0
    var isSelected: Boolean = false
    var id: Int = 0
}
