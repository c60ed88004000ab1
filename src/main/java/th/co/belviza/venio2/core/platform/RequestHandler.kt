/*
 * Runs a Retrofit call synchronously and turns the outcome into an Either, with Right holding the
 * transformed body and Left holding a Failure. A completed response is sorted by HTTP status: 400
 * asks the injected APIErrorHandler for a parsed error, while 401, 403, 404 and 500 map to fixed
 * failures and any other code to UnknownError, each stamped with the response code and reason
 * phrase. Exceptions thrown while executing, converting or transforming are caught and mapped to
 * one failure per exception type. The two overloads differ in how a null success body is treated
 * and in whether caught exceptions get a code and label.
 */
package th.co.belviza.venio2.core.platform

import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.Call
import retrofit2.Response
import th.co.belviza.venio2.core.exception.AuthenticationException
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.exception.NoConnectivityException
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.Either.Left
import th.co.belviza.venio2.core.functional.Either.Right
import th.co.belviza.venio2.feature.AuthenticationFailure

/**
 * apiErrorHandler is used only for 400 responses; the class keeps no other state.
 */
class RequestHandler constructor(val apiErrorHandler: APIErrorHandler) {

    /**
     * Overload for calls whose success body must be present: a null body makes the !! below throw
     * NullPointerException, which the matching catch turns into Left(Failure.NullPointerError)
     * before transform is ever called.
     */
    fun <T : Any, R> call(call: Call<T>, transform: (T) -> R): Either<Failure, R> {
        return try {
            // execute blocks the calling thread until the response arrives, and a Retrofit Call
            // can be executed only once, so each invocation needs a fresh or cloned Call.
            val response: Response<T> = call.execute()
            when {
                // isSuccessful covers codes 200 to 299; every other code falls through to the
                // status switch below.
                response.isSuccessful -> {
                    val body = response.body()
                    // transform runs inside the try, so an exception it throws is mapped by the
                    // catches below just like a network error.
                    Right(transform(body!!))
                }
                else -> when (response.code()) {
                    400 -> {
                        // parseError gets the raw error response; if it yields null, a bare
                        // ApiError is used so a 400 always ends as a Failure. Example: a 400 with
                        // reason phrase "Bad Request" and an unparsable body gives ApiError with
                        // httpCode 400 and httpErrorMessage "Bad Request".
                        val error = apiErrorHandler.parseError(response) ?: Failure.ApiError()
                        // The status fields are written onto whichever failure was chosen, the
                        // parsed one included, replacing any code it carried.
                        error.apply {
                            httpCode = response.code()
                            httpErrorMessage = response.message()
                        }
                        Left(error)
                    }
                    401 -> {
                        val apiErrorFailure = Failure.UnAuthorizationError
                        apiErrorFailure.httpCode = response.code()
                        apiErrorFailure.httpErrorMessage = response.message()
                        Left(apiErrorFailure)
                    }
                    403 -> {
                        val invalidAccessRightFailure = Failure.InvalidAccessRightError
                        invalidAccessRightFailure.httpCode = response.code()
                        invalidAccessRightFailure.httpErrorMessage = response.message()
                        Left(invalidAccessRightFailure)
                    }
                    404 -> {
                        val urlNotFoundFailure = Failure.UrlNotFoundError
                        urlNotFoundFailure.httpCode = response.code()
                        urlNotFoundFailure.httpErrorMessage = response.message()
                        Left(urlNotFoundFailure)
                    }
                    500 -> {
                        val serverFailure = Failure.ServerError
                        serverFailure.httpCode = response.code()
                        serverFailure.httpErrorMessage = response.message()
                        Left(serverFailure)
                    }
                    // Gives the same UnknownError as the else branch, with 999 stored as httpCode.
                    999 -> {
                        val houstLoseFailure = Failure.UnknownError
                        houstLoseFailure.httpCode = response.code()
                        houstLoseFailure.httpErrorMessage = response.message()
                        Left(houstLoseFailure)
                    }
                    else -> {
                        val unknownFailure = Failure.UnknownError
                        unknownFailure.httpCode = response.code()
                        unknownFailure.httpErrorMessage = response.message()
                        Left(unknownFailure)
                    }
                }
            }
        } catch (ncException: NoConnectivityException) {
            // Every catch prints the stack trace and returns a fixed failure; this overload sets
            // no httpCode or message on it.
            ncException.printStackTrace()
            Left(Failure.NetworkConnection)
        } catch (ste: SocketTimeoutException) {
            ste.printStackTrace()
            Left(Failure.SocketTimeoutError)
        } catch (ukh: UnknownHostException) {
            ukh.printStackTrace()
            Left(Failure.UnknownHostError)
        } catch (shError: SSLHandshakeException) {
            shError.printStackTrace()
            Left(Failure.SSLHandshakeError)
        } catch (jseError: JsonSyntaxException) {
            jseError.printStackTrace()
            Left(Failure.JsonSyntaxError)
        } catch (npError: NullPointerException) {
            // Besides a null success body, any NullPointerException raised by transform or by the
            // converter lands here.
            npError.printStackTrace()
            Left(Failure.NullPointerError)
        } catch (auError: AuthenticationException) {
            // AuthenticationException maps to AuthenticationFailure.NonExistAuthentication from
            // the feature package rather than to a member of Failure.
            auError.printStackTrace()
            Left(AuthenticationFailure.NonExistAuthentication)
        } catch (unexpectedError: Exception) {
            // Exception is caught last so the narrower types above are matched first; anything not
            // listed, such as the IllegalStateException from executing the same Call twice, ends
            // as UnExpectedError.
            unexpectedError.printStackTrace()
            Left(Failure.UnExpectedError)
        }
    }

