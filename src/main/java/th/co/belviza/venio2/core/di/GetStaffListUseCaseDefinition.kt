/*
 * Creates a GetStaffListUseCase from a TeamRepository that is resolved by type from the Koin scope
 * supplied by the caller.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.TeamRepository
import th.co.belviza.venio2.domain.usecase.teammember.GetStaffListUseCase

internal object GetStaffListUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetStaffListUseCase> {
    /**
     * The TeamRepository is fetched on every call, so its lifetime follows the scope binding
     * rather than this object.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): GetStaffListUseCase =
        GetStaffListUseCase(`$this$single`.get<TeamRepository>())
}
