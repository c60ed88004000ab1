/*
 * Sealed hierarchy describing why an operation failed: singleton objects for fixed error kinds, an
 * ApiError data class whose fields map to JSON keys, and an open FeatureFailure branch for
 * feature-specific cases. Every subtype inherits the mutable httpCode and httpErrorMessage fields.
 */
package th.co.belviza.venio2.core.exception

import com.google.gson.annotations.SerializedName

/**
 * Base Class for handling errors/failures/exceptions.
 * Every feature specific failure should extend [FeatureFailure] class.
 */
sealed class Failure {

  /**
   * The objects below are singletons, so a value set here on one of them is seen by every holder
   * of that object.
   */
  var httpCode: Int = 0
  var httpErrorMessage: String = ""

  object NetworkConnection : Failure()
  object SocketTimeoutError : Failure()
  object UnknownHostError : Failure()
  object SSLHandshakeError : Failure()
  object UnAuthorizationError : Failure()
  object InvalidAccessRightError : Failure()
  object UnknownError : Failure()
  object ServerError : Failure()
  object JsonSyntaxError : Failure()
  object ApplicationError : Failure()
  object UserNotFoundError : Failure()
  object NullPointerError : Failure()
  object UnExpectedError : Failure()
  object UrlNotFoundError : Failure()

  data class ApiError(
    @SerializedName("error") val error: String = "",
    @SerializedName("error_description") val errorDescription: String = "",
    @SerializedName("status") val status: Int = 0,
    @SerializedName("title") val title: String = ""
  ) : Failure()

  abstract class FeatureFailure : Failure()

  class MappingError(val e: Throwable) : FeatureFailure()
}
