// Stand-in for the unavailable library butterknifelite: only the members this app calls.
package com.mindorks.butterknifelite.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindView(val value: Int)
