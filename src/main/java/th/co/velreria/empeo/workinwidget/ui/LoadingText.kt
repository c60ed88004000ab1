package th.co.velreria.empeo.workinwidget.ui

import H1.a_2
import H1.b_2
import s0.E0_2
import s0.W0_2
import s0.k_2
import s0.t_2

fun LoadingText(action: a_2, composer: k_2, changed: Int) {
    var dirty = changed
    val startedComposer: k_2 = composer.g(-1647490218)
    // action is compared only when the caller left bits 1–2 of changed clear.
    // startedComposer.w(action) being true sets 4, otherwise 2 is set.
    if (changed and 6 == 0) {
        dirty = (if (startedComposer.w(action)) 4 else 2) or changed
    }
    // The body is skipped only when dirty's low two bits equal 2 and startedComposer.h() is true.
    // Example: with changed 0 and w(action) false, dirty becomes 2.
    if (dirty and 3 != 2 || !startedComposer.h()) {
        if (t_2.I()) {
            t_2.Q(
                -1647490218,
                dirty,
                -1,
                "th.co.velreria.empeo.workinwidget.ui.LoadingText (LoadingText.kt:12)"
            )
        }
        // The content is the shared singleton lambda, so the "Loading..." text is built once; only
        // the action-bearing modifier differs per call.
        O1.b_2.a(
            b_2.a(UiExtensionKt.getParentModifier(), action),
            O1.a_2.c.c(),
            `ComposableSingletons$LoadingTextKt`.`lambda$-1703767368`,
            startedComposer,
            O1.a_2.d shl 3 or 384,
            0
        )
        if (t_2.I()) {
            t_2.P()
        }
    } else {
        startedComposer.B()
    }
    // Recompose with the original arguments when the scope is invalidated
    val scope: W0_2? = startedComposer.j()
    if (scope != null) {
        // changed or 1 always sets bit 0 on re-entry. For example, changed 0 becomes 1 and changed
        // 6 becomes 7.
        scope.a { nextComposer: k_2, _: Int ->
            LoadingText(action, nextComposer, E0_2.a(changed or 1))
        }
    }
}
