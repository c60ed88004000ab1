/*
 * Produces a PdfReportQSOService for Koin with its retrofit taken from the scope; any definition
 * parameters supplied are ignored.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.PdfReportQSOService

val PdfReportQSOServiceFactory:
        Function2<Scope, DefinitionParameters, PdfReportQSOService> =
    {
            scope: Scope, _: DefinitionParameters ->
        PdfReportQSOService(retrofit = scope.get())
    }
