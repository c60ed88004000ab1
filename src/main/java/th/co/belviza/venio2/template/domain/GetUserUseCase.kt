/*
 * Fetches a Template for Params.param1 through the repository, the same way as TemplateUseCase.
 */
package th.co.belviza.venio2.template.domain

import th.co.belviza.venio2.core.interactor.UseCase

class GetUserUseCase(private val templateRepository: TemplateRepository) : UseCase<Template, TemplateUseCase.Params>() {

    override suspend fun run(params: TemplateUseCase.Params) = templateRepository.getTemplateDetail(params.param1)

}
