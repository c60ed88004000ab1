/*
 * Converts PrefLastLoginConfig.Token to and from a JSON object with one deviceToken string.
 * fromJson records in a bitmask which fields were read, then builds Token reflectively through a
 * constructor that takes the mask, so absent fields get their Kotlin defaults.
 */
package th.co.belviza.venio2.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefLastLoginConfig_TokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrefLastLoginConfig.Token>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceToken")

    @Volatile
    private var constructorRef: Constructor<PrefLastLoginConfig.Token>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PrefLastLoginConfig.Token").append(')')
    }

    override fun fromJson(reader: JsonReader): PrefLastLoginConfig.Token {
        var deviceToken: String? = null
        // All bits start set, meaning every parameter takes its default; a field's bit is cleared
        // once that field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                    }
                    // Clears bit 0 for deviceToken: -1 and 0xfffffffe gives -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looked up once and cached; concurrent first calls may each look it up, which only
        // repeats the same work.
        val localConstructor: Constructor<PrefLastLoginConfig.Token> = this.constructorRef ?:
        PrefLastLoginConfig.Token::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // If deviceToken was absent, null is passed with bit 0 still set, so the constructor uses
        // its default.
        return localConstructor.newInstance(deviceToken, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PrefLastLoginConfig.Token?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceToken)
        writer.endObject()
    }
}
