package th.co.belviza.venio2.core.extension

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import th.co.belviza.venio2.data.model.form.FormValueModel

/**
 * The JSON text of this form value, written with the same Moshi setup that FormRepository reads it
 * back with.
 */
fun FormValueModel.serializeFormValue(): String =
    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(FormValueModel::class.java)
        .toJson(this)
