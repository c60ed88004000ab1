/*
 * A key and value choice with a mutable checked flag that starts false.
 */
package com.velreria.uicomponent

class CheckItem(
    val key: String,
    val value: String,
) {
    var isChecked: Boolean = false
}
