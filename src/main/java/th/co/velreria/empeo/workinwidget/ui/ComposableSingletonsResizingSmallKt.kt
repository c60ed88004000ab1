/*
 * Holds one composable lambda, keyed -1371408832. When the changed/composer.h() check does not
 * skip its body, it makes no call between t_2.Q and t_2.P, so it draws nothing of its own.
 */
package th.co.velreria.empeo.workinwidget.ui

import pc.p_2
import s0.k_2
import s0.t_2
import z0.g_2

object `ComposableSingletons$ResizingSmallKt` {
    internal val `lambda$-1371408832`: p_2 = g_2.c(
        -1371408832,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    -1371408832,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$ResizingSmallKt.lambda\$-1371408832.<anonymous> (ResizingSmall.kt:108)"
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )
}
