/*
 * Builds a FileStorageService from two scope lookups, retrofit and gcsClient, each resolved by the
 * type of its constructor parameter; definition parameters are ignored.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.FileStorageService

val FileStorageServiceFactory:
        Function2<Scope, DefinitionParameters, FileStorageService> =
    {
        scope: Scope, _: DefinitionParameters -> FileStorageService(
            retrofit = scope.get(),
            gcsClient = scope.get()
        )
    }
