/*
 * Stores and uploads attachment files. StorageDataSource asks the server for upload details, sends
 * local files to the upload URL held on each Attachment, and writes bitmaps as JPEG into
 * app-private storage. Each network operation hands a FileStorageService call and a transform to
 * RequestHandler.call, which yields an Either with a Failure on the left.
 */
package th.co.belviza.venio2.domain.adapter

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.FileStorageService
import th.co.belviza.venio2.data.remote.api.request.GetUploadFileDetailRequest
import th.co.belviza.venio2.data.remote.api.response.GetUploadFileDetailResponse
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.model.AttachmentModel

interface FileStorageRepository {
    fun getUploadDetail(attachment: Attachment):Either<Failure, List<Attachment>>
    fun saveImageToLocalStorage(
        folderName: String,
        fileName: String,
        image: Bitmap
    ): Either<Failure, String>
    fun uploadFileToGCS(attachment: Attachment):Either<Failure, Boolean>
    fun uploadMultiPleFileToGcs(attachments:List<Attachment>):Either<Failure, List<Attachment>>

    /**
     * The Context is used only by saveImageToLocalStorage to reach the private directory.
     */
    class StorageDataSource(
        private val context: Context,
        private val requestHandler: RequestHandler,
        private val fileStorageService: FileStorageService
    ) : FileStorageRepository {
        // Uploads one file at a time in list order and returns the first Left it meets. Files
        // before the failing one stay uploaded, and later ones are never sent. An empty list gives
        // Right of that empty list, and on success the same list comes back unchanged.
        override fun uploadMultiPleFileToGcs(attachments: List<Attachment>): Either<Failure, List<Attachment>> {
           attachments.forEach{
               val file = File(it.localFileUrl)
               // A null or unparseable extension leaves the body without a content type, but the
               // next call still requires extension and urlUpload to be non-null.
               val body = file.asRequestBody(it.extension?.toMediaTypeOrNull())
               val result = requestHandler.call(
                   call = fileStorageService.uploadFileToGCS(it.extension!!, it.urlUpload!!, body),
                   transform = { true }
               )
               if (result is Either.Left) return result
           }
            return Either.Right(attachments)
        }

        override fun uploadFileToGCS(attachment: Attachment):Either<Failure, Boolean>{
            val file = File(attachment.localFileUrl)
            val body = file.asRequestBody(attachment.extension?.toMediaTypeOrNull())
            // This is the same upload as one step of the loop above. The transform ignores the
            // response body and reports true for any success.
            return requestHandler.call(
                call = fileStorageService.uploadFileToGCS(attachment.extension!!, attachment.urlUpload!!, body),
                transform = { true }
            )
        }

        // Sends a one-element list describing the file's name, extension, local path and size. It
        // maps every returned data item to an Attachment, so one request can yield several
        // entries.
        override fun getUploadDetail(attachment: Attachment): Either<Failure, List<Attachment>> {
            var attachmentModel = AttachmentModel()
            attachmentModel.filename = attachment.filename
            attachmentModel.extension = attachment.extension
            attachmentModel.localFileUrl = attachment.localFileUrl
            attachmentModel.fileSize = attachment.fileSize
            // attachment type id, also sent as the request's type parameter
            attachmentModel.type = 40025

             var attachments = mutableListOf<AttachmentModel>()
            attachments.add(attachmentModel)

            val request = GetUploadFileDetailRequest()
            request.attachments = attachments

            // The type goes out as its decimal string, so 40025 becomes "40025". The transform
            // needs response.data to be non-null.
            return requestHandler.call(
                call = fileStorageService.getUploadFileDetail(attachmentModel?.type.toString(), request),
                transform = { response -> response.data!!.map { it.toAttachment() } },
                default = GetUploadFileDetailResponse()
            )
        }



        override fun saveImageToLocalStorage(folderName: String, fileName: String, image: Bitmap): Either<Failure, String> {
            val cw = ContextWrapper(this.context)
            // getDir returns the named app-private directory and creates it if it is absent.
            val directory: File = cw.getDir(folderName, Context.MODE_PRIVATE)
            val file =  File(directory, fileName)
            try {
                val stream: OutputStream = FileOutputStream(file)
                try {
                    // The image is written as JPEG at quality 80. The inner finally closes the
                    // stream even if compress or flush throws.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    stream.flush()
                } finally {
                    stream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return Either.Right(Uri.parse(file.absolutePath).toString())
        }
    }
}
