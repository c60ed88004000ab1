/*
 * Uploads a list of Attachment objects in one repository call and returns its Either of Failure or
 * list of Attachment, with no per-file loop here.
 */
package th.co.belviza.venio2.domain.usecase.filestorage

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.entity.form.Attachment

class UploadMultipleFileToGCSUseCase(
    private val fileStorageRepository: FileStorageRepository
) : UseCase<List<Attachment>, UploadMultipleFileToGCSUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<Attachment>> {
        return fileStorageRepository.uploadMultiPleFileToGcs(params.attachments)
    }

    /**
     * The list goes on as is, so an empty list or duplicate entries are not filtered here.
     */
    data class Params(
        val attachments: List<Attachment>
    )
}
