/*
 * Declares a class with no fields, so an instance signals nothing beyond its type.
 */
package th.co.belviza.venio2.model.eventbus

class RefreshPlanCalendarModel()
