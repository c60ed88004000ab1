/*
 * Builds a small home-screen widget layout with Glance. BaseResizingSmall stacks a tappable
 * background image under a row that puts caller-supplied content on the left and, when progressbar
 * is true, a circular progress view and an action button on the right. ProgressBarSmall gets that
 * progress view from a classic RemoteViews layout embedded through AndroidRemoteViews, filling it
 * from the color pair and drawing textTime as a bitmap label. ResizingSmall lays out text from a
 * WidgetWorkInUi: date, timestamp, an optional status chip and an optional next-date line.
 */
package th.co.velreria.empeo.workinwidget.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.widget.RemoteViews

import androidx.compose.runtime.Composable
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
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider

import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.RefreshActionSmallRow
import th.co.velreria.empeo.workinwidget.WorkInAction
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi

// color: first is the initial progress, second is the progress tint color
@SuppressLint("RestrictedApi")
@Composable
fun BaseResizingSmall(
    color: Pair<Int, Int> = Pair(0, 0), textTime:String = " ", progressbar:Boolean = true,
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // The button label is read from resources on each composition and used only inside the action
    // button below.
    val appText: String = context.getString(R.string.common_workin)

    // Seeded from color.first, and seeded again whenever color.first changes in the same
    // composition.
    val progress = remember(color.first) {
        mutableIntStateOf(color.first)
    }

    // A tap on the outer box starts the activity from context.openApp(); the image and the button
    // below attach their own callback actions.
    Box(
        modifier = parentModifier.clickable(
            actionStartActivity(context.openApp())
        ),
        contentAlignment = Alignment.Center
    ) {
        // A transparent spacer fills the whole box so the rounded 22dp area spans the widget's
        // full size behind the image and the row.
        Spacer(modifier = GlanceModifier.background(Color.Transparent).fillMaxSize().cornerRadius(22.dp))
        // Box draws children in order, so this image sits above the spacer and below the row;
        // tapping it runs RefreshActionSmallRow.
        Image(
            provider = ImageProvider(R.drawable.ic_empeo_left),
            "",
            modifier = GlanceModifier.clickable(
                actionRunCallback<RefreshActionSmallRow>()
            ).cornerRadius(22.dp)
        )

        Row(
            modifier = GlanceModifier.fillMaxSize().background(Color.Transparent).padding(horizontal = 24.dp)
        ) {
            Row(modifier = GlanceModifier.fillMaxSize()) {

                // defaultWeight gives this column all width the progress column leaves free, which
                // keeps the progress column pinned to the right edge.
                Column(
                    modifier = GlanceModifier.defaultWeight(),
                    verticalAlignment = Alignment.Vertical.CenterVertically
                ) {
                    content()
                }

                if (progressbar) {
                    Column(
                        modifier = GlanceModifier.fillMaxHeight(),
                        verticalAlignment = Alignment.Vertical.CenterVertically,
                        horizontalAlignment = Alignment.Horizontal.CenterHorizontally
                    ) {
                        // A progress of 0 shows a 62dp spacer, the same height as
                        // ProgressBarSmall's default 62dp size, so the button below stays in place
                        // whether or not the ring is drawn.
                        if (progress.value != 0) {
                            ProgressBarSmall(progress.value,color,textTime)
                        } else {
                            Spacer(modifier = GlanceModifier.height(62.dp))
                        }


                        Spacer(modifier = GlanceModifier.height(4.dp))
                        // The button runs WorkInAction on tap; its 24dp height includes the 4dp
                        // top and bottom padding, leaving 16dp for the icon and label.
                        Box(
                            modifier = GlanceModifier.height(24.dp).padding(horizontal = 8.dp).padding(vertical = 4.dp)
                                .cornerRadius(8.dp)
                                .clickable(actionRunCallback<WorkInAction>())
                                .background(ColorProvider(Color(0xFFF05B2F))),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Row(
                                modifier = GlanceModifier.fillMaxHeight(),
                                verticalAlignment = Alignment.Vertical.CenterVertically
                            ) {
                                Image(
                                    provider = ImageProvider(R.drawable.ic_work_in),
                                    contentDescription = "My image",
                                    modifier = GlanceModifier.size(12.dp)
                                )
                                Spacer(modifier = GlanceModifier.width(8.dp))
                                GlanceText(
                                    font = R.font.velreria_medium,
                                    text = appText,
                                    color = Color.White,
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}

/**
 * Receives the full color pair but reads only color.second; the fill level comes from the progress
 * argument.
 */
@Composable
private fun ProgressBarSmall(progress: Int, color: Pair<Int, Int>, title:String,modifier: GlanceModifier = GlanceModifier.size(62.dp)) {
    val context = LocalContext.current

    // A new RemoteViews is built on every composition from the app's package and the summary
    // layout, and all values are pushed into it before it is handed to Glance.
    val remoteViews = RemoteViews(
        context.packageName,
        R.layout.custom_attendance_small_summary
    ).apply {
        // The bar's max is 100, so progress reads as a percent: 40 fills 40 of 100. Zero or
        // negative values are shown as 1, and BaseResizingSmall never passes 0 here.
        setProgressBar(
            R.id.stats_progressbar,
            100,
            if (progress <= 0) 1 else progress,
            false
        )
        // setColorStateList on RemoteViews needs API 31 (S); below that, the bar keeps whatever
        // tint the layout itself defines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setColorStateList(
                R.id.stats_progressbar,
                "setProgressTintList",
                ColorStateList.valueOf(color.second)
            )
        }

        // The title is drawn into a bitmap with the velreria_medium font and shown in an ImageView,
        // not set as text.
        setImageViewBitmap(
            R.id.time,
            context.textAsBitmap(
                text = title,
                fontSize = 10.sp,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                0f,
                fontRes = R.font.velreria_medium
            )
        )

    }

    // The default modifier fixes the embedded view at 62dp square.
    AndroidRemoteViews(modifier = modifier,remoteViews = remoteViews)
}
@Composable
fun ResizingSmall(
    uiData: WidgetWorkInUi
) {
    // The 8dp end padding keeps this text clear of whatever is placed to its right.
    Column(
        modifier =  GlanceModifier.padding(end = 8.dp).fillMaxHeight(),
        verticalAlignment = Alignment.Vertical.CenterVertically
    ) {
        GlanceText(
            font = R.font.velreria_medium,
            text = uiData.date,
            modifier = GlanceModifier,
            color = WorkInLargeRowWidget.COLOR_IRON,
            fontSize = 14.sp
        )
        GlanceText(
            font = R.font.velreria_semi_bold,
            text = uiData.textTimeStamp,
            modifier = GlanceModifier,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL,
            fontSize = 26.sp
        )

        // The status chip and its 4dp gap appear only for a non-empty status; an empty string
        // removes both.
        if (uiData.status.isNotEmpty()) {
            Spacer(modifier = GlanceModifier.height(4.dp))
            // bgStatusColor is passed to Color as an Int, so it is read as a packed ARGB value.
            Box(
                modifier = GlanceModifier.height(16.dp).padding(horizontal = 8.dp)
                    .cornerRadius(8.dp)
                    .background(Color(uiData.bgStatusColor)),
                contentAlignment = Alignment.CenterStart
            ) {
                GlanceText(
                    font = R.font.velreria_medium,
                    text = uiData.status,
                    color = Color.White,
                    fontSize = 8.sp
                )
            }
        }


        // The next-date line is shown only when textNextDate is non-empty; it joins textNextDate
        // and nextDate.date with one space.
        if (uiData.nextDate.textNextDate.isNotEmpty()) {
            Spacer(modifier = GlanceModifier.height(2.dp))
            GlanceText(
                font = R.font.velreria_medium,
                text = "${uiData.nextDate.textNextDate} ${uiData.nextDate.date}",
                color = WorkInLargeRowWidget.COLOR_IRON,
                fontSize = 8.sp
            )
        }
    }
}
