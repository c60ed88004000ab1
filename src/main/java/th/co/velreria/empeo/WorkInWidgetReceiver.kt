/*
 * Supplies a WorkInWidget instance as the Glance widget this receiver serves.
 */
package th.co.velreria.empeo

import th.co.velreria.empeo.workinwidget.WorkInWidget
import widgetreceiver.BaseWorkInWidgetReceiver

class WorkInWidgetReceiver : BaseWorkInWidgetReceiver() {

    override val glanceAppWidget: WorkInWidget = WorkInWidget()
}
