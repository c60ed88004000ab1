/*
 * Holds a mutable, nullable event code and page title, the same shape as HomeMyTaskEventBus but as
 * a separate type.
 */
package th.co.belviza.venio2.model.eventbus

class NewsFeedEventBus(var event: Int? = null, var pageTitle : String ?= null)
