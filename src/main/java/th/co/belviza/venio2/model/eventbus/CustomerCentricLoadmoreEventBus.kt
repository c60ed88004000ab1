/*
 * Holds one nullable Int that starts at 0 rather than null.
 */
package th.co.belviza.venio2.model.eventbus

class CustomerCentricLoadmoreEventBus(
    var po: Int? = 0
)
