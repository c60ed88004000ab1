/*
 * Forwards form saves and updates to one lazily built proxy on the main endpoint; both send a
 * FormValuesModel and expect a FormValuesModel in the response.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.FormApi
import th.co.belviza.venio2.model.FormValuesModel

class FormService(retrofit: RetrofitClient) : FormApi {

    private val formApi: FormApi by lazy {
        retrofit
            .build(AppConstant.MAIN_VENIO_ENDPOINT)
            .create(FormApi::class.java)
    }

    override fun saveForm(request: FormValuesModel): Call<FormValuesModel> {
        return formApi.saveForm(request)
    }

    override fun updateForm(request: FormValuesModel): Call<FormValuesModel> {
        return formApi.updateForm(request)
    }

}
