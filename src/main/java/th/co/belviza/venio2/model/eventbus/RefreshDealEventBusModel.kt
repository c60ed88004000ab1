/*
 * Stateless class; instances hold no data and compare by identity.
 */
package th.co.belviza.venio2.model.eventbus

class RefreshDealEventBusModel()
