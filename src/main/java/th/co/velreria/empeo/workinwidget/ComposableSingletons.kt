/*
 * Holds two composable lambdas that render SquareSmall with fixed sample values: one bare, and one
 * wrapped in a Glance Box with a background.
 */
package th.co.velreria.empeo.workinwidget

import D0.a_2
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Box
import th.co.velreria.empeo.workinwidget.model.NextDate
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi

/**
 * As properties of an object, each lambda is created once and reused. The Box version passes the
 * bare lambda as its content, so both always show the same data.
 */
object ComposableSingletons {
  // Small square widget filled with sample data
  internal val squareSmallSample: @Composable () -> Unit = {
        SquareSmall(WidgetWorkInUi(
      totalWorkingTime = "10 กันยายน 2567",
      totalWorkingHours = "ปกติ x",
      nextDateModel = NextDate(prefix = "ช่วงพัก",
    time = "12:00 - 13:00 น."), resultInOut ="12 ชม. 46 น.",
      lastCheckTime = "09:00 - ตอนนี้",
      shape = Pair(9, R.color.primary_color),
      statusColor = R.color.primary_color))
  }

  // The sample above placed in a box with a background color
  internal val squareSmallSampleBox: @Composable () -> Unit = {
        Box(modifier = GlanceModifier.background(a_2.a.b()),
        content = squareSmallSample)
  }
}
