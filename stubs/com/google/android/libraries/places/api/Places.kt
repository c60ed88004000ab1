// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient

/** No Places service is reachable here: every current-place lookup fails. */
object Places {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String?) {
        initialized = true
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(initialized) { "Places must be initialized first." }
        return object : PlacesClient {
            override fun findCurrentPlace(request: FindCurrentPlaceRequest): Task<FindCurrentPlaceResponse> =
                Tasks.forException(UnsupportedOperationException("The Places service is not available."))
        }
    }
}
