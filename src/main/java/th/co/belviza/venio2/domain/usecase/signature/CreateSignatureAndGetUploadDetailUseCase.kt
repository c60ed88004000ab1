/*
 * Saves a signature bitmap to local storage, builds an Attachment that describes the saved file,
 * and asks the repository for its upload detail. The steps are chained with flatMap, so a failed
 * save returns its Failure and no upload-detail request is made.
 */
package th.co.belviza.venio2.domain.usecase.signature

import android.graphics.Bitmap

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.functional.flatMap
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.FileStorageRepository
import th.co.belviza.venio2.domain.entity.form.Attachment

class CreateSignatureAndGetUploadDetailUseCase(
    private val fileStorageRepository: FileStorageRepository
) : UseCase<Attachment, CreateSignatureAndGetUploadDetailUseCase.Params>() {

    data class Params(val folderName: String, val fileName: String, val image: Bitmap)

    override suspend fun run(params: Params): Either<Failure, Attachment> {
        return fileStorageRepository.saveImageToLocalStorage(
            params.folderName,
            params.fileName,
            params.image
        ).flatMap { localFileUrl ->
            val attachment = Attachment()
            attachment.filename = params.fileName
            attachment.extension = "image/jpeg"
            attachment.localFileUrl = localFileUrl
            // Records the bitmap's in-memory pixel byte count, which is not necessarily the size
            // of the file written to storage.
            attachment.fileSize = params.image.byteCount.toLong()

            fileStorageRepository.getUploadDetail(attachment).flatMap {
                Either.wrapFunction {
                    it[0]
                }
            }
        }
    }
}
