/*
 * Returns a new TemplateServiceMock as the TemplateApi binding, touching neither the scope nor the
 * definition parameters, so it needs no other definitions.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.template.data.TemplateServiceMock
import th.co.belviza.venio2.template.data.remote.TemplateApi

val TemplateApiFactory: Function2<Scope, DefinitionParameters, TemplateApi> =
    { _: Scope, _: DefinitionParameters -> TemplateServiceMock() }
