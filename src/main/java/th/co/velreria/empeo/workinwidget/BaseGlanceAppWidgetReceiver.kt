package th.co.velreria.empeo.workinwidget

import androidx.glance.appwidget.GlanceAppWidget
import es.antonborri.home_widget.HomeWidgetGlanceWidgetReceiver

/**
 * Abstract with no members; subclasses must use a type bounded by GlanceAppWidget.
 */
abstract class BaseGlanceAppWidgetReceiver<T: GlanceAppWidget> : HomeWidgetGlanceWidgetReceiver<T>()
