/*
 * Open base class with one nullable Int event, null by default, which subclasses inherit.
 */
package th.co.belviza.venio2.model.eventbus

open class BaseEventBusModel(
    var event: Int? = null
) {
}
