package th.co.velreria.empeo.workinwidget.ui

import F0.e_2

import G1.i_2
import G1.p_2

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
import th.co.velreria.empeo.workinwidget.util.toDateTime
import th.co.velreria.empeo.workinwidget.util.toStringDateTime

import z0.g_2

/**
 * Same content as WorkInShift: the "after" label at 14 over the start–end range at 26 semibold.
 * Only the second argument to c_2.a differs, c() here against b() there.
 */
fun WorkInShiftSmall(timeAttendance: TimeAttendance, composer: k_2, changed: Int) {
    val composer = composer.g(116444729)
    // Marks whether timeAttendance changed since the last composition.
    val dirty = if (changed and 6 == 0) {
        (if (composer.G(timeAttendance)) 4 else 2) or changed
    } else changed
    // Skips only when the low two bits of dirty equal 2 and composer.h() is true.
    if (dirty and 3 == 2 && composer.h()) {
        composer.B()
    } else {
        if (t_2.I()) t_2.Q(
            116444729,
            dirty,
            -1,
            "th.co.velreria.empeo.workinwidget.ui.WorkInShiftSmall (WorkInShiftSmallkt.kt:18)"
        )
        val context = composer.H(i_2.b()) as Context
        val after = context.getString(AppResources.string.empeo_card_time_attendance_after)
        // Both times use a pattern ending in a zone offset (Z), and only hours and minutes are
        // kept.
        val startTime = timeAttendance.startTime.toDateTime("yyyy-MM-dd'T'HH:mm:ssZ").toStringDateTime("HH:mm")
        val endTime = timeAttendance.endTime.toDateTime("yyyy-MM-dd'T'HH:mm:ssZ").toStringDateTime("HH:mm")
        // For example, start 08:30 and end 17:30 give "08:30 - 17:30".
        val timeText = StringBuffer()
            .append(startTime)
            .append(" - ")
            .append(endTime)
            .toString()

        c_2.a(
            s_2.b(p_2.a_5), a_2.c_2.b.c(),
            a_2.b_2.b.c(),
            g_2.b(composer, -2065391741, true, { columnScope: d_2, composer: k_2, i: Int ->
                if (t_2.I()) {
                    t_2.Q(
                        -2065391741,
                        i,
                        -1,
                        "th.co.velreria.empeo.workinwidget.ui.WorkInShiftSmall.<anonymous> (WorkInShiftSmallkt.kt:40)"
                    )
                }
                GlanceText(
                    text = after,
                    font = AppResources.font.velreria_medium,
                    fontSize = e_2.b(14),
                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                    composer = composer,
                    changed = 24960
                )
                GlanceText(
                    text = timeText,
                    font = AppResources.font.velreria_semi_bold,
                    fontSize = e_2.b(26),
                    textColor = WorkInLargeRowWidget.COLOR_CHARCOAL,
                    composer = composer,
                    changed = 24960
                )
                if (t_2.I())  t_2.P()
            }),
            composer, 3072, 0)
        if (t_2.I())  t_2.P()
    }
    // Re-runs this function when its scope is invalidated.
    composer.j()?.a { composer, _ ->
        WorkInShiftSmall(
            timeAttendance,
            composer,
            E0_2.a(changed or 1)
        )
    }
}
