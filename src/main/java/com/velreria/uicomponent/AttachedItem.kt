/*
 * Mutable base record for attachments that FormAttachment's adapter accepts in lists.
 */
package com.velreria.uicomponent

open class AttachedItem {
    var type: Int? = 0
    var value: String = ""
    var position: Int = 0
}
