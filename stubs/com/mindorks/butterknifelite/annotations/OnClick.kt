// Stand-in for the unavailable library butterknifelite: only the members this app calls.
package com.mindorks.butterknifelite.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnClick(vararg val value: Int)
