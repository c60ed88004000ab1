/*
 * Holds one composable lambda, built once when this object is initialized. It draws the text
 * "Loading..." in the velreria_medium font at 14 sp, using WorkInLargeRowWidget's iron color.
 */
package th.co.velreria.empeo.workinwidget.ui

import F0.e_2
import pc.p_2
import s0.k_2
import s0.t_2
import th.co.velreria.empeo.workinwidget.AppResources
import z0.g_2

object `ComposableSingletons$LoadingTextKt` {
    internal val `lambda$-1703767368`: p_2 = g_2.c(
        -1703767368,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                // This is reached only when the low two bits of changed equal 2 and composer.h()
                // returns true (for example changed = 6, since 6 and 3 = 2), so the text call is
                // left out.
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    -1703767368,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$LoadingTextKt.lambda\$-1703767368.<anonymous> (LoadingText.kt:18)"
                )
                UiExtensionKt.GlanceText_EKuLIfU(
                    "Loading...",
                    AppResources.font.velreria_medium,
                    e_2.b(14),
                    null,
                    WorkInLargeRowWidget.Companion.getCOLOR_IRON_0d7_KjU(),
                    0L,
                    composer,
                    24966,
                    40
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )
}
