/*
 * Declares a class with no state, so instances differ only by identity and carry no data.
 */
package th.co.belviza.venio2.model.eventbus

class OnRefreshMyActivityEventBusModel()
