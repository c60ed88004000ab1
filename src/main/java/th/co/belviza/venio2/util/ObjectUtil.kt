/*
 * Converts any object to a byte array through Java object serialization, returning null when
 * writing fails.
 */
package th.co.belviza.venio2.util

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

object ObjectUtil {
    fun getBytes(obj: Any): ByteArray? {
        val bos = ByteArrayOutputStream()

        try {
            val oos = ObjectOutputStream(bos)
            oos.writeObject(obj)
            return bos.toByteArray()
        } catch (e: Exception) {
            println("")
        }

        return null
    }
}
