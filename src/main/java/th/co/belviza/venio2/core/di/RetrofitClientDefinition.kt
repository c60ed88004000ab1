/*
 * Koin definition creating a RetrofitClient from the Android context registered in Koin;
 * definition parameters are ignored.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RetrofitClient

val retrofitClientDefinition: Function2<Scope, DefinitionParameters, RetrofitClient> = { scope, _ ->
    RetrofitClient(scope.androidContext())
}
