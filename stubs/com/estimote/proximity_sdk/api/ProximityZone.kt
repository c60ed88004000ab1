// Stand-in for the unavailable library Estimote Proximity SDK: only the members this app calls.
package com.estimote.proximity_sdk.api

class ProximityZone internal constructor(val tag: String, val range: Double)
