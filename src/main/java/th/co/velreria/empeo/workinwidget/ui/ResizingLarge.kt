/*
 * Builds the large, resizable Glance layout for the work-in widget. BaseResizingLarge draws the
 * card frame: a tap anywhere opens the app, the left image runs a refresh callback, a
 * caller-supplied composable fills the left column, and an optional right column holds a progress
 * indicator and a work-in button. The progress indicator is an XML layout wrapped in RemoteViews
 * and embedded with AndroidRemoteViews. ResizingLarge turns a WidgetWorkInUi into a column of
 * date, timestamp, an optional status badge and an optional next-date line.
 */
package th.co.velreria.empeo.workinwidget.ui

import android.content.res.ColorStateList
import android.os.Build
import android.widget.RemoteViews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width

import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.RefreshActionLargeRow
import th.co.velreria.empeo.workinwidget.WorkInAction
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi

/**
 * [progressInfo] holds the progress value (first) and the progress tint color (second).
 */
@Composable
fun BaseResizingLarge(
    progressInfo: Pair<Int, Int> = Pair(0, 0),
    status: String = " ",
    showBar: Boolean = true,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The localized work-in string becomes the text of the orange button further down.
    val label = LocalContext.current.getString(R.string.common_workin)
    // This is remembered per value of progressInfo.first, so a later change to it while this
    // composition lives is reflected in the bar and in which branch below is taken.
    val progress by remember(progressInfo.first) { mutableIntStateOf(progressInfo.first) }
    // Tapping the card launches the intent from context.openApp(). The refresh image and the
    // work-in button below set their own click actions.
    Box(
        modifier = parentModifier
            .clickable(actionStartActivity(context.openApp())),
        contentAlignment = Alignment.CenterStart
    ) {
        Spacer(
            GlanceModifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .cornerRadius(22.dp)
        )

        // This image takes taps to RefreshActionLargeRow instead of opening the app. Because Box
        // stacks its children, the rows after it are drawn on top of it.
        Image(
            provider = ImageProvider(R.drawable.ic_empeo_left),
            contentDescription = "",
            modifier = GlanceModifier
                .clickable(
                    actionRunCallback<RefreshActionLargeRow>()
                )
                .cornerRadius(22.dp)
        )

        Row(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
        ) {
            Row(
                modifier = GlanceModifier.fillMaxSize()
            ) {
                // defaultWeight makes this column take whatever width the fixed 120dp bar column
                // leaves. The 26dp spacer matches the one in the bar column so both columns start
                // at the same height.
                Column(
                    modifier = GlanceModifier.defaultWeight(),
                    verticalAlignment = Alignment.Vertical.CenterVertically
                ) {
                    Spacer(GlanceModifier.height(26.dp))
                    content.invoke()
                }
                // When showBar is false the whole right column is left out, and the content column
                // takes the full row width.
                if (showBar) {

                    Column(
                        modifier = GlanceModifier.width(120.dp),
                        verticalAlignment = Alignment.Vertical.CenterVertically,
                        horizontalAlignment = Alignment.Horizontal.CenterHorizontally
                    ) {

                        Spacer(GlanceModifier.height(26.dp))

                        // Only exactly zero shows the placeholder. A negative value still reaches
                        // ProgressBar, which draws it as 1 out of 100.
                        if (progress != 0) {
                            ProgressBar(
                                progress = progress,
                                progressInfo = progressInfo,
                                label = status
                            )
                        } else {
                            // The 120dp placeholder keeps the button below at the same vertical
                            // position whether or not a bar is shown.
                            Spacer(GlanceModifier.height(120.dp))
                        }

                        Spacer(GlanceModifier.height(16.dp))

                        // This is the work-in button, 32dp tall on an orange fill. Its click runs
                        // the WorkInAction callback, not the card's open-app action.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = GlanceModifier
                                .height(32.dp)
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp)
                                .padding(vertical = 6.dp)
                                .cornerRadius(8.dp)
                                .clickable(actionRunCallback<WorkInAction>())
                                .background(Color(0xFFF05B2F)),
                            content = {
                                Row(
                                    modifier = GlanceModifier
                                        .fillMaxHeight(),
                                    horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
                                    verticalAlignment = Alignment.Vertical.CenterVertically
                                ) {
                                    Image(
                                        provider = ImageProvider(R.drawable.ic_work_in),
                                        contentDescription = "My image",
                                        modifier = GlanceModifier.size(20.dp)
                                    )

                                    Spacer(GlanceModifier.width(8.dp))

                                    GlanceText(
                                        label,
                                        R.font.velreria_medium,
                                        14.sp,
                                        color = Color.White,
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fills the custom_attendance_small_summary layout through RemoteViews: a determinate bar out of
 * 100, an optional tint, and the status label as an image. progressInfo.first is not read here;
 * the bar value comes from progress.
 */
@Composable
private fun ProgressBar(progress: Int, progressInfo: Pair<Int, Int>, label: String) {

    val contextWrapper = LocalContext.current

    val remoteView = RemoteViews(contextWrapper.packageName, R.layout.custom_attendance_small_summary)
    // The maximum is fixed at 100, so progress is read as a percentage. Values of 0 or less are
    // raised to 1, so an input of -3 shows 1/100, which keeps a sliver of the bar visible.
    remoteView.setProgressBar(
        R.id.stats_progressbar,
        100,
        if (progress <= 0) 1 else progress,
        false
    )
    // RemoteViews.setColorStateList only exists from API 31. On older devices the bar keeps the
    // tint defined in the layout, and progressInfo.second is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        remoteView.setColorStateList(
            R.id.stats_progressbar,
            "setProgressTintList",
            ColorStateList.valueOf(progressInfo.second)
        )
    }
    // The label is drawn into a bitmap with the given font resource and set on the R.id.time image
    // view. The custom font and size therefore travel as pixels, not as text.
    remoteView.setImageViewBitmap(
        R.id.time,
        LocalContext.current.textAsBitmap(
            text = label,
            fontSize = 18.sp,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL,
            fontRes = R.font.velreria_medium
        )
    )

    // Embeds the built RemoteViews in the Glance tree. The plain GlanceModifier leaves its sizing
    // to the layout and the parent column.
    AndroidRemoteViews(
        remoteViews = remoteView,
        modifier = GlanceModifier
    )
}

/**
 * Lays out the text shown in the content slot: the date, a large timestamp, then two optional
 * lines that are each dropped when their text is empty.
 */
@Composable
fun ResizingLarge(uiData: WidgetWorkInUi) {
    val date = uiData.date
    val status = uiData.status
    val nextDate = uiData.nextDate
    val textTimeStamp = uiData.textTimeStamp
    // bgStatusColor is an Int that Color() reads as a packed ARGB value for the badge background.
    val bgStatusColor = uiData.bgStatusColor

    Column(
        modifier = GlanceModifier
    ) {

        GlanceText(
            date,
            R.font.velreria_medium,
            14.sp,
            color = WorkInLargeRowWidget.COLOR_IRON,
        )

        Spacer(GlanceModifier.height(16.dp))

        GlanceText(
            textTimeStamp,
            R.font.velreria_semi_bold,
            26.sp,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL
        )

        // badge
        if (status.isNotEmpty()) {
            // The 4dp gap is added only together with the badge, so an empty status leaves no
            // extra space under the timestamp.
            Spacer(GlanceModifier.height(4.dp))
            Box(
                contentAlignment = Alignment.Center,
                modifier = GlanceModifier.height(16.dp)
                    .padding(horizontal = 8.dp)
                    .cornerRadius(8.dp)
                    .background(Color(bgStatusColor)),
                content = {
                    GlanceText(
                        status,
                        R.font.velreria_medium,
                        10.sp,
                        color = Color.White
                    )
                },
            )
        }
        // badge end

        if (nextDate.textNextDate.isNotEmpty()) {
            // If textNextDate is "Next" and date is "Mon", the line below reads "Next Mon". An
            // empty textNextDate hides the line even when date has a value.
            Spacer(GlanceModifier.height(4.dp))

            // The fourth and fifth arguments are passed by position as the modifier and the color.
            // The end padding applies only to this line.
            GlanceText(
                "${nextDate.textNextDate} ${nextDate.date}",
                R.font.velreria_medium,
                14.sp,
                GlanceModifier.padding(end = 4.dp),
                WorkInLargeRowWidget.COLOR_IRON
            )
        }
    }
}
