/*
 * Holds a state number and an optional activity model as one mutable payload.
 */
package th.co.belviza.venio2.util

import th.co.belviza.venio2.model.ActivityModel

class SetStatusWorkInEventBus(
        var state: Int = 0,
        var activityModel: ActivityModel? = null
)
