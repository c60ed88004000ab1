// Stand-in for the unavailable sample-app extension com.fernandocejas.sample.core.extension.empty.
package com.fernandocejas.sample.core.extension

fun String.Companion.empty() = ""