    /**
     * Overload for calls whose success body may be absent: null is replaced with default before
     * transform, so an empty 2xx response such as 204 still gives Right. Unlike the first
     * overload, its catches also set httpCode and httpErrorMessage.
     */
    fun <T : Any, R> call(call: Call<T>, transform: (T) -> R, default: T): Either<Failure, R> {
        return try {
            val response: Response<T> = call.execute()
            when {
                response.isSuccessful -> {
                    val body = response.body()
                    Right(transform(body ?: default))
                }
                else -> when (response.code()) {
                    // Status handling matches the first overload branch for branch; only the
                    // success body and the catches differ.
                    400 -> {
                        val error = apiErrorHandler.parseError(response) ?: Failure.ApiError()
                        error.apply {
                            httpCode = response.code()
                            httpErrorMessage = response.message()
                        }
                        Left(error)
                    }
                    401 -> {
                        val apiErrorFailure = Failure.UnAuthorizationError
                        apiErrorFailure.httpCode = response.code()
                        apiErrorFailure.httpErrorMessage = response.message()
                        Left(apiErrorFailure)
                    }
                    403 -> {
                        val invalidAccessRightFailure = Failure.InvalidAccessRightError
                        invalidAccessRightFailure.httpCode = response.code()
                        invalidAccessRightFailure.httpErrorMessage = response.message()
                        Left(invalidAccessRightFailure)
                    }
                    404 -> {
                        val urlNotFoundFailure = Failure.UrlNotFoundError
                        urlNotFoundFailure.httpCode = response.code()
                        urlNotFoundFailure.httpErrorMessage = response.message()
                        Left(urlNotFoundFailure)
                    }
                    500 -> {
                        val serverFailure = Failure.ServerError
                        serverFailure.httpCode = response.code()
                        serverFailure.httpErrorMessage = response.message()
                        Left(serverFailure)
                    }
                    999 -> {
                        val houstLoseFailure = Failure.UnknownError
                        houstLoseFailure.httpCode = response.code()
                        houstLoseFailure.httpErrorMessage = response.message()
                        Left(houstLoseFailure)
                    }
                    else -> {
                        val unknownFailure = Failure.UnknownError
                        unknownFailure.httpCode = response.code()
                        unknownFailure.httpErrorMessage = response.message()
                        Left(unknownFailure)
                    }
                }
            }
        } catch (ncException: NoConnectivityException) {
            ncException.printStackTrace()
            Left(Failure.NetworkConnection)
        } catch (ste: SocketTimeoutException) {
            ste.printStackTrace()
            // Each catch here stamps its failure with a fixed code from 1001 to 1007 and a
            // bracketed label, so a failure that never produced a response still reports httpCode
            // and httpErrorMessage; a timeout, for example, gives SocketTimeoutError with 1001 and
            // "(socket timeout)".
            val socketTimeOutFailure = Failure.SocketTimeoutError
            socketTimeOutFailure.apply {
                httpCode = 1001
                httpErrorMessage = "(socket timeout)"
            }
            Left(socketTimeOutFailure)
        } catch (ukh: UnknownHostException) {
            ukh.printStackTrace()
            val unknownHostFailure = Failure.UnknownHostError
            unknownHostFailure.apply {
                httpCode = 1002
                httpErrorMessage = "(unknown host)"
            }
            Left(unknownHostFailure)
        } catch (shError: SSLHandshakeException) {
            shError.printStackTrace()
            val sslHandshakeFailure = Failure.SSLHandshakeError
            sslHandshakeFailure.apply {
                httpCode = 1003
                httpErrorMessage = "(ssl handshake)"
            }
            Left(sslHandshakeFailure)
        } catch (jseError: JsonSyntaxException) {
            jseError.printStackTrace()
            val jsonSyntaxFailure = Failure.JsonSyntaxError
            jsonSyntaxFailure.apply {
                httpCode = 1004
                httpErrorMessage = "(json syntax parsing)"
            }
            Left(jsonSyntaxFailure)
        } catch (npError: NullPointerException) {
            npError.printStackTrace()
            val nullPointerFailure = Failure.NullPointerError
            nullPointerFailure.apply {
                // A null success body cannot reach this catch in this overload because of default,
                // so 1005 comes only from a NullPointerException raised elsewhere, such as in
                // transform.
                httpCode = 1005
                httpErrorMessage = "(null pointer)"
            }
            Left(nullPointerFailure)
        } catch (auError: AuthenticationException) {
            auError.printStackTrace()
            val authenticationFailure = AuthenticationFailure.NonExistAuthentication
            authenticationFailure.apply {
                httpCode = 1006
                httpErrorMessage = "(authentication)"
            }
            Left(authenticationFailure)
        } catch (unexpectedError: Exception) {
            unexpectedError.printStackTrace()
            val unexpectedFailure = Failure.UnExpectedError
            unexpectedFailure.apply {
                // 1007 and "(unexpected error)" go to anything the narrower catches above did not
                // match.
                httpCode = 1007
                httpErrorMessage = "(unexpected error)"
            }
            Left(unexpectedFailure)
        }
    }
}
