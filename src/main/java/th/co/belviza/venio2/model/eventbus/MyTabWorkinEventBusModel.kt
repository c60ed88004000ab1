/*
 * Wraps one optional WorkInItem in a mutable property that defaults to null, so receivers must
 * null-check it.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.adapter.model.WorkInItem

class MyTabWorkinEventBusModel(var model: WorkInItem? = null)
