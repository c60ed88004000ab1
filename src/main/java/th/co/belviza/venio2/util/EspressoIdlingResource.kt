package th.co.belviza.venio2.util

import java.util.concurrent.atomic.AtomicInteger

/** Counts loads in progress for UI tests; a screen decrements it when its load has finished. */
object EspressoIdlingResource {

    private val counter = AtomicInteger()

    fun decrement() {
        counter.decrementAndGet()
    }
}
