// Stand-in for the unavailable library google-direction-library (com.akexorcist.googledirection): only the members this app calls.
package com.akexorcist.googledirection

import com.akexorcist.googledirection.model.Direction

interface DirectionCallback {
    fun onDirectionSuccess(direction: Direction, rawBody: String)
    fun onDirectionFailure(t: Throwable)
}
