/*
 * Turns off focus on an EditText, so it shows no text cursor.
 */
package com.velreria.uicomponent

import android.widget.EditText

fun EditText.inActiveCursor() {
    isFocusable = false
}
