/*
 * Declares Retrofit calls that send a FormValuesModel to the dynamic form value path, POST to
 * create and PUT to update, and decode the reply as the same model.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

import th.co.belviza.venio2.model.FormValuesModel

interface FormApi {

    @POST("dynamicform/form-value")
    fun saveForm(@Body request: FormValuesModel): Call<FormValuesModel>

    @PUT("dynamicform/form-value")
    fun updateForm(@Body request: FormValuesModel): Call<FormValuesModel>
}
