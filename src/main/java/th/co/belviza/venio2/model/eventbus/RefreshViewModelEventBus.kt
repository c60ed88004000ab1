/*
 * Holds a mutable, nullable event code and page title, both null by default, with the same shape
 * as NewsFeedEventBus.
 */
package th.co.belviza.venio2.model.eventbus

class RefreshViewModelEventBus(var event: Int? = null, var pageTitle : String ?= null)
