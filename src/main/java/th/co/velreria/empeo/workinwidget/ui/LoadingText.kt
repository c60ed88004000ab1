/*
 * Renders a centered "Loading..." label in the velreria_medium font at 14 sp and
 * WorkInLargeRowWidget.COLOR_IRON, inside a Box built on parentModifier.
 */
package th.co.velreria.empeo.workinwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import th.co.velreria.empeo.workinwidget.R

@Composable
fun LoadingText(action: Action) {
    // A tap anywhere on the widget runs the given action.
    Box(
        modifier = parentModifier.clickable(action),
        contentAlignment = Alignment.Center
    ) {
        // Uses the same text, font, size and color as the lambda in
        // ComposableSingletons$LoadingTextKt.
        GlanceText(
            "Loading...",
            R.font.velreria_medium,
            14.sp,
            color = WorkInLargeRowWidget.COLOR_IRON
        )
    }
}
