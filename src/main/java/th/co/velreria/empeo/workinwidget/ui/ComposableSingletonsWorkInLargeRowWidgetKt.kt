/*
 * Holds eight composable lambdas that nest into three chains. lambda$817799096 hands
 * lambda$-895120742 to b_2.a; that lambda calls BaseResizingLarge with lambda$1137845701, which
 * calls ResizingLarge with a WidgetWorkInUi built from literals. lambda$1518386681 hands
 * lambda$1996068975 to O1.c_2.a; that lambda calls BaseResizingSmall with lambda$1241474790, which
 * calls ResizingSmall with the same literal values. lambda$432575195 hands lambda$-1939142875 to
 * O1.c_2.a, which calls ResizingSmall directly with partly blank values.
 */
package th.co.velreria.empeo.workinwidget.ui

import D0.a_2
import G1.c_2
import O1.b_2
import O1.d_2
import pc.p_2
import pc.q_2
import s0.k_2
import s0.t_2
import th.co.velreria.empeo.workinwidget.AppResources
import th.co.velreria.empeo.workinwidget.model.NextDate
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi
import z0.g_2

object `ComposableSingletons$WorkInLargeRowWidgetKt` {
    /**
     * Calls BaseResizingLarge with ac.q_2(-40, primary_color), the literal "fafsfas", false, and
     * lambda$1137845701 as content. The small chain passes ac.q_2 a 10 in place of this -40.
     */
    internal val `lambda$-895120742`: p_2 = g_2.c(
        -895120742,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                // Every p_2 lambda here uses the same rule: only when changed and 3 equals 2 and
                // composer.h() is true does composer.B() run in place of the body.
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    -895120742,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$-895120742.<anonymous> (WorkInLargeRowWidget.kt:192)"
                )
                ResizingLargeKt.BaseResizingLarge(
                    ac.q_2(-40, AppResources.color.primary_color),
                    "fafsfas",
                    false,
                    `lambda$1137845701`,
                    composer,
                    3120,
                    4
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )

    /**
     * This property is declared after lambda$-895120742, which uses it. That reference sits inside
     * a lambda body, so it is read when the body runs, not while the object's properties are being
     * initialized.
     */
    internal val `lambda$1137845701`: p_2 = g_2.c(
        1137845701,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    1137845701,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$1137845701.<anonymous> (WorkInLargeRowWidget.kt:196)"
                )
                // Every field of this WidgetWorkInUi is a literal or a resource value, so
                // ResizingLarge gets the same input on each run. lambda$1241474790 builds an
                // identical one for ResizingSmall.
                ResizingLargeKt.ResizingLarge(
                    WidgetWorkInUi(
                        "10 กันยายน 2567",
                        "ปกติ",
                        NextDate(
                            "ช่วงพัก",
                            "12:00 - 13:00 น."
                        ),
                        "12 ชม. 46 น.",
                        "09:00 - ตอนนี้",
                        ac.q_2(10, AppResources.color.primary_color),
                        AppResources.color.primary_color
                    ), composer, 0
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )

    /**
     * Content lambda for the BaseResizingSmall call in lambda$1996068975. Its data matches
     * lambda$1137845701's, so the large and small chains receive equal input.
     */
    internal val `lambda$1241474790`: p_2 = g_2.c(
        1241474790,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    1241474790,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$1241474790.<anonymous> (WorkInLargeRowWidget.kt:224)"
                )
                ResizingSmallKt.ResizingSmall(
                    WidgetWorkInUi(
                        "10 กันยายน 2567",
                        "ปกติ",
                        NextDate(
                            "ช่วงพัก",
                            "12:00 - 13:00 น."
                        ),
                        "12 ชม. 46 น.",
                        "09:00 - ตอนนี้",
                        ac.q_2(10, AppResources.color.primary_color),
                        AppResources.color.primary_color
                    ), composer, 0
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )

