/*
 * Abstract receiver bases that fix the shared Glance receiver base to one widget type each, so a
 * subclass only has to provide the instance.
 */
package widgetreceiver

import th.co.velreria.empeo.workinwidget.BaseGlanceAppWidgetReceiver
import th.co.velreria.empeo.workinwidget.WorkInWidget
import th.co.velreria.empeo.workinwidget.ui.WorkInLargeRowWidget
import th.co.velreria.empeo.workinwidget.ui.WorkInSmallRowWidget

/**
 * Receivers of the three home-screen widgets; each subclass supplies its widget's instance.
 */
abstract class BaseWorkInWidgetReceiver : BaseGlanceAppWidgetReceiver<WorkInWidget>()

/**
 * Bound to WorkInSmallRowWidget.
 */
abstract class BaseWorkInSmallRowWidgetReceiver : BaseGlanceAppWidgetReceiver<WorkInSmallRowWidget>()

abstract class BaseWorkInLargeRowWidgetReceiver : BaseGlanceAppWidgetReceiver<WorkInLargeRowWidget>()
