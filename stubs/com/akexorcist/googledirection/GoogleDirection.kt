// Stand-in for the unavailable library google-direction-library (com.akexorcist.googledirection): only the members this app calls.
package com.akexorcist.googledirection

import com.akexorcist.googledirection.request.DirectionRequest

object GoogleDirection {
    @JvmStatic
    fun withServerKey(serverKey: String) = DirectionRequest(serverKey)
}
