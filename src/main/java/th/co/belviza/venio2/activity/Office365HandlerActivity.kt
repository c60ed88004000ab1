/*
 * Handles app links whose URI host chooses between signing out and signing in. Sign-out
 * unregisters the push token on the server and then opens the login screen. Sign-in hands the
 * intent to AppAuth, which exchanges the authorization response for tokens and saves the resulting
 * AuthState as JSON in private shared preferences before reading it back into mAuthState. While
 * the activity is started it also reads managed app restrictions for a login hint and listens for
 * restriction-change broadcasts, pairing receiver registration with onStop through a flag.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.feature.login.Login2Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserTokenModel

class Office365HandlerActivity : BaseActivity() {
    private val SHARED_PREFERENCES_NAME = "AuthStatePreference"
    private val AUTH_STATE = "AUTH_STATE"
    /**
     * Extra put on an intent once its authorization response has been handled; checkIntent skips
     * intents that carry it, so repeated lifecycle calls on the same intent do not exchange the
     * same response twice.
     */
    private val USED_INTENT = "USED_INTENT"
    private val LOGIN_HINT = "login_hint"
    private val LOG_TAG = "EmpeoApp"

    private lateinit var mRestrictionsReceiver: BroadcastReceiver
    /**
     * Both onStart and onResume register the receiver; without this flag the second call would
     * assign a new receiver to mRestrictionsReceiver while the first one stays registered.
     */
    private var mRestrictionsReceiverRegistered = false
    private var mAuthState: AuthState? = null
    /**
     * Set only by getAppRestrictions when restrictions exist and are not pending; it stays null
     * otherwise and is null if the login_hint key is absent.
     */
    private var mLoginHint: String? = null

    fun getLoginHint(): String? {
        return mLoginHint
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.extras != null) {
        }
        // The host picks the action: "signout" starts unregistering, "signin" handles the intent,
        // and any other host or a missing URI does nothing here.
        val uri: Uri? = intent.data
        val textToView: String? = uri?.host

        textToView?.let {
            when (it) {
                "signout" -> unRegisterFCMToken()
                "signin" -> checkIntent(intent)
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent() is not replaced here, so onStart keeps checking the intent that created the
        // activity while this one is handled directly.
        checkIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        getAppRestrictions()
        registerRestrictionsReceiver()
    }

    override fun onStart() {
        super.onStart()
        // After onCreate this runs on the same intent again; for a sign-in link the USED_INTENT
        // extra set earlier makes this call a no-op.
        checkIntent(intent)
        registerRestrictionsReceiver()
    }

    public override fun onStop() {
        super.onStop()
        if (mRestrictionsReceiverRegistered) {
            // Unregistering here limits the receiver to the started period; the next onStart
            // builds and registers a fresh one.
            unregisterReceiver(mRestrictionsReceiver)
            mRestrictionsReceiverRegistered = false
        }
    }

    private fun checkIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                // Only intents with a non-null action that are not yet marked are handled, and the
                // mark is added to this Intent object after handling.
                if (!intent.hasExtra(USED_INTENT)) {
                    handleAuthorizationResponse(intent)
                    intent.putExtra(USED_INTENT, true)
                }
            }
        }
    }

    private fun clearAuthState() {
        getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(AUTH_STATE)
            .apply()
    }

    private fun enablePostAuthorizationFlows() {
        // Reads back the state persistPreferences just wrote, so mAuthState reflects the latest
        // token exchange.
        mAuthState = restoreAuthState()
        if (mAuthState != null && mAuthState!!.isAuthorized) {
        }
    }

    private fun getAppRestrictions() {
        val restrictionsManager =
            this.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        val appRestrictions = restrictionsManager.applicationRestrictions
        // An empty bundle leaves mLoginHint unchanged; getBoolean returns false when
        // "restrictions_pending" is missing, so the hint is read in that case.
        if (!appRestrictions.isEmpty) {
            if (!appRestrictions.getBoolean("restrictions_pending")) {
                mLoginHint = appRestrictions.getString(LOGIN_HINT)
            } else {
                Toast.makeText(
                    getBaseContext(),
                    "R.string.restrictions_pending_block_user",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
    }

    private fun handleAuthorizationResponse(intent: Intent) {
        val authorizationResponse: AuthorizationResponse? = AuthorizationResponse.fromIntent(intent)
        val error: AuthorizationException? = AuthorizationException.fromIntent(intent)
        // Intents carrying neither a response nor an error, such as a sign-out link seen by
        // onStart, stop here.
        if (authorizationResponse == null && error == null) return
        val authState = AuthState(authorizationResponse, error)
        // When only an error is present, no token request is made and nothing is stored.
        if (authorizationResponse != null) {
            Log.i(LOG_TAG, "Handled Authorization Response")
            val service = AuthorizationService(this)
            service.performTokenRequest(authorizationResponse.createTokenExchangeRequest(),
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        authException: AuthorizationException?
                    ) {
                        if (authException != null) {
                            Log.w(LOG_TAG, "Token Exchange failed", authException)
                        } else {
                            // A successful exchange updates and persists the state; a null
                            // response without an exception leaves everything unchanged.
                            if (tokenResponse != null) {
                                authState.update(tokenResponse, authException)
                                persistAuthState(authState)
                                Log.i(LOG_TAG, "Token Response received")
                            }
                        }
                    }
                })
        }
    }

    private fun persistAuthState(authState: AuthState) {
        getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(AUTH_STATE, authState.jsonSerialize().toString())
            .apply()
        // apply() updates the in-memory preferences at once, so restoreAuthState called next sees
        // the new JSON even before it reaches disk.
        enablePostAuthorizationFlows()
    }

    private fun registerRestrictionsReceiver() {
        if (mRestrictionsReceiverRegistered) return
        val restrictionsFilter =
            IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
        // A new receiver is built and registered only when none is registered already.
        // onStop unregisters it.
        mRestrictionsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getAppRestrictions()
            }
        }
        registerReceiver(mRestrictionsReceiver, restrictionsFilter)
        mRestrictionsReceiverRegistered = true
    }

    private fun restoreAuthState(): AuthState? {
        val jsonString = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(AUTH_STATE, null)
        // A null or empty stored string gives null without trying to parse.
        if (!TextUtils.isEmpty(jsonString)) {
            var currentState: AuthState? = null
            try {
                currentState = AuthState.jsonDeserialize(jsonString.toString())
            } catch (ex: JSONException) {
                // a stored state that cannot be read is treated as absent
            }
            return currentState
        }
        return null
    }

    private fun startLoginActivity() {
        val startIntent =
            Intent(this, Login2Activity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(startIntent)
    }

    private fun unRegisterFCMToken() {
        val apiInterface = APIClient.getClient(true).create(
            APIInterface::class.java
        )

        val userTokenModel = UserTokenModel()
        // The server is told which token to drop using the token of the stored login data.
        userTokenModel.token = AppStorage.getUserLoginData().token
        apiInterface.unRegisterFCMToken(userTokenModel).enqueue(object : Callback<Void> {
            // A network failure still moves to the login screen.
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                startLoginActivity()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                val success = response?.isSuccessful
                // Only a successful HTTP status opens the login screen; any other status leaves
                // the user on this activity.
                if (success!!) {
                    startLoginActivity()
                }
            }
        })
    }
}
