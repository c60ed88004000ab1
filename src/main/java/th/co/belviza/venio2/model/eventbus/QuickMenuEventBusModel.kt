/*
 * Carries one nullable integer item id, which stays null when the constructor gets no argument.
 */
package th.co.belviza.venio2.model.eventbus

class QuickMenuEventBusModel(var itemId: Int? = null)
