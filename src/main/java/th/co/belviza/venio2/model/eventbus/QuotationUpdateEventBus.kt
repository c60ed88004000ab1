/*
 * Declares a class with no properties, so only its type is meaningful to a receiver.
 */
package th.co.belviza.venio2.model.eventbus

class QuotationUpdateEventBus()
