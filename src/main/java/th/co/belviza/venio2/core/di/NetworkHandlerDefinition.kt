/*
 * Koin definition that creates a NetworkHandler bound to the Android context registered with Koin.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.NetworkHandler

val networkHandlerDefinition: Function2<Scope, DefinitionParameters, NetworkHandler> = { scope, _ -> NetworkHandler(scope.androidContext()) }
