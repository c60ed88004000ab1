package th.co.velreria.empeo.workinwidget

import I1.y_2
import ca.g_2

/**
 * Abstract with no members; subclasses must use a type bounded by y_2.
 */
abstract class BaseGlanceAppWidgetReceiver<T: y_2> : g_2()
