/*
 * Wraps one nullable call-history time string in a mutable holder.
 */
package th.co.belviza.venio2.model.eventbus

class TimeCallHistoryEventBusModel(var timeCallHistory: String? = null)
