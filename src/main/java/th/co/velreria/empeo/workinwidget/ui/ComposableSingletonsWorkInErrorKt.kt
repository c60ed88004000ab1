/*
 * Holds one composable lambda, built once when the object is initialized. It draws the
 * ic_dashboard_error drawable with content description "My image", sized by a modifier from s_2.e
 * with a_2.b(56). It also passes the primary_color resource through c_2.a and then f_2.b.a.
 */
package th.co.velreria.empeo.workinwidget.ui

import F0.a_2
import G1.f_2
import O1.s_2
import T1.c_2
import pc.p_2
import s0.k_2
import s0.t_2
import th.co.velreria.empeo.workinwidget.AppResources
import z0.g_2

object `ComposableSingletons$WorkInErrorKt` {
    internal val `lambda$-2134381265`: p_2 = g_2.c(
        -2134381265,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    -2134381265,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInErrorKt.lambda\$-2134381265.<anonymous> (WorkInError.kt:51)"
                )
                val glanceModifier = s_2.e(G1.p_2.a_5, a_2.b(56))
                G1.s_2.a(
                    G1.s_2.b(AppResources.drawable.ic_dashboard_error),
                    "My image",
                    glanceModifier,
                    0,
                    f_2.b.a(c_2.a(AppResources.color.primary_color)),
                    composer,
                    f_2.c shl 12 or 48,
                    8
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )
}
