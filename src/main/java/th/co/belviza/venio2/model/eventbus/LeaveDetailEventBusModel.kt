/*
 * Stateless class with no properties; a receiver learns nothing from an instance beyond which type
 * it is.
 */
package th.co.belviza.venio2.model.eventbus

class LeaveDetailEventBusModel()
