/*
 * Carries an optional DealBoardModel plus a Boolean flag that defaults to false.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.DealBoardModel

class BoardDealFilterEventBusModel(
    var isFisrtTimeClickFilter: Boolean = false,
    var dealBoardModel: DealBoardModel? =  null
)
