/*
 * Converts the error body of a failed Retrofit response into a Failure.ApiError through the
 * converter of a lazily built Retrofit instance; an IOException while reading yields a default
 * ApiError.
 */
package th.co.belviza.venio2.core.platform

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.exception.Failure

class APIErrorHandler(retrofitClient: RetrofitClient) {

    /**
     * Built on the first parseError call, then reused for later calls.
     */
    private val retrofit: Retrofit by lazy {
        retrofitClient.build(AppConstant.MAIN_VENIO_ENDPOINT)
    }

    fun <T> parseError(response: Response<T>): Failure.ApiError? {
        val converter: Converter<ResponseBody, Failure.ApiError?> = retrofit.responseBodyConverter(Failure.ApiError::class.java, arrayOfNulls<Annotation>(0))

        return try {
            converter.convert(response.errorBody()!!)
        } catch (e: IOException) {
            Failure.ApiError()
        }

    }
}
