/*
 * Binds this receiver to a new WorkInLargeRowWidget by overriding glanceAppWidget.
 */
package th.co.velreria.empeo

import th.co.velreria.empeo.workinwidget.ui.WorkInLargeRowWidget
import widgetreceiver.BaseWorkInLargeRowWidgetReceiver

class WorkInLargeRowWidgetReceiver : BaseWorkInLargeRowWidgetReceiver() {


    override val glanceAppWidget: WorkInLargeRowWidget = WorkInLargeRowWidget()
}
