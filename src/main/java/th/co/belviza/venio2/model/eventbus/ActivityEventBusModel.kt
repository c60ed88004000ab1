/*
 * Holds a single optional ActivityModel, which is null unless the caller passes one.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.ActivityModel

class ActivityEventBusModel(
    var activityModel: ActivityModel? = null
)
