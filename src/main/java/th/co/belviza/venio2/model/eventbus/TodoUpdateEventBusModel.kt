/*
 * Declares a class with no fields, so each instance carries nothing beyond its type.
 */
package th.co.belviza.venio2.model.eventbus

class TodoUpdateEventBusModel
