// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN }
