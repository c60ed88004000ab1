/*
 * Builds a Form from a FormModel by chaining repository calls with flatMap. The template is
 * fetched first. Only when the model lists form values is the value record named by the first
 * entry fetched as well. Attachments are mapped from the model's own entries, not fetched. A
 * Failure from either call ends the chain and is returned as is.
 */
package th.co.belviza.venio2.domain.usecase.dynamicform

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FormRepository
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.domain.entity.form.Form
import th.co.belviza.venio2.model.FormModel

class GetFormUseCase(private val formRepository: FormRepository) : UseCase<Form, GetFormUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, Form> {
        return formRepository
            .getFormTemplate("${params.form.template}")
            .flatMap { f ->
                val form = Form()
                form.template = f
                // A null or empty formValues list gives a Form holding only the template, with no
                // second repository call.
                if (params.form.formValues != null && params.form.formValues!!.isNotEmpty()) {
                    formRepository
                        .getFormValue("${params.form.formValues?.get(0)?.value}")
                        .flatMap { fv ->
                            form.values = fv
                            params.form.formValues?.map {
                                form.attachments =
                                    it.attachments
                                        ?.map { a ->
                                            a.toAttachment()
                                        } as ArrayList<Attachment>?
                            }
                            Either.wrapFunction {
                                form
                            }
                        }
                } else {
                    Either.wrapFunction {
                        form
                    }
                }
            }
    }

    /**
     * Only the model's template and formValues are read.
     */
    data class Params(val form: FormModel)
}
