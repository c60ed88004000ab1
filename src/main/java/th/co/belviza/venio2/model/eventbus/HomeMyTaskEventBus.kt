/*
 * Holds a mutable, nullable integer event code and page title, both null unless passed to the
 * constructor.
 */
package th.co.belviza.venio2.model.eventbus

class HomeMyTaskEventBus(var event: Int? = null, var pageTitle : String ?= null)
