/*
 * Uploads one Attachment through the repository's uploadFileToGCS and returns its Either of
 * Failure or Boolean without changing the attachment here.
 */
package th.co.belviza.venio2.domain.usecase.filestorage

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.entity.form.Attachment

class UploadFileToGCSUseCase(
    private val fileStorageRepository: FileStorageRepository
) : UseCase<Boolean, UploadFileToGCSUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        return fileStorageRepository.uploadFileToGCS(params.attachment)
    }

    /**
     * The caller must fill the Attachment beforehand, because run passes it on without reading or
     * checking any field.
     */
    data class Params(
        val attachment: Attachment
    )
}
