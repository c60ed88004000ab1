/*
 * Bundles an optional PartModel with integer state and position values, all mutable and null by
 * default, so callers may set any subset by name.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.PartModel

class PartModelEventBusModel(
    var partModel: PartModel? = null,
    var state: Int? = null,
    var position: Int? = null,
)
