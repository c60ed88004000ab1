/*
 * Use case that writes changes to an existing FormValue through the repository's updateForm. It
 * returns that call's Boolean or Failure unchanged.
 */
package th.co.belviza.venio2.domain.usecase.dynamicform

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FormRepository
import th.co.belviza.venio2.domain.entity.form.FormValue

class UpdateFormUseCase(private val formRepository: FormRepository) : UseCase<Boolean, UpdateFormUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // The only difference from CreateFormUseCase is this call.
        return formRepository.updateForm(params.formValue)
    }

    data class Params(
        val formValue: FormValue
    )
}
