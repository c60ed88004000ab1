/*
 * Bundles an optional integer key, a text and a date into one mutable object.
 */
package th.co.belviza.venio2.model.eventbus

import java.util.Date

class SaleReportEventBusModel(var key: Int? = null,var str: String? = "",var date: Date? = null)
