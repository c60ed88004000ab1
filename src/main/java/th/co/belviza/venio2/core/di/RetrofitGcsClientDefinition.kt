/*
 * Koin definition creating a RetrofitGcsClient from the Android context registered in Koin, built
 * the same way as the RetrofitClient definition.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RetrofitGcsClient

val retrofitGcsClientDefinition: Function2<Scope, DefinitionParameters, RetrofitGcsClient> = { scope, _ ->
    RetrofitGcsClient(scope.androidContext())
}
