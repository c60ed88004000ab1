/*
 * Use case that saves a new FormValue through the repository's saveForm. The Boolean or Failure it
 * returns is passed back unchanged.
 */
package th.co.belviza.venio2.domain.usecase.dynamicform

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FormRepository
import th.co.belviza.venio2.domain.entity.form.FormValue

class CreateFormUseCase(private val formRepository: FormRepository) : UseCase<Boolean, CreateFormUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, Boolean> {
        // Differs from UpdateFormUseCase only in calling saveForm rather than updateForm.
        return formRepository.saveForm(params.formValue)
    }

    data class Params(
        val formValue: FormValue
    )
}
