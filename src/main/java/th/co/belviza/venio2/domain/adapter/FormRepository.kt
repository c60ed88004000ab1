/*
 * Turns form JSON strings into FormTemplate and FormValue entities with Moshi, and turns a
 * FormValue into a FormValuesModel request body for the save and update calls on FormService.
 * FormDataSource parses locally and wraps the entity in Either.Right. Save and update instead hand
 * the service call to requestHandler.call, whose success value is true. Both write paths build the
 * same request shape: serialized form data, optional ids, template id, active flag and a newly
 * built attachment list.
 */
package th.co.belviza.venio2.domain.adapter

import android.graphics.Bitmap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.extension.serializeFormValue
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.FormService
import th.co.belviza.venio2.data.model.form.FormTemplateModel
import th.co.belviza.venio2.data.model.form.FormValueModel
import th.co.belviza.venio2.domain.entity.form.FormTemplate
import th.co.belviza.venio2.domain.entity.form.FormValue
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.FormValuesModel

/**
 * Contract for loading form definitions and values from JSON and for persisting a filled-in
 * FormValue, with results wrapped in Either<Failure, …>.
 */
interface FormRepository {

    fun getFormTemplate(
        formTemplate: String
    ): Either<Failure, FormTemplate>

    fun getFormValue(
        formValues: String
    ): Either<Failure, FormValue>

    fun saveForm(formValue: FormValue): Either<Failure, Boolean>

    fun updateForm(formValue: FormValue): Either<Failure, Boolean>

    fun saveSignatureImage(signatureImage: Bitmap)

    class FormDataSource(
        private val requestHandler: RequestHandler,
        private val formService: FormService
    ) : FormRepository {
        override fun getFormTemplate(formTemplate: String): Either<Failure, FormTemplate> {
            // A new Moshi instance is built on every call; KotlinJsonAdapterFactory lets it fill
            // Kotlin classes by reflection.
            val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val jsonAdapter: JsonAdapter<FormTemplateModel> =
                moshi.adapter(FormTemplateModel::class.java)
            // fromJson yields null for the JSON literal null, and the !! turns that into a
            // NullPointerException. Malformed JSON makes Moshi throw. Either way the caller gets
            // an exception rather than a Left.
            val data = jsonAdapter.fromJson(formTemplate)!!
            // This local val shadows the parameter of the same name, so from here on formTemplate
            // means the converted entity, not the JSON string.
            val formTemplate = data.toFormTemplate()

            return Either.Right(formTemplate)
        }

        override fun getFormValue(formValues: String): Either<Failure, FormValue> {
            val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val jsonAdapter: JsonAdapter<FormValueModel> =
                moshi.adapter(FormValueModel::class.java)
            // Same null handling as in getFormTemplate: a null parse result throws instead of
            // producing a Left.
            val data = jsonAdapter.fromJson(formValues)!!
            val formValue = data.toFormValue()

            return Either.Right(formValue)
        }

        override fun saveForm(formValue: FormValue): Either<Failure, Boolean> {
            // The raw form data is wrapped in FormValueModel and serialized with
            // serializeFormValue. The result becomes the request's value field.
            val formValueModel = FormValueModel(formValue.data).serializeFormValue()
            val formValuesModel = FormValuesModel().apply {
                // formValueId and refId are assigned only when non-null, so FormValuesModel's own
                // defaults remain otherwise. refId is narrowed with toInt before assignment.
                formValue.formValueId?.let { this.formValueId = it }
                formValue.refId?.let { refId = it.toInt() }
                formTemplateId = formValue.formTemplateId
                value = formValueModel
                isActive = formValue.isActive
                // The list is replaced with a fresh empty one before filling, which keeps the
                // later !! from failing. When the FormValue has no attachments, an empty list is
                // sent.
                attachments = ArrayList()
                // Each domain attachment is copied field by field into a new AttachmentModel,
                // keeping the original order.
                formValue.attachments?.forEach { attachment ->
                    val attachmentModel = AttachmentModel().also { attachmentModel ->
                        attachmentModel.attachmentId = attachment.attachmentId
                        attachmentModel.createdByUserId = attachment.createdByUserId
                        attachmentModel.extension = attachment.extension
                        attachmentModel.externalLink = attachment.externalLink
                        attachmentModel.fileSize = attachment.fileSize
                        attachmentModel.isActive = attachment.isActive
                        attachmentModel.filename = attachment.filename
                        attachmentModel.localFileUrl = attachment.localFileUrl
                        attachmentModel.refId = attachment.refId
                        attachmentModel.resourceUrl = attachment.resourceUrl
                        attachmentModel.urlUpload = attachment.urlUpload
                        attachmentModel.urlResponseUpload = attachment.urlResponseUpload
                    }
                    attachments!!.add(attachmentModel)
                }
            }

            // The mapper ignores the response body and returns true, so success carries only true.
            // An empty FormValuesModel is passed as the third argument.
            return requestHandler.call(
                formService.saveForm(formValuesModel),
                { true },
                FormValuesModel()
            )
        }

        override fun updateForm(formValue: FormValue): Either<Failure, Boolean> {
            // Builds exactly the same request as saveForm. The two methods differ only in calling
            // formService.updateForm.
            val formValueModel = FormValueModel(formValue.data).serializeFormValue()
            val formValuesModel = FormValuesModel().apply {
                formValue.formValueId?.let { this.formValueId = it }
                formValue.refId?.let { refId = it.toInt() }
                formTemplateId = formValue.formTemplateId
                value = formValueModel
                isActive = formValue.isActive
                attachments = ArrayList()
                formValue.attachments?.forEach { attachment ->
                    val attachmentModel = AttachmentModel().also { attachmentModel ->
                        attachmentModel.attachmentId = attachment.attachmentId
                        attachmentModel.createdByUserId = attachment.createdByUserId
                        attachmentModel.extension = attachment.extension
                        attachmentModel.externalLink = attachment.externalLink
                        attachmentModel.fileSize = attachment.fileSize
                        attachmentModel.isActive = attachment.isActive
                        attachmentModel.filename = attachment.filename
                        attachmentModel.localFileUrl = attachment.localFileUrl
                        attachmentModel.refId = attachment.refId
                        attachmentModel.resourceUrl = attachment.resourceUrl
                        attachmentModel.urlUpload = attachment.urlUpload
                        attachmentModel.urlResponseUpload = attachment.urlResponseUpload
                    }
                    attachments!!.add(attachmentModel)
                }
            }

            // As in saveForm, success maps to true regardless of the response content.
            return requestHandler.call(
                formService.updateForm(formValuesModel),
                { true },
                FormValuesModel()
            )
        }

        override fun saveSignatureImage(signatureImage: Bitmap) {}
    }
}
