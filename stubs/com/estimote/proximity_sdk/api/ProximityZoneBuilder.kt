// Stand-in for the unavailable library Estimote Proximity SDK: only the members this app calls.
package com.estimote.proximity_sdk.api

/** Zone callbacks are accepted but never called: this stand-in does no beacon scanning. */
class ProximityZoneBuilder {
    private var tag = ""
    private var range = 0.0

    fun forTag(tag: String) = apply { this.tag = tag }

    fun inCustomRange(range: Double) = apply { this.range = range }

    fun onEnter(action: () -> Unit) = this

    fun onExit(action: () -> Unit) = this

    fun onContextChange(action: () -> Unit) = this

    fun build() = ProximityZone(tag, range)
}
