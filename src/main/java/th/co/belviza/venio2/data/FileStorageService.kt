/*
 * Routes storage calls to two separate Retrofit proxies. Upload-detail requests go through
 * RetrofitClient's dynamic-form builder on the microservices endpoint, while the file upload goes
 * through a RetrofitGcsClient on the main endpoint. Both proxies are created lazily, so each
 * client is built only when its method is first called.
 */
package th.co.belviza.venio2.data

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.core.platform.RetrofitGcsClient
import th.co.belviza.venio2.data.remote.api.StorageApi
import th.co.belviza.venio2.data.remote.api.request.GetUploadFileDetailRequest
import th.co.belviza.venio2.data.remote.api.response.GetUploadFileDetailResponse

class FileStorageService(retrofit: RetrofitClient, gcsClient: RetrofitGcsClient) : StorageApi {

    private val storageApi: StorageApi by lazy {
        retrofit
            .buildForDynamicForm(AppConstant.MICROSERVICES_ENDPOINT)
            .create(StorageApi::class.java)
    }

    /**
     * Comes from gcsClient rather than retrofit, so upload requests use that client's
     * configuration instead of buildForDynamicForm's.
     */
    private val gcpApi: StorageApi by lazy {
        gcsClient
            .build(AppConstant.MAIN_VENIO_ENDPOINT)
            .create(StorageApi::class.java)
    }

    override fun getUploadFileDetail(
        attachmentType: String,
        request: GetUploadFileDetailRequest
    ): Call<GetUploadFileDetailResponse> {
        return storageApi.getUploadFileDetail(attachmentType, request)
    }

    override fun uploadFileToGCS(
        contentType: String,
        path: String,
        file: RequestBody
    ): Call<ResponseBody> {
        // contentType, path and the body are forwarded as given; nothing here checks that they
        // agree.
        return gcpApi.uploadFileToGCS(contentType, path, file)
    }

}
