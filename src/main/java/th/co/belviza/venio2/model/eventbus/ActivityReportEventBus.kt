/*
 * Adds nothing to BaseEventBusModel, so its only state is the inherited event Int.
 */
package th.co.belviza.venio2.model.eventbus

class ActivityReportEventBus: BaseEventBusModel()
