/*
 * Three preview functions share one shape, each taking a composer and a changed bitmask. When
 * changed is 0 and composer.h() is true they call B(); otherwise they call r_2.a with a lambda
 * that draws WorkInMonth. Finally, if composer.j() is non-null, they pass it a lambda that calls
 * the same function again.
 */
package th.co.velreria.empeo.workinwidget.ui

import G1.r_2

import s0.E0_2
import s0.k_2
import s0.t_2

fun PreviewWidget(composer: k_2, changed: Int) {
    // From here on, composer is the value g returns for this function's own integer key; it
    // shadows the parameter.
    val composer = composer.g(2074550223)
    if (changed == 0 && composer.h()) {
        composer.B()
    } else {
        // t_2.Q and t_2.P run only when t_2.I() is true, and they bracket the WorkInMonth call
        // with this key and label.
        if (t_2.I()) t_2.Q(
            2074550223,
            changed,
            -1,
            "th.co.velreria.empeo.workinwidget.ui.PreviewWidget (WorkInLargeRowWidget.kt:187)"
        )
        r_2.a(null, { composer: k_2, i: Int ->
            WorkInMonth(composer, 0)
        }, composer, 48, 1)
        if (t_2.I())  t_2.P()
    }
    // changed or 1 sets the lowest bit, so a re-call with changed 0 passes 1 and no longer meets
    // the changed == 0 test above.
    composer.j()?.a { composer, _ ->
        PreviewWidget(composer, E0_2.a(changed or 1))
    }
}

fun PreviewSmallWidget(composer: k_2, changed: Int) {
    val composer = composer.g(875017282)
    if (changed == 0 && composer.h()) {
        composer.B()
    } else {
        if (t_2.I()) t_2.Q(
            875017282,
            changed,
            -1,
            "th.co.velreria.empeo.workinwidget.ui.PreviewSmallWidget (WorkInLargeRowWidget.kt:215)"
        )
        r_2.a(null, { composer: k_2, i: Int ->
            WorkInMonth(composer, 0)
        }, composer, 48, 1)
        if (t_2.I())  t_2.P()
    }
    composer.j()?.a { composer, _ ->
        PreviewSmallWidget(composer, E0_2.a(changed or 1))
    }
}

/**
 * Despite their names, both small variants draw the same WorkInMonth content as PreviewWidget;
 * only the integer keys and the labels differ.
 */
fun PreviewSmallWidget2(composer: k_2, changed: Int) {
    val composer = composer.g(1962960306)
    if (changed == 0 && composer.h()) {
        composer.B()
    } else {
        if (t_2.I()) t_2.Q(
            1962960306,
            changed,
            -1,
            "th.co.velreria.empeo.workinwidget.ui.PreviewSmallWidget2 (WorkInLargeRowWidget.kt:243)"
        )
        r_2.a(null, { composer: k_2, i: Int ->
            WorkInMonth(composer, 0)
        }, composer, 48, 1)
        if (t_2.I())  t_2.P()
    }
    composer.j()?.a { composer, _ ->
        PreviewSmallWidget2(composer, E0_2.a(changed or 1))
    }
}
