/*
 * Implements the AuthenticationRepository contract on top of Prefs for persisted tokens and
 * AppStorage for current login data. getToken and renewToken send requests through RequestHandler.
 * Their transform copies the TokenModel into AppStorage and converts it to a Token, and only on
 * success are the access and refresh tokens written to Prefs. getStoredSession later reads those
 * same Prefs keys to rebuild a Session without a network call. updateSession reads AppStorage, so
 * login data must already be there.
 */
package th.co.belviza.venio2.domain.adapter

import android.content.Context
import com.pixplicity.easyprefs.library.Prefs
import java.util.HashMap
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.AuthenticationService
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.domain.entity.session.Token
import th.co.belviza.venio2.domain.entity.user.User
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.model.TokenModel

/**
 * Every operation reports its outcome as an Either, with a Failure on the Left.
 */
interface AuthenticationRepository {
    fun getToken(username: String, password: String): Either<Failure, Token>
    fun renewToken(): Either<Failure, Token>
    fun getStoredSession(): Either<Failure, Session>
    fun setFirstTimeLogin(firstTimeLogin: Boolean): Either<Failure, Unit>
    fun updateSession(session: Session): Either<Failure, Unit>

    /**
     * The context is used only to look up the last device id for the token request.
     */
    class AuthenticationDataSource(
        private val context: Context,
        private val requestHandler: RequestHandler,
        private val authService: AuthenticationService
    ) : AuthenticationRepository {

        // Rebuilds a session from persisted values. The User is a fresh empty instance, and the
        // Session flag is true only when a non-blank pass code is stored.
        override fun getStoredSession(): Either<Failure, Session> = try {
            val passCode = Prefs.getString("pass_code", "")
            val storedAccessToken = Prefs.getString("user_token", "")
            val storedRefreshToken = Prefs.getString("refreshToken", "")
            val lastDeviceToken: String = PrefLastLoginConfig.lastDeviceToken
            // A session counts as absent only when both the access token and the last device token
            // are blank. For example, a blank access token with a non-blank device token still
            // yields a Right whose Token has a blank accessToken.
            if (storedAccessToken.isNullOrBlank() && lastDeviceToken.isBlank()) {
                Either.Left(AuthenticationFailure.NonExistAuthentication)
            } else {
                val tm = TokenModel().apply {
                    accessToken = storedAccessToken
                }
                // Mirrors the stored access token into AppStorage so later readers of
                // userLoginData, such as updateSession, find it.
                AppStorage.setUserLoginData(tm)
                val token = Token().apply {
                    accessToken = storedAccessToken
                    refreshToken = storedRefreshToken
                }
                val user = User()
                Either.Right(
                    Session(token, user, lastDeviceToken, passCode.isNotBlank())
                )
            }
        } catch (ex: NullPointerException) {
            // This catch comes before the general Exception handler so that null-pointer errors
            // map to their own Failure.
            Either.Left(Failure.NullPointerError)
        } catch (ex: Exception) {
            Either.Left(Failure.UnExpectedError)
        }

        override fun getToken(username: String, password: String): Either<Failure, Token> {
            // These are password-grant form fields. deviceId and userId come from the last-login
            // preferences, not from the method arguments.
            val params = HashMap<String, String>().apply {
                put("grant_type", "password")
                put("username", username)
                put("password", password)
                put("client_id", AuthenticationConfig.clientId)
                put("client_secret", AuthenticationConfig.secretId)
                put("scope", AuthenticationConfig.scope)
                put("deviceId", PrefLastLoginConfig.getLastDeviceId(context))
                put("userId", PrefLastLoginConfig.userIdByDecode)
            }
            return requestHandler.call(
                call = authService.getToken(params),
                transform = {
                    AppStorage.setUserLoginData(it)
                    it.toToken()
                },
                default = TokenModel.empty()
            ).flatMap {
                // The tokens are persisted under the keys getStoredSession reads, and only on the
                // Right path, so a failed request leaves the earlier tokens untouched.
                Prefs.putString("user_token", it.accessToken)
                Prefs.putString("refreshToken", it.refreshToken)
                Either.Right(it)
            }
        }

        override fun renewToken(): Either<Failure, Token> {
            // This follows the same flow as getToken, except that the service call takes no
            // arguments here.
            return requestHandler.call(
                call = authService.renewToken(),
                transform = {
                    AppStorage.setUserLoginData(it)
                    it.toToken()
                },
                default = TokenModel.empty()
            ).flatMap {
                Prefs.putString("user_token", it.accessToken)
                Prefs.putString("refreshToken", it.refreshToken)
                Either.Right(it)
            }
        }

        override fun setFirstTimeLogin(firstTimeLogin: Boolean): Either<Failure, Unit> {
            return Either.wrapFunction { AppStorage.setFirstTimeLogin(firstTimeLogin) }
        }

        override fun updateSession(session: Session): Either<Failure, Unit> {
            return try {
                Either.wrapFunction {
                    // The fallbacks are: picture URL, then absolute picture URL, then empty
                    // string; first name, then full name, then "-".
                    val thumbnailUrl = AppStorage.userInfo.pictureUrl ?: AppStorage.userInfo.absolutePictureUrl ?: ""
                    val firstName = AppStorage.userInfo.firstname ?: AppStorage.userInfo.fullname ?: "-"
                    // This throws if AppStorage holds no access token, so login data must have
                    // been set first by getToken, renewToken or getStoredSession.
                    val currentToken = AppStorage.userLoginData.accessToken!!
                    val currentUserId = AppStorage.userInfo.userId ?: ""
                    PrefLastLoginConfig.setAllData(
                        thumbnailUrl = thumbnailUrl,
                        firstName = firstName,
                        lastToken = currentToken,
                        userId = currentUserId
                    )
                }
            } catch (ex: Exception) {
                // Any exception that escapes wrapFunction is reported as ApplicationError.
                Either.Left(Failure.ApplicationError)
            }
        }
    }
}
