// Stand-in for the unavailable library google-direction-library (com.akexorcist.googledirection): only the members this app calls.
package com.akexorcist.googledirection.model

import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject

class Direction(val isOK: Boolean, val routeList: List<Route>) {

    internal companion object {
        /** Reads a Directions web service JSON answer. */
        fun parse(body: String): Direction {
            val json = JSONObject(body)
            val routes = json.optJSONArray("routes")
            return Direction(json.optString("status") == "OK", List(routes?.length() ?: 0) { route(routes!!.getJSONObject(it)) })
        }

        private fun route(json: JSONObject): Route {
            val bounds = json.getJSONObject("bounds")
            val legs = json.getJSONArray("legs")
            return Route(
                Bound(latLng(bounds.getJSONObject("northeast")), latLng(bounds.getJSONObject("southwest"))),
                List(legs.length()) { leg(legs.getJSONObject(it)) }
            )
        }

        private fun leg(json: JSONObject): Leg {
            val steps = json.getJSONArray("steps")
            val points = ArrayList<LatLng>()
            for (i in 0 until steps.length()) points.addAll(decode(steps.getJSONObject(i).getJSONObject("polyline").getString("points")))
            return Leg(Leg.Distance(json.getJSONObject("distance").getInt("value")), points)
        }

        private fun latLng(json: JSONObject) = LatLng(json.getDouble("lat"), json.getDouble("lng"))

        /** Decodes an encoded polyline: per point, zig-zag varints of the latitude and longitude deltas in 1e-5 degrees. */
        private fun decode(encoded: String): List<LatLng> {
            val points = ArrayList<LatLng>()
            var index = 0
            val value = IntArray(2)
            while (index < encoded.length) {
                for (axis in 0..1) {
                    var shift = 0
                    var result = 0
                    var b: Int
                    do {
                        b = encoded[index++].code - 63
                        result = result or ((b and 0x1f) shl shift)
                        shift += 5
                    } while (b >= 0x20)
                    value[axis] += if ((result and 1) != 0) (result shr 1).inv() else result shr 1
                }
                points.add(LatLng(value[0] / 1e5, value[1] / 1e5))
            }
            return points
        }
    }
}
