// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.PlaceLikelihood

class FindCurrentPlaceResponse(val placeLikelihoods: List<PlaceLikelihood>)
