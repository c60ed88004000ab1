/*
 * Use case that resolves Params.param1 to a Template through the repository, returning its Either
 * result; Params wraps that single string.
 */
package th.co.belviza.venio2.template.domain

import th.co.belviza.venio2.core.interactor.UseCase

class TemplateUseCase(private val templateRepository: TemplateRepository) : UseCase<Template, TemplateUseCase.Params>() {

    override suspend fun run(params: Params) = templateRepository.getTemplateDetail(params.param1)

    data class Params(val param1: String)
}
