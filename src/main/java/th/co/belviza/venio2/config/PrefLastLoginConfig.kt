package th.co.belviza.venio2.config

import android.content.Context
import android.util.Base64
import com.pixplicity.easyprefs.library.Prefs
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import th.co.belviza.venio2.util.UDIDUtil

/**
 * The last signed-in user, kept for signing in again with the device: picture, name, user id and
 * the access token. The "Decode" values and the device token are claims of that token (a JWT):
 * "sub", "login_type", "scope" and "deviceToken".
 */
object PrefLastLoginConfig {

    private const val KEY_PICTURE = "last_login_picture"
    private const val KEY_FULL_NAME = "last_login_full_name"
    private const val KEY_TOKEN = "last_login_token"
    private const val KEY_USER_ID = "last_login_user_id"

    /** The claims that are read through Moshi. */
    @JsonClass(generateAdapter = true)
    class Token(val deviceToken: String = "")

    private val tokenAdapter by lazy { Moshi.Builder().build().adapter(Token::class.java) }

    val lastUserPicture: String? get() = Prefs.getString(KEY_PICTURE, null)

    val lastFulName: String? get() = Prefs.getString(KEY_FULL_NAME, null)

    val lastUserId: String get() = Prefs.getString(KEY_USER_ID, "")

    /** Empty when there is no stored token or it carries no device token. */
    val lastDeviceToken: String
        get() = claimsJson()?.let {
            try {
                tokenAdapter.fromJson(it)?.deviceToken
            } catch (e: Exception) {
                null
            }
        } ?: ""

    val userIdByDecode: String get() = claims()?.optString("sub").orEmpty()

    val loginTypeDecode: String? get() = claims()?.optString("login_type")

    fun setAllData(thumbnailUrl: String, firstName: String, lastToken: String, userId: String) {
        Prefs.putString(KEY_PICTURE, thumbnailUrl)
        Prefs.putString(KEY_FULL_NAME, firstName)
        Prefs.putString(KEY_TOKEN, lastToken)
        Prefs.putString(KEY_USER_ID, userId)
    }

    /** The same app-scoped id that the request headers send. */
    fun getLastDeviceId(context: Context): String = UDIDUtil.instance.udid(context) ?: ""

    /** Whether the stored token was granted the scope, ignoring case. */
    fun getScopeDecode(scope: String): Boolean {
        val claim = claims()?.opt("scope") ?: return false
        val scopes = if (claim is JSONArray) List(claim.length()) { claim.optString(it) } else claim.toString().split(' ')
        return scopes.any { it.equals(scope, ignoreCase = true) }
    }

    @JvmName("lastUserIdOf")
    fun getLastUserId(): String = lastUserId

    @JvmName("lastDeviceTokenOf")
    fun getLastDeviceToken(): String = lastDeviceToken

    @JvmName("userIdByDecodeOf")
    fun getUserIdByDecode(): String = userIdByDecode

    /** The payload part of the stored JWT as JSON text. */
    private fun claimsJson(): String? {
        val payload = Prefs.getString(KEY_TOKEN, "").split('.').getOrNull(1) ?: return null
        return try {
            String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun claims(): JSONObject? = claimsJson()?.let {
        try {
            JSONObject(it)
        } catch (e: JSONException) {
            null
        }
    }
}
