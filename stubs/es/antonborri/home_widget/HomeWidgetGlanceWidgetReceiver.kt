// Stand-in for the unavailable library home_widget (HomeWidgetGlanceWidgetReceiver): only the members this app calls.
package es.antonborri.home_widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

abstract class HomeWidgetGlanceWidgetReceiver<T : GlanceAppWidget> : GlanceAppWidgetReceiver() {
    abstract override val glanceAppWidget: T
}
