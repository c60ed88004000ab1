/*
 * Renders the widget's error card as a Glance composable. It draws a white, rounded box with a
 * logo image pinned to its left edge. Over the image sits a padded column holding a short spacer,
 * a title from the splash-screen error string, and the first line of the unexpected-event message.
 * Both strings are read from resources through the widget context, so they follow the device
 * locale.
 */
package th.co.velreria.empeo.workinwidget.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import th.co.velreria.empeo.workinwidget.R.drawable
import th.co.velreria.empeo.workinwidget.R.font
import th.co.velreria.empeo.workinwidget.R.string

@Composable
@SuppressLint("RestrictedApi")
fun WorkInError(modifier: GlanceModifier = GlanceModifier) {
    val context = LocalContext.current
    val textTitle = context.getString(string.toast_system_error_splashscreen)
    // split always returns at least one element, even for an empty string, so first() below does
    // not throw.
    val messageError =
        context.getString(string.empeo_card_time_attendance_unexpected_event).split("\n")
    // CenterStart aligns the image to the left edge. The column that follows also fills the box,
    // so the text is drawn on top of the image with 16 dp side padding.
    Box(
        modifier = modifier.fillMaxSize().background(Color.White).cornerRadius(22.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Image(
            modifier = GlanceModifier.cornerRadius(22.dp),
            provider = ImageProvider(drawable.ic_empeo_left),
            contentDescription = "",
            contentScale = ContentScale.Fit,
        )
        Column(
            modifier = GlanceModifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Holds a 5 dp spacer that puts a small gap above the title.
            Box(
                modifier = GlanceModifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Spacer(
                    modifier = GlanceModifier.fillMaxWidth().height(5.dp),
                )
            }

            GlanceText(
                modifier = GlanceModifier.fillMaxWidth(),
                text = textTitle,
                fontSize = 12.sp,
                font = font.velreria_medium,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
            )
            // Only the first line of the multi-line message fits the widget
            GlanceText(
                modifier = GlanceModifier.fillMaxWidth(),
                text = messageError.first(),
                fontSize = 12.sp,
                font = font.velreria_medium,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
            )
        }
    }
}
