// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {

    /** An intent asking for the place search screen; no activity in this build answers it. */
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE")
            .setPackage(context.packageName)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
    }
}
