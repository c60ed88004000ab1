/*
 * Builds an Attachment from the caller's file values, asks the repository for upload details about
 * it, and keeps only the first entry of the list it returns.
 */
package th.co.belviza.venio2.domain.usecase.filestorage

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.entity.form.Attachment

class GetFileUploadDetailUseCase(
    private val fileStorageRepository: FileStorageRepository
) : UseCase<Attachment, GetFileUploadDetailUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Attachment> {
        // A fresh Attachment is filled field by field from Params, and requestType becomes the
        // attachment's type.
        val attachment = Attachment()
        attachment.filename = params.fileName
        attachment.extension = params.fileExtension
        attachment.localFileUrl = params.localFileUrl
        attachment.fileSize = params.fileSize
        attachment.type = params.requestType

        return fileStorageRepository.getUploadDetail(
            attachment
        ).flatMap {
            // Only index 0 is kept, so any further entries are dropped; the indexing runs inside
            // Either.wrapFunction.
            Either.wrapFunction { it[0] }
        }
    }


    data class Params(
        val fileName: String,
        val fileExtension: String,
        val localFileUrl: String,
        val fileSize: Long,
        val requestType: Int
    )
}
