/*
 * Provides a FileStorageRepository as a StorageDataSource. It combines a Context, the shared
 * RequestHandler and FileStorageService, all looked up from the Koin scope.
 */
package th.co.belviza.venio2.core.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.FileStorageService
import th.co.belviza.venio2.domain.adapter.FileStorageRepository

object FileStorageRepositoryDefinition : (Scope, DefinitionParameters) -> FileStorageRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileStorageRepository {
        // Context is fetched with a plain typed get rather than androidContext(), so it yields
        // whatever Context binding the container holds.
        return FileStorageRepository.StorageDataSource(
            scope.get<Context>(),
            scope.get<RequestHandler>(),
            scope.get<FileStorageService>(),
        )
    }
}
