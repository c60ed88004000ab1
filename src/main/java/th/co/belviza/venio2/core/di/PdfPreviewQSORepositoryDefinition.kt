/*
 * Provides the PdfPreviewQSORepository as a PdfPreviewDataSource built from the scope's
 * RequestHandler and PdfReportQSOService.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.PdfReportQSOService
import th.co.belviza.venio2.domain.adapter.PdfPreviewQSORepository

object PdfPreviewQSORepositoryDefinition : (Scope, DefinitionParameters) -> PdfPreviewQSORepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): PdfPreviewQSORepository {
        // The repository is named for preview while the service is named for reports. Both are
        // resolved purely by type, so the names need not match.
        return PdfPreviewQSORepository.PdfPreviewDataSource(
            scope.get<RequestHandler>(),
            scope.get<PdfReportQSOService>(),
        )
    }
}
