// Stand-in for the unavailable library google-direction-library (com.akexorcist.googledirection): only the members this app calls.
package com.akexorcist.googledirection.model

class Route(val bound: Bound, val legList: List<Leg>)
