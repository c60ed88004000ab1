/*
 * Persists app settings through Kotpref; each property reads or writes SharedPreferences directly,
 * with coordinates kept as strings defaulting to "0.0".
 */
package th.co.belviza.venio2.preferance

import com.chibatching.kotpref.KotprefModel

object RoboConfig : KotprefModel(){
    var state by intPref()

    var lat by stringPref("0.0")
    var long by stringPref("0.0")

    var email by stringPref("")
    var password by stringPref("")
    var localizationType by intPref(0)
    var originalAccessToken by stringPref("")
    var isAdminMode by booleanPref()
}
