package th.co.velreria.empeo.workinwidget.ui

import F0.e_2

import G1.i_2
import G1.p_2

import H1.b_2

import O1.a_2
import O1.c_2
import O1.d_2
import O1.s_2

import android.content.Context

import s0.E0_2
import s0.k_2
import s0.t_2

import th.co.velreria.empeo.workinwidget.AppResources
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

import z0.g_2

/**
 * Holiday card body. Shows the holiday name when there is one, then the holiday label, and for one
 * status also a day row and a time row.
 */
fun WorkInHolidaySmall(timeAttendance: TimeAttendance, composer: k_2, changed: Int) {
    val composer = composer.g(593468994)
    // Marks whether timeAttendance changed since the last composition.
    val dirty = if (changed and 6 == 0) {
        (if (composer.G(timeAttendance)) 4 else 2) or changed
    } else changed
    // Skips only when the low two bits of dirty equal 2 and composer.h() is true. For example,
    // changed 0 with the check above yielding 2 gives 2 and 3 == 2.
    if (dirty and 3 == 2 && composer.h()) {
        composer.B()
    } else {
        if (t_2.I()) t_2.Q(
            593468994,
            dirty,
            -1,
            "th.co.velreria.empeo.workinwidget.ui.WorkInHolidaySmall (WorkInHolidaySmall.kt:20)"
        )
        val context = composer.H(i_2.b()) as Context
        val string = context.getString(AppResources.string.empeo_card_time_attendance_holiday)
        val holidayName = timeAttendance.holidayName
        // Only TodayIsHolidayAndTomorrowIsWorkDay gets a description. Every other status leaves it
        // empty, so the day and time rows below are never drawn for them.
        val description = when {
            timeAttendance.statusId == AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId -> {
                // The "flutter." prefix matches how Flutter's shared_preferences plugin names its
                // keys. Only the exact value "en" picks detailEn. A missing key also defaults to
                // "en", and any other code falls back to detail.
                when (context.sharedPreferences().getString("flutter.LANG_SHORT", "en")) {
                    "en" -> timeAttendance.detailEn
                    else -> timeAttendance.detail
                }
            }
            else -> ""
        }

        c_2.a(
            s_2.b(b_2.a(parentModifier, H1.i_2.b(openApp(context), null, 2, null))),
            a_2.c_2.b.b(),
            a_2.b_2.b.a(),
            g_2.b(composer, -207338228, true, { columnScope: d_2, composer: k_2, i: Int ->
                if (t_2.I()) t_2.Q(
                    -207338228,
                    i,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.WorkInHolidaySmall.<anonymous> (WorkInHolidaySmall.kt:39)"
                )

                when {
                    (holidayName.isNotEmpty()) == true -> {
                        composer.u(-650100299)
                        GlanceText(
                            text = holidayName,
                            font = AppResources.font.velreria_semi_bold,
                            fontSize = e_2.b(14),
                            modifier = s_2.c(p_2.a_5),
                            textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                            composer = composer,
                            changed = 24960
                        )
                        GlanceText(
                            text = string,
                            font = AppResources.font.velreria_medium,
                            fontSize = e_2.b(12),
                            modifier = s_2.c(p_2.a_5),
                            maxWidth = dpToPx(F0.a_2.b(160), context),
                            textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                            composer = composer,
                            changed = 24960
                        )
                        when {
                            (description.isNotEmpty()) == true -> {
                                composer.u(-649517282)
                                // Day and time go on separate rows in the order returned.
                                val (day, time) = description.splitTextAndTime()

                                GlanceText(
                                    text = day,
                                    font = AppResources.font.velreria_medium,
                                    fontSize = e_2.b(12),
                                    modifier = s_2.c(p_2.a_5),
                                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                                    composer = composer,
                                    changed = 24960
                                )
                                GlanceText(
                                    text = time,
                                    font = AppResources.font.velreria_medium,
                                    fontSize = e_2.b(12),
                                    modifier = s_2.c(p_2.a_5),
                                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                                    composer = composer,
                                    changed = 24960
                                )
                            }
                            else -> {
                                // This branch still calls composer.u, so either inner branch
                                // leaves two u calls for the two composer.F calls below.
                                composer.u(-651858154)
                            }
                        }
                        composer.F()
                        composer.F()
                    }
                    else -> {
                        // Opens this branch's group with its own key, closed by the first of the
                        // two composer.F calls at the end of the branch.
                        composer.u(-648863182)
                        GlanceText(
                            text = string,
                            font = AppResources.font.velreria_medium,
                            fontSize = e_2.b(14),
                            modifier = s_2.c(p_2.a_5),
                            maxWidth = dpToPx(F0.a_2.b(160), context),
                            textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                            composer = composer,
                            changed = 24960
                        )
                        when {
                            (description.isNotEmpty()) == true -> {
                                composer.u(-648523298)
                                val (day, time) = description.splitTextAndTime()

                                GlanceText(
                                    text = day,
                                    font = AppResources.font.velreria_medium,
                                    fontSize = e_2.b(12),
                                    modifier = s_2.c(p_2.a_5),
                                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                                    composer = composer,
                                    changed = 24960
                                )
                                GlanceText(
                                    text = time,
                                    font = AppResources.font.velreria_medium,
                                    fontSize = e_2.b(12),
                                    modifier = s_2.c(p_2.a_5),
                                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                                    composer = composer,
                                    changed = 24960
                                )
                            }
                            else -> {
                                // Same key as the matching empty branch above. It keeps the u and
                                // F counts equal when there is no description.
                                composer.u(-651858154)
                            }
                        }
                        composer.F()
                        composer.F()
                    }
                }

                if (t_2.I())  t_2.P()
            }),
            composer, 3072, 0
        )
        if (t_2.I())  t_2.P()
    }
    // Re-runs this function when its scope is invalidated.
    composer.j()?.a { composer, _ ->
        WorkInHolidaySmall(
            timeAttendance,
            composer,
            E0_2.a(changed or 1)
        )
    }
}
