/*
 * Declares a class with no fields, so any meaning comes from its type and not from an instance.
 */
package th.co.belviza.venio2.model.eventbus

class HomeWorkOutEventBusModel()
