/*
 * Pairs an id with a selection flag and list position, inheriting from BaseEventBusModel.
 */
package th.co.belviza.venio2.model.eventbus

class TeamParticipantEventBusModel(
    var id: String? = null,
    var isSelect: Boolean? = null,var position: Int? = null
) : BaseEventBusModel()
