/*
 * Pairs a nullable Int id that defaults to 0 with an optional GroupCountModel.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.GroupCountModel

class CustomerCentricStatusBarEventBusModel(
    var id: Int? = 0,
    var model: GroupCountModel? = null
) {
}