    /**
     * Starts the second chain. O1.c_2.a receives a modifier from c_2.b(G1.p_2.a_5, a_2.a.b()), two
     * zeros, and lambda$1996068975 as its content.
     */
    internal val `lambda$1518386681`: p_2 = g_2.c(
        1518386681,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    1518386681,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$1518386681.<anonymous> (WorkInLargeRowWidget.kt:217)"
                )
                O1.c_2.a(
                    c_2.b(G1.p_2.a_5, a_2.a.b()),
                    0,
                    0,
                    `lambda$1996068975`,
                    composer,
                    3072,
                    6
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )

    /**
     * Unlike the p_2 lambdas, the q_2 ones take a leading columnScope argument they never use.
     * They also have no skip branch, so their body runs on every call.
     */
    internal val `lambda$1996068975`: q_2 = g_2.c(
        1996068975,
        false,
        { columnScope: d_2, composer: k_2, changed: Int ->
            if (t_2.I()) t_2.Q(
                1996068975,
                changed,
                -1,
                "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$1996068975.<anonymous> (WorkInLargeRowWidget.kt:220)"
            )
            // Passes "ss", false and lambda$1241474790. Apart from that string and the content
            // lambda, this differs from the BaseResizingLarge call only in using 10 instead of -40
            // for ac.q_2.
            ResizingSmallKt.BaseResizingSmall(
                ac.q_2(10, AppResources.color.primary_color),
                "ss",
                false,
                `lambda$1241474790`,
                composer,
                3120,
                4
            )
            if (t_2.I()) t_2.P()
            Unit
        }
    )

    /**
     * Content of the O1.c_2.a call in lambda$432575195. Unlike lambda$1996068975, it leaves out
     * BaseResizingSmall.
     */
    internal val `lambda$-1939142875`: q_2 = g_2.c(
        -1939142875,
        false,
        { columnScope: d_2, composer: k_2, changed: Int ->
            if (t_2.I()) t_2.Q(
                -1939142875,
                changed,
                -1,
                "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$-1939142875.<anonymous> (WorkInLargeRowWidget.kt:248)"
            )
            // This instance keeps the other samples' first field and NextDate. It has an empty
            // second field, single spaces in the fourth and fifth fields, and ac.q_2(10, 0)
            // instead of ac.q_2(10, primary_color).
            ResizingSmallKt.ResizingSmall(
                WidgetWorkInUi(
                    "10 กันยายน 2567",
                    "",
                    NextDate(
                        "ช่วงพัก",
                        "12:00 - 13:00 น."
                    ),
                    " ",
                    " ",
                    ac.q_2(10, 0),
                    AppResources.color.primary_color
                ), composer, 0
            )
            if (t_2.I()) t_2.P()
            Unit
        }
    )

    internal val `lambda$432575195`: p_2 = g_2.c(
        432575195,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    432575195,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$432575195.<anonymous> (WorkInLargeRowWidget.kt:245)"
                )
                // Uses the same modifier and arguments as the O1.c_2.a call in lambda$1518386681;
                // only the content lambda differs.
                O1.c_2.a(
                    c_2.b(G1.p_2.a_5, a_2.a.b()),
                    0,
                    0,
                    `lambda$-1939142875`,
                    composer,
                    3072,
                    6
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )

    internal val `lambda$817799096`: p_2 = g_2.c(
        817799096,
        false,
        { composer: k_2, changed: Int ->
            if ((changed and 3) == 2 && composer.h()) {
                composer.B()
            } else {
                if (t_2.I()) t_2.Q(
                    817799096,
                    changed,
                    -1,
                    "th.co.velreria.empeo.workinwidget.ui.ComposableSingletons\$WorkInLargeRowWidgetKt.lambda\$817799096.<anonymous> (WorkInLargeRowWidget.kt:189)"
                )
                // b_2.a takes the same c_2.b modifier as the O1.c_2.a calls, plus null and
                // lambda$-895120742.
                b_2.a(
                    c_2.b(G1.p_2.a_5, a_2.a.b()),
                    null,
                    `lambda$-895120742`,
                    composer,
                    384,
                    2
                )
                if (t_2.I()) t_2.P()
            }
            Unit
        }
    )
}
