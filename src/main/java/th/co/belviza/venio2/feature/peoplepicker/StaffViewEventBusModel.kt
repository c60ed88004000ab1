/*
 * Carries one staff click on the event bus: its event code, user id, new selection state, the
 * staff entry and optional position and availability fields.
 */
package th.co.belviza.venio2.feature.peoplepicker

import th.co.belviza.venio2.domain.usecase.teammember.StaffView

class StaffViewEventBusModel(
    var event: Int? = null,
    var id: String? = null,
    var isSelected : Boolean? = null,
    var position : Int? = null,
    var isAvailable : Boolean? = false,
    var staffView: StaffView? = null
)
