/*
 * Shorthand that runs a no-argument action each time the view is clicked.
 */
package com.torvotra.pingplacepicker.ui

import android.view.View

fun View.onclick(action: () -> Unit) {
    setOnClickListener { action() }
}
