/*
 * Holds optional search text, which is null when none is given.
 */
package th.co.belviza.venio2.model.eventbus

class CustomerCentricSearchEventBusModel(
    var text: String? = null
)
