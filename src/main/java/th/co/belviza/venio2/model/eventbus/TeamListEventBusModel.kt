/*
 * Bundles an event code, id, selection flag, position and availability with a user model;
 * availability defaults to false, the rest to null.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.UserAvailableModel

class TeamListEventBusModel(
    var event: Int? = null,
    var id: String? = null,
    var isSelected: Boolean? = null,
    var position: Int? = null,
    var isAvailable: Boolean? = false,
    var userAvailableModel: UserAvailableModel? = null
)
