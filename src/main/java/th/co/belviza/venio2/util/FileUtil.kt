/*
 * Reads a whole file into memory and returns it as Base64 text, either from a filesystem path or
 * from a URI string opened through DocumentFile. Both readers stream bytes in chunks through a
 * Base64OutputStream into an in-memory buffer. They return "" when reading fails, printing the
 * stack trace.
 */
package th.co.belviza.venio2.util

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Base64OutputStream

import androidx.documentfile.provider.DocumentFile

import com.anggrayudi.storage.file.openInputStream

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

object FileUtil {
    /**
     * Base64.DEFAULT wraps the output into lines, so callers get multi-line text. A missing file
     * or any other failure returns "" instead of null.
     */
    fun fileToStringBase64(path: String): String? {
        val encodedImage: String
        val outputStream = ByteArrayOutputStream()
        val file = File(path)
        try {
            val inputStream = FileInputStream(file.absolutePath)//You can get an inputStream using any IO API
            val input = inputStream

            // The 1024000-byte buffer is a chunk size, not a file size limit: larger files take
            // several reads.
            val buffer = ByteArray(1024000)
            val output = ByteArrayOutputStream()
            val output64 = Base64OutputStream(output, Base64.DEFAULT)
            var n: Int

            input.use {
                // read returns the byte count or -1 at end of input. apply stores that count in n
                // before the comparison, so the write uses exactly the bytes just read.
                while ((-1 != (input.read(buffer)).apply { n = this })) {
                    output64.write(buffer, 0, n)
                }
            }
            // Closing flushes the final partial group and its padding. It must happen before
            // output is read, or the tail of the encoding would be missing.
            output64.close()

            encodedImage = output.toString()

            return encodedImage
        } catch (e: FileNotFoundException) {
            // handle exception
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    fun fileToStringBase64(file: File) {

    }

    fun fileToStringBase64ForDocumentFile(context: Context, path: String): String? {
        val encodedImage: String
        val outputStream = ByteArrayOutputStream()
        val file = DocumentFile.fromSingleUri(context, Uri.parse(path))
        File(path)
        try {
            val inputStream = file?.openInputStream(context) // context needed
            val input = inputStream

            val buffer = ByteArray(1024000)
            val output = ByteArrayOutputStream()
            val output64 = Base64OutputStream(output, Base64.DEFAULT)
            var n: Int

            // a missing stream counts as end of input
            input.use {
                while ((-1 != (input?.read(buffer) ?: -1).apply { n = this })) {
                    output64.write(buffer, 0, n)
                }
            }
            output64.close()

            encodedImage = output.toString()

            return encodedImage
        } catch (e: FileNotFoundException) {
            // handle exception
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
