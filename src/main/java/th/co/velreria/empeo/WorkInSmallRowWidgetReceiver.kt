/*
 * Binds this receiver to a new WorkInSmallRowWidget by overriding glanceAppWidget.
 */
package th.co.velreria.empeo

import th.co.velreria.empeo.workinwidget.ui.WorkInSmallRowWidget
import widgetreceiver.BaseWorkInSmallRowWidgetReceiver

class WorkInSmallRowWidgetReceiver : BaseWorkInSmallRowWidgetReceiver() {
    override val glanceAppWidget: WorkInSmallRowWidget = WorkInSmallRowWidget()
}
