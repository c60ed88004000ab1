// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task

interface PlacesClient {
    fun findCurrentPlace(request: FindCurrentPlaceRequest): Task<FindCurrentPlaceResponse>
}
