/*
 * Declares a class with no properties, so only its type carries meaning and two instances compare
 * by identity.
 */
package th.co.belviza.venio2.model.eventbus

class HomeWorkInEventBusModel()
