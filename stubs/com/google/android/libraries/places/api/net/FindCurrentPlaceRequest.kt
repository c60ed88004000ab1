// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FindCurrentPlaceRequest private constructor(val placeFields: List<Place.Field>) {

    class Builder internal constructor(private val placeFields: List<Place.Field>) {
        fun build() = FindCurrentPlaceRequest(placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeFields: List<Place.Field>) = Builder(placeFields)
    }
}
