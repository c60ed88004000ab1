/*
 * Converts bitmaps to Base64 JPEG strings and back. Encoding runs either on the calling thread or
 * in a background AsyncTask that hands the list of strings to a listener on the main thread. Both
 * encoders share the same size cap and out-of-memory fallback. The remaining helpers decode
 * bitmaps from resources or files, read file names, sizes and MIME types from paths, resolve a
 * media content URI to a file path, and decode a downsampled image.
 */
package th.co.belviza.venio2.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.log10
import kotlin.math.pow

import th.co.belviza.venio2.manager.ApplicationContext

object BitmapUtil {

    interface AsyncListener {
        fun doBuffer(obj: Any)
    }

    var callback: AsyncListener? = null

    /**
     * Encodes at quality 100 first. If that exceeds 500 thousand bytes, it re-encodes at a quality
     * of 500 divided by the size in KB, as a percentage; e.g. 1250 KB gives ceil(40.0) = 40.
     * Returns null if encoding throws an ordinary exception.
     */
    fun bitmapToStringBase64(bitmap: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var b = baos.toByteArray()
        val size: Double = b.toTypedArray().size.toDouble() / 1000
        if (size > 500) {
            val percent = Math.ceil(500 / size * 100)
            val baos2 = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, percent.toInt(), baos2)
            b = baos2.toByteArray()
            b.toTypedArray().size
        }
        var stringBase64: String? = null
        try {
            System.gc()
            stringBase64 = Base64.encodeToString(b, Base64.DEFAULT)
        } catch (localException1: Exception) {
            localException1.printStackTrace()
        } catch (error: OutOfMemoryError) {
            val baos2 = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos2)
            b = baos2.toByteArray()
            stringBase64 = Base64.encodeToString(b, Base64.DEFAULT)
        }
        return stringBase64
    }

    /**
     * Starts the task at once, so set callback on the returned task before it finishes;
     * onPostExecute reads it on the main thread and skips delivery if it is null.
     */
    fun bitmapToStringBase64DoItOnBG(bitmapList: ArrayList<Bitmap>): Base64AsyncTask {
        return Base64AsyncTask().apply {
            execute(bitmapList)
        }
    }

    class Base64AsyncTask: AsyncTask<ArrayList<Bitmap>,Void,ArrayList<String>>() {
        var callback: AsyncListener? = null
        /**
         * Only the first list passed to execute is converted, and the results keep the input
         * order.
         */
        override fun doInBackground(vararg params: ArrayList<Bitmap>?): ArrayList<String> {
            val list: ArrayList<String> = ArrayList()
            params[0]!!.forEachIndexed { index, b ->
                list.add(convertBimtmapToStringBase64(bitmap = b))
            }
            return list
        }

        override fun onPostExecute(list: ArrayList<String>?) {
            super.onPostExecute(list)
            callback?.doBuffer(list!!)
        }

        /**
         * Uses the same encoding as bitmapToStringBase64 but yields an empty string instead of
         * null.
         */
        private fun convertBimtmapToStringBase64(bitmap: Bitmap): String {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            var b = baos.toByteArray()
            val size: Double = b.toTypedArray().size.toDouble() / 1000
            if (size > 500) {
                val percent = Math.ceil(500 / size * 100)
                val baos2 = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, percent.toInt(), baos2)
                b = baos2.toByteArray()
            }
            var stringBase64: String? = null
            try {
                System.gc()
                stringBase64 = Base64.encodeToString(b, Base64.DEFAULT)
            } catch (localException1: Exception) {
                localException1.printStackTrace()
            } catch (error: OutOfMemoryError) {
                val baos2 = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos2)
                b = baos2.toByteArray()
                stringBase64 = Base64.encodeToString(b, Base64.DEFAULT)
            }
            return stringBase64 ?: ""
        }
    }

    fun convertBase64ToBitmap(base64: String): Bitmap {
        val b = Base64.decode(base64,Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(b,0,b.size)
    }

    fun convertDrawableToBitmap(resInt: Int): Bitmap {
        val mContext = ApplicationContext.instance.mContext
        return BitmapFactory.decodeResource(mContext?.resources, resInt)
    }

    fun convertFileToBitmap(filePath: String): Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }

    // Support function about Path
    fun getFileNameFromPath(path: String = ""): String {
        // A path without '/' gives lastIndexOf -1, so the whole string is returned.
        return path.substring(path.lastIndexOf("/")+1)
    }

    fun getFileSizeFromPath(path: String): Long {
        val mFile = File(path)
        return mFile.length()
    }

    /**
     * Picks the unit from the base-1024 logarithm; e.g. 1536 gives a log ratio of about 1.06,
     * group 1, and 1.5 KB.
     */
    fun getFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    fun getMimeTypeFromPath(url: String?): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
    }

    /**
     * Returns the DATA column of the first row the resolver returns for uri, or an empty string if
     * the query yields no cursor; the cursor is closed either way.
     */
    fun getMediaPath(context: Context, uri: Uri?): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        return try {
            val cr = context.contentResolver
            cursor = cr.query(uri!!, projection, null, null, null)
            if (cursor != null) {
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                cursor.getString(column_index)
            } else ""
        } finally {
            cursor?.close()
        }
    }

    fun resizeImage(file: File, scaleTo: Int = 1024): Bitmap? {
        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true
        // Read only the image dimensions to compute the sample size
        BitmapFactory.decodeFile(file.absolutePath, o)
        val origWidth = o.outWidth
        val origHeight = o.outHeight
        // Divides each side by scaleTo with integer division and keeps the smaller result:
        // 4000x3000 scaled to 1024 gives min(3, 2) = 2. An image with either side under scaleTo
        // gives 0, which BitmapFactory treats as no downsampling.
        val scale = Math.min(origWidth / scaleTo, origHeight / scaleTo)
        o.inJustDecodeBounds = false
        o.inSampleSize = scale
        return BitmapFactory.decodeFile(file.absolutePath, o)
    }

}
