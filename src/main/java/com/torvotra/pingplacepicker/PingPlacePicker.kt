/*
 * Builds the intent that opens the app's location picker screen, with the key extras attached, and
 * turns that screen's result intent back into a Place. IntentBuilder gathers the extras in a
 * private intent that build copies and points at PlacePickerChooseLocationActivity.
 */
package com.torvotra.pingplacepicker

import android.app.Activity
import android.content.Intent
import com.google.android.libraries.places.api.model.Place
import th.co.belviza.venio2.activity.PlacePickerChooseLocationActivity
import th.co.belviza.venio2.model.PlaceModel

/**
 * Picking is done by the app's own map screen, which answers with a PlaceModel under "placeModel".
 */
object PingPlacePicker {

    class IntentBuilder {
        private val intent = Intent()

        fun setAndroidApiKey(androidApiKey: String): IntentBuilder {
            intent.putExtra("androidApiKey", androidApiKey)
            return this
        }

        fun setMapsApiKey(mapsApiKey: String): IntentBuilder {
            intent.putExtra("mapsApiKey", mapsApiKey)
            return this
        }

        /**
         * Copies the collected extras into a new Intent, so one builder can produce several
         * independent intents.
         */
        fun build(activity: Activity): Intent =
            Intent(intent).setClass(activity, PlacePickerChooseLocationActivity::class.java)
    }

    fun getPlace(intent: Intent): Place? {
        // Returns null when the result has no "placeModel" extra. Otherwise the id, name, address
        // and coordinates are passed to the Place constructor.
        val model = intent.getParcelableExtra<PlaceModel>("placeModel") ?: return null
        return Place(model.id, model.name, model.address, model.latLng)
    }
}
