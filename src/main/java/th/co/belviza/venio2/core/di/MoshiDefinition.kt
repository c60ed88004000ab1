/*
 * Koin definition that returns whatever provideMoshi builds, ignoring both scope and parameters.
 */
package th.co.belviza.venio2.core.di

import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val moshiDefinition: Function2<Scope, DefinitionParameters, Moshi> = { _, _ -> provideMoshi() }
