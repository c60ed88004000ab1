/*
 * Wraps one optional ActivityModel under the field name model, null by default.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.ActivityModel

class CustomEditWorkOutEventBusModel(
    var model: ActivityModel? = null
)
