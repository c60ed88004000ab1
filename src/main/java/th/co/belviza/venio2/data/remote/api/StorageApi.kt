/*
 * Declares the two Retrofit calls of a file upload. The first posts file details for an attachment
 * type and decodes GetUploadFileDetailResponse; the second PUTs the raw bytes to a full URL
 * supplied at call time.
 */
package th.co.belviza.venio2.data.remote.api

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

import th.co.belviza.venio2.data.remote.api.request.GetUploadFileDetailRequest
import th.co.belviza.venio2.data.remote.api.response.GetUploadFileDetailResponse

interface StorageApi {

    @POST("storage/v1/Storage/UploadFile/{attachmentType}")
    fun getUploadFileDetail(@Path("attachmentType") attachmentType: String,
                            @Body request: GetUploadFileDetailRequest,
    ): Call<GetUploadFileDetailResponse>

    @PUT
    fun uploadFileToGCS(
        @Header("Content-Type") contentType: String,
        @Url path: String,
        @Body file: RequestBody
    ): Call<ResponseBody>
}
