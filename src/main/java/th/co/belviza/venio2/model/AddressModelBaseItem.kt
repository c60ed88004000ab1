/*
 * Open base class whose subclasses inherit mutable selection, item-type and save flags.
 */
package th.co.belviza.venio2.model

open class AddressModelBaseItem(
    var isSelect: Boolean = false,
    var itemType: Int = 0,
    var isSave: Boolean? = null
)
