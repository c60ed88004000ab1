// Stand-in for the unavailable library LightCompressor (com.abedelazizshe.lightcompressorlibrary): only the members this app calls.
package com.abedelazizshe.lightcompressorlibrary

import android.os.Handler
import android.os.Looper
import java.io.File
import kotlin.concurrent.thread

/** No video encoder here: the "compressed" output is a copy of the source. Callbacks run on the main thread. */
object VideoCompressor {

    @JvmStatic
    fun start(srcPath: String, destPath: String, listener: CompressionListener, quality: VideoQuality, isMinBitRateEnabled: Boolean) {
        val main = Handler(Looper.getMainLooper())
        main.post { listener.onStart() }
        thread {
            try {
                val source = File(srcPath)
                val total = source.length().coerceAtLeast(1)
                var copied = 0L
                source.inputStream().use { input ->
                    File(destPath).outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                            val percent = copied * 100f / total
                            main.post { listener.onProgress(percent) }
                        }
                    }
                }
                main.post { listener.onSuccess() }
            } catch (e: Exception) {
                main.post { listener.onFailure() }
            }
        }
    }
}
