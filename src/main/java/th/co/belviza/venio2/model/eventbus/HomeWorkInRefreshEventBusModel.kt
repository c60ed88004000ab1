/*
 * Stateless class whose instances carry no data, so a receiver can tell it apart from the other
 * models here only by its type.
 */
package th.co.belviza.venio2.model.eventbus

class HomeWorkInRefreshEventBusModel()
